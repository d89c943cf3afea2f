/*
 * Pages through a fixed array of layout resource ids in a ViewPager, one page per id. Each page is
 * inflated when the pager asks for it and removed when it is destroyed. The inflated View itself
 * serves as the page key, which is why isViewFromObject compares the two by identity.
 */
package com.wellatro.teamproclient.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private int[] layouts;
    private Context context;

    public SlidingAdapter(Context context, int[] layouts) {
        this.context = context;
        this.layouts = layouts;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflates layouts[position] without attaching it, then adds it to the container
        // explicitly, since instantiateItem is expected to attach the page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layouts[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View that instantiateItem returned, so it can be cast and detached
        // directly.
        View v = (View) object;
        container.removeView(v);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
