package com.nornevo.pnn.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The sub-category tabs' layout manager: a LinearLayoutManager. */
public class MyLayoutManager extends LinearLayoutManager {
    /**
     * Starts vertical and not reversed, the defaults of LinearLayoutManager(context).
     */
    public MyLayoutManager(Context context) {
        super(context);
    }
}
