package app.collect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.common.view.helper.ViewHelper;
import app.history.CoroutineUtils;
import app.ui.search.BannerBindingListener;
import app.search.diff.SearchPostDiffCallback;
import app.article.list.ArticleType;
import app.ads.PreferencesDataStoreUtil;
import app.ads.RandomImagePicker;
import app.ads.ThemeColors;

import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.search.response.SearchSuccess;
import com.nornevo.pnn.dto.search.response.SocialInfo;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.request.h;
import o.d.a.q.h.g;

import org.jetbrains.annotations.NotNull;

/**
 * The RecyclerView adapter that handles displaying the user's collected articles.
 * Uses a ListAdapter with the SearchPostDiffCallback to minimise view changes.
 */
public final class CollectArticlesAdapter extends ListAdapter<SearchSuccess, RecyclerView.ViewHolder> implements CoroutineScope {
    /**
     * The scope is made once per adapter and is used as this adapter's CoroutineScope.
     */
    public final CoroutineScope scope;
    public z.a.b2.f<String> channel;
    public final BannerBindingListener listener;

    public CollectArticlesAdapter(SearchPostDiffCallback diffCallBack, BannerBindingListener listener) {
        super(diffCallBack);
        this.scope = t.a.a.a.y0.m.o1.c.e();
        this.listener = listener;
        // The channel is created with capacity 1.
        this.channel = t.a.a.a.y0.m.o1.c.b(1);
    }


    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // This cast assumes that every holder comes from onCreateViewHolder below.
        CollectArticleViewHolder articleViewHolder = (CollectArticleViewHolder) holder;
        final SearchSuccess postResponseSuccess = getItem(position);
        articleViewHolder.bind(postResponseSuccess);

    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new CollectArticleViewHolder(ViewHelper.inflate(parent, R.layout.view_article_item, parent, false,
                "LayoutInflater.from(pare\u2026      false\n            )"));
    }

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }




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

        void bind(SearchSuccess item) {
            Intrinsics.checkNotNullParameter(item, "item");
            View view = itemView;
            // The post id is stored as the view tag so other code can find the item from its view.
            view.setTag(item.getPostId());


            Context context = view.getContext();


            h requestBuilder = o.d.a.b.e(PnnApplication.getAppContext())
                    .o(item.getImg());
            requestBuilder.y(new g(requestBuilder.C, Integer.MIN_VALUE, Integer.MIN_VALUE), null, requestBuilder, o.d.a.s.e.a);


            // An empty image URL falls back to a random placeholder image, so the icon is never
            // left blank.
            h<Drawable> glideRequest = o.d.a.b.e(PnnApplication.getAppContext()).n(item.getImg().length() > 0 ? item.getImg()
                    : RandomImagePicker.INSTANCE.pickRandomImageId());
            glideRequest.B(o.d.a.m.w.e.c.b());
            glideRequest.z(icon);


            titleLabel.setText(item.getTitle());
            boolean isEditorCommentVisible = PreferencesDataStoreUtil.INSTANCE.isAddEditorComment();
            // Editor comments are hidden when the preference is off, but the summary text is still
            // set.
            contentLabel.setVisibility(isEditorCommentVisible ? View.VISIBLE : View.GONE);

            contentLabel.setText(item.getSummary());
            ppfLabel.setText(item.getPpf());
            SocialInfo socialInfo = item.getSocialInfo();
            // A missing socialInfo shows the text "null".
            chatLabel.setText(String.valueOf((socialInfo != null ? socialInfo.getComments() : null)));
            fromLabel.setText(item.getReference());
            dateLabel.setText(CoroutineUtils.formatDate(item.getPublishedDate(), "yyyy-MM-dd"));

            // getPpf must be an integer string; a non-numeric value throws NumberFormatException.
            // A ppf of 5 or more uses the highlight colour; for example, 7 is highlighted and 4 is
            // not.
            int colorId = Integer.parseInt(item.getPpf()) >= 5 ? ThemeColors.INSTANCE.getHighlightColor() : R.color.hot_search_title;

            // The same colour is applied to both the label and the icon.
            int ppfColor = ContextCompat.getColor(context, colorId);
            ppfLabel.setTextColor(ppfColor);
            ppfIcon.setColorFilter(ppfColor);
            // The video icon is shown only when the item's types include the name of VIDEO.
            videoIcon.setVisibility(item.getTypes().contains(ArticleType.VIDEO.name()) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Only the position is passed to the listener, with no banner text.
                listener.bindBannerText(getAdapterPosition(), null);
            }
        }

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
            // The whole row is clickable and sends clicks to onClick.
            itemView.setOnClickListener(this);

        }
    }
}
