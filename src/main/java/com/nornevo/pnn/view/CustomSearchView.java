package com.nornevo.pnn.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/** A SearchView that tells its listeners when it is expanded and collapsed as an action view. */
public class CustomSearchView extends SearchView {

    public interface OnSearchViewExpandedEventListener {
        void onSearchViewExpanded();
    }

    public interface OnSearchViewCollapsedEventListener {
        void onSearchViewCollapsed();
    }

    private OnSearchViewExpandedEventListener expandedListener;
    private OnSearchViewCollapsedEventListener collapsedListener;

    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSearchViewExpandedEventListener(OnSearchViewExpandedEventListener listener) {
        expandedListener = listener;
    }

    public void setOnSearchViewCollapsedEventListener(OnSearchViewCollapsedEventListener listener) {
        collapsedListener = listener;
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        if (expandedListener != null) expandedListener.onSearchViewExpanded();
    }

    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        if (collapsedListener != null) collapsedListener.onSearchViewCollapsed();
    }
}
