package app.article.list;

import android.widget.Toast;

import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.main.home.view.MainActivity;

import w.p.p;

public final class ResourceStatusObserver<T> implements p<Resource<? extends T>> {
    public final MainActivity activity;

    public ResourceStatusObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // w.p.p
    public void a(Resource<? extends T> changed) {
        Resource<? extends T> resource = changed;
        int ordinal = resource.getStatus().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return;
            }
            Toast.makeText(this.activity, resource.getMessage(), 0).show();
        } else {
            resource.toString();
        }
    }
}
