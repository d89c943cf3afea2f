package com.wellatro.teamproclient.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView for a bottom sheet: while it can scroll, it keeps the sheet from taking the drag.
 */
public class BottomSheetListView extends ListView {

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked at every intercept, so a list that fits on screen still lets the sheet take the
        // drag.
        if (canScrollVertically(-1) || canScrollVertically(1))
            getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
