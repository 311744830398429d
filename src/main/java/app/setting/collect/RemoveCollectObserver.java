/*
 * Reports the outcome of removing a collected article and then refetches the collected articles.
 */
package app.setting.collect;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.main.setting.view.CollectArticlesActivity;

import app.setting.viewmodel.SettingViewModel;

public final class RemoveCollectObserver implements Observer {
    public final CollectArticlesActivity activity;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // status ordinal 0 is success, 1 is an error
        int ordinal = resource.getStatus().ordinal();
        if (ordinal != 0) {
            // Only error statuses show their message; other non-success statuses stay silent.
            if (ordinal == 1) {
                Toast.makeText(activity, resource.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Success shows a fixed string resource instead of the server's message.
            Toast.makeText(
                    activity,
                    activity.getString(R.string.remove_collect),
                    Toast.LENGTH_SHORT
            ).show();
        }
        // reload the collected articles
        SettingViewModel viewModel = activity.getCollectViewModel();
        // Runs whatever the status, so even after a failed removal the list is refetched through
        // the view model.
        viewModel.getCollectArticles();
    }

    public RemoveCollectObserver(CollectArticlesActivity activity) {
        this.activity = activity;
    }
}
