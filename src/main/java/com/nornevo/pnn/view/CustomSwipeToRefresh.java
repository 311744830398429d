/*
 * A SwipeRefreshLayout subclass that adds no behaviour; both constructors pass straight to the
 * parent, and the two-argument one is the one layout inflation uses.
 */
package com.nornevo.pnn.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The older post lists' pull-to-refresh layout. */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {
    public CustomSwipeToRefresh(Context context) {
        super(context);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
