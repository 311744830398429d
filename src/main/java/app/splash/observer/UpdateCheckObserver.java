/*
 * Decides on the splash screen whether to continue or send the user to the app's store listing. It
 * goes only by the Boolean in the resource's data and never by its status.
 */
package app.splash.observer;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.main.splash.view.SplashActivity;

import app.splash.viewmodel.HomeCategoriesFetcher;
import app.splash.viewmodel.SplashViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;

public final class UpdateCheckObserver<T> implements Observer {
    public final SplashActivity activity;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        Boolean hasUpdate = (Boolean) resource.getData();
        // An update exists: after the notice toast the store listing opens and no category fetch
        // starts, so the splash flow stops here.
        if (Intrinsics.areEqual(hasUpdate, Boolean.TRUE)) {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.notice_update),
                    Toast.LENGTH_SHORT
            ).show();
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.nornevo.pnn&hl=zh_TW");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (Intrinsics.areEqual(hasUpdate, Boolean.FALSE)) {
            // No update: the home categories fetch starts in the view model's scope and the splash
            // flow continues.
            SplashViewModel viewModel = activity.getViewModel();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new HomeCategoriesFetcher(viewModel).fetch(continuation));
        } else if (hasUpdate == null) {
            // No Boolean at all is taken as a failed check, and the resource's message is shown
            // instead.
            Toast.makeText(
                    activity,
                    resource.getMessage(),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    public UpdateCheckObserver(SplashActivity activity) {
        this.activity = activity;
    }
}
