package app.setting.collect;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.dto.Resource;

/**
 * Shows error statuses as a toast; every other status is ignored.
 */
public final class FragmentErrorObserver implements Observer {
    public final UserInfoFragment fragment;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // status ordinal 1 is an error
        if (resource.getStatus().ordinal() == 1) {
            Toast.makeText(fragment.getContext(), resource.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public FragmentErrorObserver(UserInfoFragment fragment) {
        this.fragment = fragment;
    }
}
