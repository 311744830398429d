package app.setting.collect;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.dto.Resource;

import support.ViewHelper;

/**
 * Shows error statuses through the shared toast helper; every other status is ignored.
 */
public final class FragmentErrorObserver<T> implements Observer {
    public final UserInfoFragment fragment;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // status ordinal 1 is an error
        if (resource.getStatus().ordinal() == 1) {
            ViewHelper.showToastError(resource, fragment.getContext(), 0);
        }
    }

    public FragmentErrorObserver(UserInfoFragment fragment) {
        this.fragment = fragment;
    }
}
