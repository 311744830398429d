package com.nornevo.pnn.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

public class ClearGlide extends AsyncTask{
    private static Context context;
    public ClearGlide(Context context) {
        ClearGlide.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // This method must be called on a background thread.
        Glide.get(context).clearDiskCache();
        // Memory cache clearing normally belongs on the main thread, so calling it here from the
        // background thread breaks that expectation.
        Glide.get(context).clearMemory();
        return null;
    }
}
