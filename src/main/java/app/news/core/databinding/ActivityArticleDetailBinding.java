/*
 * Gives typed access to the views of the article detail screen. bind casts the given root to
 * MotionLayout and looks up each child once by id in the private constructor, and inflate creates
 * the layout and hands it to bind. All fields are final and set only in that constructor, so a
 * binding exists only through these two factory methods. The root is itself the layout's
 * MotionLayout, so no lookup is needed for it.
 */
package app.news.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.nornevo.pnn.R;

/**
 * View binding of layout activity_article_detail, written by hand in the form the view-binding
 * generator gives.
 */
public final class ActivityArticleDetailBinding {
    private final MotionLayout rootView;
    public final FrameLayout adContainer;
    public final ImageView articleDetailBackImg;
    public final FrameLayout articleDetailFrameLayout;
    public final MotionLayout articleDetailMotionLayout;
    public final TextView articleDetailOrigin;
    public final TextView articleDetailTitleLabel;
    public final ImageView articleRefreshImg;
    public final ImageView articleSettingImg;
    public final ImageView backPageImg;
    public final TextView chatCountLabel;
    public final ImageView forwardPageImg;
    public final TextView goodCountLabel;
    public final ImageView goodImg;
    public final ImageView messageImg;
    public final ImageView shareImg;
    public final ImageView starImg;

    private ActivityArticleDetailBinding(MotionLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout has no view with that id, and nothing here
        // checks, so a field can be null if the layout lacks the view.
        this.adContainer = rootView.findViewById(R.id.adContainer);
        this.articleDetailBackImg = rootView.findViewById(R.id.articleDetailBackImg);
        this.articleDetailFrameLayout = rootView.findViewById(R.id.articleDetailFrameLayout);
        // No lookup: the root is this view, so this field and getRoot return the same
        // MotionLayout.
        this.articleDetailMotionLayout = rootView;
        this.articleDetailOrigin = rootView.findViewById(R.id.articleDetailOrigin);
        this.articleDetailTitleLabel = rootView.findViewById(R.id.articleDetailTitleLabel);
        this.articleRefreshImg = rootView.findViewById(R.id.articleRefreshImg);
        this.articleSettingImg = rootView.findViewById(R.id.articleSettingImg);
        this.backPageImg = rootView.findViewById(R.id.backPageImg);
        this.chatCountLabel = rootView.findViewById(R.id.chatCountLabel);
        this.forwardPageImg = rootView.findViewById(R.id.forwardPageImg);
        this.goodCountLabel = rootView.findViewById(R.id.goodCountLabel);
        this.goodImg = rootView.findViewById(R.id.goodImg);
        this.messageImg = rootView.findViewById(R.id.messageImg);
        this.shareImg = rootView.findViewById(R.id.shareImg);
        this.starImg = rootView.findViewById(R.id.starImg);
    }

    public MotionLayout getRoot() {
        return rootView;
    }

    public static ActivityArticleDetailBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root's XML layout params are not
        // applied and the view is attached nowhere; the caller must add it or set it as content.
        return bind(inflater.inflate(R.layout.activity_article_detail, null, false));
    }

    public static ActivityArticleDetailBinding bind(View rootView) {
        // The cast throws ClassCastException if the given view is not a MotionLayout, such as the
        // root of some other layout.
        return new ActivityArticleDetailBinding((MotionLayout) rootView);
    }
}
