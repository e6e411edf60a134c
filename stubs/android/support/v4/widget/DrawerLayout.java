package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the old support library's DrawerLayout (no registry serves it), under its shrunken
 * method names: the first child is the content, every later child a drawer that starts closed.
 * h(View) opens a drawer and b() closes the open ones; the listener hears of each once it has
 * happened, on a later turn of the main loop as after the real one's slide.
 */
public class DrawerLayout extends FrameLayout {

    private f listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++)
            getChildAt(i).setVisibility(View.GONE);
    }

    public void setDrawerListener(f listener) {
        this.listener = listener;
    }

    public void h(final View drawer) {
        if (drawer.getVisibility() != View.VISIBLE) {
            drawer.setVisibility(View.VISIBLE);
            post(() -> { if (listener != null) listener.a(drawer); });
        }
    }

    public void b() {
        for (int i = 1; i < getChildCount(); i++) {
            final View drawer = getChildAt(i);
            if (drawer.getVisibility() == View.VISIBLE) {
                drawer.setVisibility(View.GONE);
                post(() -> { if (listener != null) listener.b(drawer); });
            }
        }
    }
}
