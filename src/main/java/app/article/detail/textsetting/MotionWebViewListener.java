/*
 * Turns swipe gestures reported by the custom web view into transitions of the article detail
 * screen's motion layout. Swiping up plays it to its end state, and swiping down plays it back to
 * its start. The layout is looked up through the fragment's host activity on each swipe, so
 * nothing is held between gestures.
 */
package app.article.detail.textsetting;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;
import com.nornevo.pnn.widget.CustomWebView;

public final class MotionWebViewListener implements CustomWebView.TouchListener {
    public final WebViewFragment fragment;

    public MotionWebViewListener(WebViewFragment fragment, String key) {
        this.fragment = fragment;
    }

    @Override public void onSwipeUp() {
        FragmentActivity activity;
        activity = this.fragment.getActivity();
        // A detached fragment returns null, and a host other than ArticleDetailActivity is treated
        // the same way, so the swipe is ignored instead of failing on the cast.
        if (activity == null || !(activity instanceof ArticleDetailActivity)) activity = null;
        if (activity != null) {
            final MotionLayout articleDetailMotionLayout;
            articleDetailMotionLayout = (MotionLayout) ((ArticleDetailActivity) activity).findCachedViewById(R.id.articleDetailMotionLayout);
            // A layout without the motion view yields null, and the swipe then does nothing.
            if (articleDetailMotionLayout != null) articleDetailMotionLayout.transitionToEnd();
        }
    }

    @Override public void onSwipeDown() {
        FragmentActivity activity;
        activity = this.fragment.getActivity();
        if (activity == null || !(activity instanceof ArticleDetailActivity)) activity = null;
        if (activity != null) {
            final MotionLayout articleDetailMotionLayout;
            articleDetailMotionLayout = (MotionLayout) ((ArticleDetailActivity) activity).findCachedViewById(R.id.articleDetailMotionLayout);
            // Animates the motion progress back to 0.0 (the start state) when swiping down.
            if (articleDetailMotionLayout != null) articleDetailMotionLayout.transitionToStart();
        }
    }
}
