package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the old support library's DrawerLayout (no registry serves it as a jar), with the
 * members the app calls: the first child is the content, every later child a drawer that starts
 * closed. openDrawer(View) opens a drawer and closeDrawers() closes the open ones; the listener
 * hears of each once it has happened, on a later turn of the main loop as after the real one's slide.
 */
public class DrawerLayout extends FrameLayout {

    /** The drawer listener: slide, state change, opened, closed. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);
        void onDrawerStateChanged(int newState);
        void onDrawerOpened(View drawerView);
        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++)
            getChildAt(i).setVisibility(View.GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(final View drawer) {
        if (drawer.getVisibility() != View.VISIBLE) {
            drawer.setVisibility(View.VISIBLE);
            post(() -> { if (listener != null) listener.onDrawerOpened(drawer); });
        }
    }

    public void closeDrawers() {
        for (int i = 1; i < getChildCount(); i++) {
            final View drawer = getChildAt(i);
            if (drawer.getVisibility() == View.VISIBLE) {
                drawer.setVisibility(View.GONE);
                post(() -> { if (listener != null) listener.onDrawerClosed(drawer); });
            }
        }
    }
}
