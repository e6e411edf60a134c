package android.support.v4.widget;

import android.view.View;

/**
 * Stand-in for the old support library's drawer listener, under its shrunken name: slide, state
 * change, opened, closed.
 */
public interface f {
    void a(View drawerView, float slideOffset);
    void a(int newState);
    void a(View drawerView);
    void b(View drawerView);
}
