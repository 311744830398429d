/*
 * Watches Resource values for a MainActivity and reacts only through the status ordinal. A status
 * with ordinal 1 shows the resource's message as a toast on that activity.
 */
package app.article.list;

import android.widget.Toast;

import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.main.home.view.MainActivity;

import androidx.lifecycle.Observer;

public final class ResourceStatusObserver<T> implements Observer<Resource<? extends T>> {
    public final MainActivity activity;

    public ResourceStatusObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onChanged(Resource<? extends T> changed) {
        Resource<? extends T> resource = changed;
        // Ordinal 0 calls toString and discards the result. Ordinal 1 shows the toast, and any
        // other ordinal returns without effect.
        int ordinal = resource.getStatus().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return;
            }
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, resource.getMessage(), 0).show();
        } else {
            resource.toString();
        }
    }
}
