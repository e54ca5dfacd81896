/*
 * Feeds a drawer list from an array of Menu entries, one text row per entry, and reuses a recycled
 * row when the list hands one back. setMenu swaps the array without notifying the list, so the
 * caller has to refresh the list itself.
 */
package com.lanvavel.mistinguette.layout.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavel.mistinguette.tools.global.App;

/**
 * One row a drawer entry: its label, or the user's e-mail on ACCOUNT once the user is known.
 */
public class DrawerAdapter extends BaseAdapter {

    private final Context context;
    private DrawerDatas.Menu[] menu;

    public DrawerAdapter(Context context, DrawerDatas.Menu[] menu) {
        this.context = context;
        this.menu = menu;
    }

    public void setMenu(DrawerDatas.Menu[] menu) {
        this.menu = menu;
    }

    @Override
    public int getCount() {
        return menu.length;
    }

    @Override
    public DrawerDatas.Menu getItem(int position) {
        return menu[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a TextView built here, so a recycled view can be cast back.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        // The e-mail shows only while App holds a user. Otherwise ACCOUNT falls back to its label
        // resource.
        if (menu[position] == DrawerDatas.Menu.ACCOUNT && App.getCurrentUser() != null)
            row.setText(App.getCurrentUser().getEmail());
        else
            row.setText(menu[position].label);
        return row;
    }
}
