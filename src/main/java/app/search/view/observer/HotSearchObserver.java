/*
 * Pushes the list of hot-search strings from each Resource into the SearchActivity's
 * hotSearchAdapter. If the data, its success part or the list is null, nothing is submitted and
 * the resource's message is shown as a short toast instead.
 */
package app.search.view.observer;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.main.search.adapter.HotSearchAdapter;

import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.search.response.HotSearchDto;
import com.nornevo.pnn.dto.search.response.Success;
import com.nornevo.pnn.main.search.view.SearchActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HotSearchObserver implements Observer<Resource<HotSearchDto>> {
    public final SearchActivity activity;

    @Override
    public void onChanged(Resource<HotSearchDto> resource) {
        HotSearchDto data = resource.getData();
        if (data != null) {
            Success success = data.getSuccess();
            if (success != null) {
                List<String> list = success.getList();
                if (list != null) {
                    HotSearchAdapter hotSearchAdapter = activity.hotSearchAdapter;
                    // The activity must set hotSearchAdapter before the first emission that
                    // carries a list; otherwise this throws an uninitialized-property exception.
                    if (hotSearchAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hotSearchAdapter");
                    }

                    Intrinsics.checkNotNullParameter(list, "data");
                    hotSearchAdapter.submitList(list);


                    // Returning here means the toast below shows only in the null cases.
                    return;
                }
            }
        }


        Toast.makeText(activity, resource.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public HotSearchObserver(SearchActivity activity) {
        this.activity = activity;
    }

}
