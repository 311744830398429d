/*
 * Handles two controls of the search screen: mode 0 closes the activity with a fade transition,
 * and mode 1 searches for the text currently in the search field. Any other mode ends in throw
 * null.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.search.view.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchActivityClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public SearchActivityClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view){
        int currentMode=this.mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                throw null;
            }
            SearchActivity activity = (SearchActivity) target;
            EditText searchEditText = (EditText) activity.findViewCached(R.id.searchEditText);
            Intrinsics.checkNotNullExpressionValue(searchEditText, "searchEditText");
            // The current field text is read at click time, so each click searches what is typed
            // at that moment.
            activity.performSearch(searchEditText.getText().toString(),false);
        }else{
            SearchActivity activity = (SearchActivity) target;
            activity.finish();
            // Called after finish so the fade pair applies to this activity's exit.
            activity.overridePendingTransition(R.anim.fade_out,R.anim.fade_in);
        }
    }
}
