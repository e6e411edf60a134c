/*
 * Feeds a list view with two-column rows, one string-keyed map per row. getView inflates a row or
 * reuses one, finds its child views once through a ViewHolder, and then sets each column's HTML
 * title. It loads each column's icon from the app assets and dims the column unless its done flag
 * is "completed". The divider below a row is shown or hidden by comparing the position with
 * Globals.featureRowCount.
 */
package com.lorrotia.motogar.us.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lionbridge.utils.Globals;
import com.lorrotia.motogar.us.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class RowAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Each element must be a HashMap holding String values under first_column, second_column,
     * their _icon asset paths and their _cos_done flags; getView casts without checks, so a
     * missing column or done key throws a NullPointerException.
     */
    public ArrayList items;

    public RowAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; ids are not derived from position or content.
        return 0;
    }

    @Override
    public View getView(int position,View view ,  ViewGroup viewGroup) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        ViewHolder viewHolder;
        // Newly inflated rows start at the 0.2 dimming; reused rows take their holder from the
        // tag, and each bind below sets opacity and visibility again.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.lv_row_progress, null);
            viewHolder = new ViewHolder(this);
            viewHolder.titleView1 = view.findViewById(R.id.coloumn1_tv_title);
            viewHolder.titleView2 = view.findViewById(R.id.coloumn2_tv_title);
            viewHolder.titleView1.setAlpha(0.2f);
            viewHolder.titleView2.setAlpha(0.2f);
            viewHolder.iconView1 =  view.findViewById(R.id.coloumn1_iv);
            viewHolder.iconView2 =  view.findViewById(R.id.coloumn2_iv);
            viewHolder.iconView1.setAlpha(0.2f);
            viewHolder.iconView2.setAlpha(0.2f);
            viewHolder.dividerLayout =  view.findViewById(R.id.ll_line_horizontal);
            // The holder is stored in the view's tag, so a recycled row skips the findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        HashMap hashMap = (HashMap) this.items.get(position);
        viewHolder.titleView1.setText(Html.fromHtml((String) hashMap.get("first_column")));
        viewHolder.titleView2.setText(Html.fromHtml((String) hashMap.get("second_column")));
        AssetManager assets = this.activity.getAssets();
        // A title must be longer than one character to show an icon; an empty or one-character
        // title such as "-" makes the icon INVISIBLE, which keeps its space so the columns stay
        // aligned.
        if (((String) hashMap.get("first_column")).length() > 1) {
            viewHolder.iconView1.setVisibility(View.VISIBLE);
            // try-with-resources closes the asset stream even if decoding fails; on IOException
            // the icon keeps whatever bitmap the reused view had.
            try (InputStream icon = assets.open((String) hashMap.get("first_column_icon"))) {
                viewHolder.iconView1.setImageBitmap(BitmapFactory.decodeStream(icon));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.iconView1.setVisibility(View.INVISIBLE);
        }
        // Only the exact string "completed" sets the column to full opacity; any other value, even
        // one that differs only in case, keeps it at 0.2.
        if (((String) hashMap.get("first_column_cos_done")).equals("completed")) {
            viewHolder.iconView1.setAlpha(1.0f);
            viewHolder.titleView1.setAlpha(1.0f);
        } else {
            viewHolder.iconView1.setAlpha(0.2f);
            viewHolder.titleView1.setAlpha(0.2f);
        }
        // The second column follows the same rules as the first, using its own keys.
        if (((String) hashMap.get("second_column")).length() > 1) {
            viewHolder.iconView2.setVisibility(View.VISIBLE);
            try (InputStream icon = assets.open((String) hashMap.get("second_column_icon"))) {
                viewHolder.iconView2.setImageBitmap(BitmapFactory.decodeStream(icon));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.iconView2.setVisibility(View.INVISIBLE);
        }
        if (((String) hashMap.get("second_column_cos_done")).equals("completed")) {
            viewHolder.iconView2.setAlpha(1.0f);
            viewHolder.titleView2.setAlpha(1.0f);
        } else {
            viewHolder.iconView2.setAlpha(0.2f);
            viewHolder.titleView2.setAlpha(0.2f);
        }
        // No divider under the last row
        if (position + 1 >= Globals.featureRowCount) {
            // Compares with Globals.featureRowCount, not getCount(); with rowCount 5 the divider is
            // hidden from position 4 on.
            viewHolder.dividerLayout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.dividerLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
