/*
 * Shows a list of SearchSuccess articles in a RecyclerView. Each row is inflated from
 * view_article_item and filled in by CollectArticleViewHolder.bind with the item at that position.
 * The adapter is also a CoroutineScope that hands out the context of a main-thread scope it
 * creates, so callers such as CollectArticleSwipeCallback can launch work on it. Row clicks go to
 * the BannerBindingListener given at construction. The displayed list changes only through
 * ListAdapter.submitList, diffed with the SearchPostDiffCallback.
 */
package app.collect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.history.CoroutineUtils;
import app.ui.search.BannerBindingListener;
import app.search.diff.SearchPostDiffCallback;
import app.article.list.ArticleType;
import app.ads.PreferencesDataStoreUtil;
import app.ads.RandomImagePicker;
import app.ads.ThemeColors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.search.response.SearchSuccess;
import com.nornevo.pnn.dto.search.response.SocialInfo;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.BroadcastChannelKt;

import org.jetbrains.annotations.NotNull;

/**
 * The RecyclerView adapter that handles displaying the user's collected articles.
 * Uses a ListAdapter with the SearchPostDiffCallback to minimise view changes.
 */
public final class CollectArticlesAdapter extends ListAdapter<SearchSuccess, RecyclerView.ViewHolder> implements CoroutineScope {
    /**
     * Created by MainScope(); getCoroutineContext returns its context, so coroutines launched on
     * the adapter join this scope's job.
     */
    public final CoroutineScope scope;
    public BroadcastChannel<String> channel;
    /**
     * May be null; the click handler checks it before use.
     */
    public final BannerBindingListener listener;

    public CollectArticlesAdapter(SearchPostDiffCallback diffCallBack, BannerBindingListener listener) {
        super(diffCallBack);
        this.scope = CoroutineScopeKt.MainScope();
        this.listener = listener;
        this.channel = BroadcastChannelKt.BroadcastChannel(1);
    }


    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CollectArticleViewHolder.
        CollectArticleViewHolder articleViewHolder = (CollectArticleViewHolder) holder;
        final SearchSuccess postResponseSuccess = getItem(position);
        articleViewHolder.bind(postResponseSuccess);

    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new CollectArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_article_item, parent, false));
    }

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }




    /**
     * Holds the row's views, looked up once in the constructor, and acts as the row's own click
     * listener.
     */
    public final class CollectArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView titleLabel;
        public final TextView contentLabel;
        public final TextView ppfLabel;
        public final TextView fromLabel;
        public final TextView dateLabel;
        public final ImageView ppfIcon;
        public final TextView chatLabel;
        public final ImageView videoIcon;

        /**
         * Sets every view in the row, since a recycled holder still shows whatever item was last
         * bound to it.
         */
        void bind(SearchSuccess item) {
            Intrinsics.checkNotNullParameter(item, "item");
            View view = itemView;
            // The row's tag carries the bound item's post id, so code that holds only the view can
            // tell which post it shows.
            view.setTag(item.getPostId());


            Context context = view.getContext();


            RequestBuilder<Drawable> requestBuilder = Glide.with(PnnApplication.getAppContext())
                    .load(item.getImg());
            // Warms Glide's cache with the item's image URL; the request below is the one that
            // fills the icon.
            requestBuilder.preload();


            // An empty image string falls back to a randomly picked image id, so an article
            // without an image still gets a picture. The application context ties the load to the
            // application's lifecycle rather than to this view's screen.
            RequestBuilder<Drawable> glideRequest = Glide.with(PnnApplication.getAppContext()).load(item.getImg().length() > 0 ? item.getImg()
                    : RandomImagePicker.INSTANCE.pickRandomImageId());
            glideRequest.transition(DrawableTransitionOptions.withCrossFade());
            // into(icon) replaces any earlier request on the same ImageView, so a recycled row
            // does not end up with the previous item's image.
            glideRequest.into(icon);


            titleLabel.setText(item.getTitle());
            // Read on every bind: the summary shows only while the editor-comment preference is
            // on, and the label collapses otherwise.
            boolean isEditorCommentVisible = PreferencesDataStoreUtil.INSTANCE.isAddEditorComment();
            contentLabel.setVisibility(isEditorCommentVisible ? View.VISIBLE : View.GONE);

            contentLabel.setText(item.getSummary());
            ppfLabel.setText(item.getPpf());
            SocialInfo socialInfo = item.getSocialInfo();
            chatLabel.setText(String.valueOf((socialInfo != null ? socialInfo.getComments() : null)));
            fromLabel.setText(item.getReference());
            dateLabel.setText(CoroutineUtils.formatDate(item.getPublishedDate(), "yyyy-MM-dd"));

            // An empty ppf is not highlighted; otherwise it must be an integer string. A ppf of 5 or
            // more uses the highlight colour; for example, 7 is highlighted and 4 is not.
            int colorId = item.getPpf().length() > 0 && Integer.parseInt(item.getPpf()) >= 5 ? ThemeColors.INSTANCE.getHighlightColor() : R.color.hot_search_title;

            // colorId must be a color resource id, resolved here against the row's context; the
            // label and the icon get the same resolved color.
            int ppfColor = ContextCompat.getColor(context, colorId);
            ppfLabel.setTextColor(ppfColor);
            ppfIcon.setColorFilter(ppfColor);
            // The video badge shows only when the item's types contain the VIDEO constant's name
            // as a string.
            videoIcon.setVisibility(item.getTypes().contains(ArticleType.VIDEO.name()) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed; it
            // is passed to the listener as it is.
            if (listener != null) {
                listener.bindBannerText(getAdapterPosition(), null);
            }
        }

        /**
         * Each lookup is null-checked. A layout missing one of these ids fails here with a
         * NullPointerException naming that lookup, not later in bind.
         */
        public CollectArticleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.articleIcon);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.articleIcon)");
            icon = (ImageView) view;
            view = itemView.findViewById(R.id.articleTitleLabel);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.articleTitleLabel)");
            titleLabel = (TextView) view;
            view = itemView.findViewById(R.id.articleContentLabel);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.articleContentLabel)");
            contentLabel = (TextView) view;
            view = itemView.findViewById(R.id.ppfLabel);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.ppfLabel)");
            ppfLabel = (TextView) view;
            view = itemView.findViewById(R.id.articleFromLabel);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.articleFromLabel)");
            fromLabel = (TextView) view;
            view = itemView.findViewById(R.id.articleDateLabel);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.articleDateLabel)");
            dateLabel = (TextView) view;
            view = itemView.findViewById(R.id.ppfImg);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.ppfImg)");
            ppfIcon = (ImageView) view;
            view = itemView.findViewById(R.id.chatLabel);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.chatLabel)");
            chatLabel = (TextView) view;
            view = itemView.findViewById(R.id.articleVideoIcon);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.articleVideoIcon)");
            videoIcon = (ImageView) view;
            // The whole row is the click target, and clicks arrive in onClick above.
            itemView.setOnClickListener(this);

        }
    }
}
