/*
 * Supplies a Gallery with one image view per drawable resource id in the array, and uses the
 * position as the item id.
 */
package com.selbevio.philan.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows each drawable of the given array as one image of a Gallery.
 */
public class CustomGalleryAdapter extends BaseAdapter {
    private Context context;
    private int[] images;

    public CustomGalleryAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id itself, boxed as an Integer, not a drawable.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is made on every call and convertView is never reused.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        // Gallery.LayoutParams takes pixels, so the 200 by 200 size is the same in pixels at every
        // screen density, and FIT_XY stretches the drawable to that square whatever its aspect
        // ratio.
        imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
