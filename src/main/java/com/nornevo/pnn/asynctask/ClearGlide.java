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
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Memory cache clearing belongs on the main thread, so it runs here after the disk clear.
        Glide.get(context).clearMemory();
    }
}
