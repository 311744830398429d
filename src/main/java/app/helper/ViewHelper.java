package app.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.dto.Resource;

/**
 * The decompiler's stand-ins for inlined Kotlin calls; each trailing String argument is the
 * source text the call replaced and is not used.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot). */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot, String source) {
        // Uses the parent's context, not the application's, so the layout takes the screen's
        // theme.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** PnnApplication.getAppContext().getString(resId). */
    public static String getString(int resId, String source) {
        // Needs no screen; strings follow the application's configuration, not an activity's.
        return PnnApplication.getAppContext().getString(resId);
    }

    /** String.format(template, *args) over the first count args. */
    public static String formatString(Object[] args, int count, String template, String source) {
        // Only the first count arguments are used: with count 2 and three args the third is
        // dropped, and a count past the array pads with nulls.
        return String.format(template, java.util.Arrays.copyOf(args, count));
    }

    /** A short toast of the resource's message. */
    public static void showStatus(Resource resource, Context context, int duration) {
        // duration must be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, resource.getMessage(), duration).show();
    }

    public static void showError(Resource resource, Context context, int duration) {
        // Errors are shown exactly like status messages.
        showStatus(resource, context, duration);
    }
}
