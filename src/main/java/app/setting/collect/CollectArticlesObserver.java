/*
 * Fills the collected-articles list from the loading result and hides the loading indicator once
 * any result arrives.
 */
package app.setting.collect;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.setting.response.CollectArticles;
import com.nornevo.pnn.main.setting.view.CollectArticlesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads.AdLoaderHelper;
import kotlin.collections.CollectionsKt;

public final class CollectArticlesObserver implements Observer {
    public final CollectArticlesActivity activity;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // status ordinal 0 carries the data, 1 is an error
        int ordinal = resource.getStatus().ordinal();
        if (ordinal != 0) {
            // Error and every other non-data status show the same message toast.
            if (ordinal != 1) {
                Toast.makeText(activity, resource.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, resource.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            List data = (List) resource.getData();
            // A data status with null data leaves the list and the placeholder as they were.
            if (data != null) {
                TextView collectIsEmpty = (TextView) activity.findViewById(R.id.collectIsEmpty);
                // The empty-list label shows only for an empty result.
                collectIsEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                // Each entry is unwrapped to its post in order, with the entry count as initial
                // capacity; for example, 3 entries give 3 posts.
                ArrayList posts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    posts.add(((CollectArticles) iterator.next()).getPost());
                }
                activity.collectArticlesAdapter.submitList(posts);
            }
        }
        // Runs for every status, so the loading indicator never stays up after a result.
        AdLoaderHelper.dismissLoading();
    }

    public CollectArticlesObserver(CollectArticlesActivity activity) {
        this.activity = activity;
    }
}
