/*
 * Receives the category list on the splash screen. A data status with a list stores it on the
 * activity and starts the next fetch through CategoriesFetcher in the view model's scope. A null
 * list shows the connection-error toast, an error status shows its message, and any other status
 * is ignored.
 */
package app.splash.observer;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.main.splash.view.SplashActivity;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;

import app.splash.viewmodel.CategoriesFetcher;
import app.splash.viewmodel.SplashViewModel;

public final class CategoriesObserver<T> implements Observer {
    public final SplashActivity activity;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // status ordinal 0 carries the data, 1 is an error
        int ordinal = resource.getStatus().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                Toast.makeText(
                        activity,
                        resource.getMessage(),
                        Toast.LENGTH_SHORT
                ).show();
            }
        } else {
            ArrayList data = (ArrayList) resource.getData();
            if (data != null) {
                // This stored list is what SplashNavigationObserver later passes to the next
                // screen as its homeCategories extra.
                activity.categories = data;
                SplashViewModel viewModel = activity.getViewModel();
                // Launched in the view model's scope, so the fetch is cancelled if that view model
                // is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new CategoriesFetcher(viewModel).fetch(continuation));
            } else {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_internet_error),
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    public CategoriesObserver(SplashActivity activity) {
        this.activity = activity;
    }
}
