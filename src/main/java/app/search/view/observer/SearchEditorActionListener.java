/*
 * Calls activity.performSearch on the search field's current text, with false as the second
 * argument, when the editor reports action id 3; other actions do nothing.
 */
package app.search.view.observer;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.search.view.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * TextView.OnEditorActionListener implementation for keyboard search button
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 3) {
            EditText editText = (EditText) activity.findViewCached(R.id.searchEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "searchEditText");
            activity.performSearch(editText.getText().toString(), false);
        }

        // Returning false leaves the action unconsumed, so the editor's default handling for it
        // still runs.
        return false;
    }

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }
}
