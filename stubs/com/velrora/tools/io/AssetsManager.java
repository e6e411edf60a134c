package com.velrora.tools.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the AR SDK's asset helper: copies the app's assets into its files folder, where the
 * engine reads them as files.
 */
public class AssetsManager {

    /**
     * Copies every asset, folders included; an existing copy is replaced only when overwrite is
     * true.
     */
    public static void extractAllAssets(Context context, boolean overwrite) throws IOException {
        extract(context.getAssets(), "", context.getFilesDir(), overwrite);
    }

    private static void extract(AssetManager assets, String path, File target, boolean overwrite) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            if (overwrite || !target.exists()) {
                target.getParentFile().mkdirs();
                try (InputStream in = assets.open(path)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return;
        }
        for (String name : names)
            extract(assets, path.isEmpty() ? name : path + "/" + name, new File(target, name), overwrite);
    }

    /**
     * The extracted copy of an asset, or null where there is none.
     */
    public static File getAssetPathAsFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return file.exists() ? file : null;
    }
}
