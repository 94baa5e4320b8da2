/*
 * Feeds a grid one cell per entry of names, showing that name and the image resource at the same
 * index. getCount follows names, so images must be at least as long as names.
 */
package com.example.nameringtonemaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

/**
 * Grid adapter for a screen's actions: one label and one icon per position, from parallel arrays.
 */
public class GridAdapter extends BaseAdapter {

    public Context context;
    public String[] names;
    public int[] images;

    public GridAdapter(Context context, String[] names, int[] images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A recycled cell is reused as it is. Only its text and image are reset, so any other
        // state set on a cell carries over to the next position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.last_buttons, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.text)).setText(names[pos]);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(images[pos]);
        return view;
    }
}
