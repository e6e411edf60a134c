/*
 * Caches one row's child views, filled once at inflation, so RowAdapter rebinds recycled rows
 * without findViewById lookups.
 */
package com.lorrotia.motogar.us.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    final RowAdapter adapter;
    LinearLayout dividerLayout;
    ImageView iconView1;
    ImageView iconView2;
    TextView titleView1;
    TextView titleView2;

    ViewHolder(RowAdapter adapter) {
        this.adapter = adapter;
    }
}
