/*
 * Holds the views of one search result row and fills them from a SearchSuccess. The constructor
 * looks up each view once and registers the holder as the row's click listener. bind then loads
 * the image or a placeholder through Glide and sets title, summary, score, comment count, source
 * and date. It also colours the score by its value and shows the video icon for video items. A
 * click hands the row's adapter position and its title view to the optional BannerBindingListener.
 */
package app.search.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.search.response.SearchSuccess;
import com.nornevo.pnn.dto.search.response.SocialInfo;

import app.ads.PreferencesDataStoreUtil;
import app.ads.RandomImagePicker;
import app.ads.ThemeColors;
import app.history.CoroutineUtils;
import app.ui.search.BannerBindingListener;
import app.article.list.ArticleType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView chatLabel;
    public final TextView contentLabel;
    public final TextView dateLabel;
    public final TextView fromLabel;
    public final ImageView icon;
    /**
     * May be null, in which case taps on the row do nothing.
     */
    public final BannerBindingListener listener;
    /**
     * Tinted with the same colour that bind gives ppfLabel.
     */
    public final ImageView ppfIcon;
    public final TextView ppfLabel;
    public final TextView titleLabel;
    public final ImageView videoIcon;

    /**
     * Each lookup passes through a not-null check. A layout missing any of these ids therefore
     * fails here with a NullPointerException rather than later in bind.
     */
    public ArticleViewHolder(View view, BannerBindingListener bannerBindingListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.listener = bannerBindingListener;
        View findViewById = view.findViewById(R.id.articleIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.articleIcon)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.articleTitleLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.articleTitleLabel)");
        this.titleLabel = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.articleContentLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.articleContentLabel)");
        this.contentLabel = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.ppfLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.ppfLabel)");
        this.ppfLabel = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.articleFromLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.articleFromLabel)");
        this.fromLabel = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.articleDateLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.articleDateLabel)");
        this.dateLabel = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.ppfImg);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.ppfImg)");
        this.ppfIcon = (ImageView) findViewById7;
        View findViewById8 = view.findViewById(R.id.chatLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.id.chatLabel)");
        this.chatLabel = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.articleVideoIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "itemView.findViewById(R.id.articleVideoIcon)");
        this.videoIcon = (ImageView) findViewById9;
        // The holder itself is the listener for the whole row, and the position is read when
        // tapped rather than when bound.
        view.setOnClickListener(this);
    }

    /**
     * Runs each time the holder is reused for another item. Every view is set on each call, so no
     * value from the previous item stays.
     */
    public final void bind(SearchSuccess searchSuccess) {
        int colorRes;
        Integer placeHolder;
        Intrinsics.checkNotNullParameter(searchSuccess, "item");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "this");
        Context context = view.getContext();
        Object image;
        // A non-empty img string is handed to Glide as is. Otherwise an Integer placeholder
        // resource id is used, and it may be null.
        if (searchSuccess.getImg().length() > 0) {
            image = searchSuccess.getImg();
        } else {
            // -999 asks for a randomly picked placeholder image
            if (searchSuccess.getPlaceHolder() == null || searchSuccess.getPlaceHolder().intValue() != -999) {
                placeHolder = searchSuccess.getPlaceHolder();
            } else {
                // The picked id is written back into the item. A later bind of the same item
                // reuses it, so the row's image stays stable across recycling.
                searchSuccess.setPlaceHolder(RandomImagePicker.INSTANCE.pickRandomImageId());
                placeHolder = searchSuccess.getPlaceHolder();
            }
            image = placeHolder;
        }
        // The request is tied to the application context, so Glide does not bind it to an activity
        // or fragment lifecycle.
        RequestBuilder<Drawable> request = Glide.with(PnnApplication.getAppContext()).load(image);
        request = request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(this.icon);
        this.titleLabel.setText(searchSuccess.getTitle());
        CoroutineUtils.applyReadState(this.titleLabel, searchSuccess.getPostId());
        // The summary appears only while the isAddEditorComment preference is on. Otherwise the
        // label is cleared so a reused row does not keep earlier text.
        if (PreferencesDataStoreUtil.INSTANCE.isAddEditorComment()) {
            this.contentLabel.setText(searchSuccess.getSummary());
        } else {
            this.contentLabel.setText("");
        }
        this.ppfLabel.setText(searchSuccess.getPpf());
        TextView textView = this.chatLabel;
        SocialInfo socialInfo = searchSuccess.getSocialInfo();
        // With no social info, String.valueOf of the null Integer puts the text null into the
        // label.
        textView.setText(String.valueOf(socialInfo == null ? null : Integer.valueOf(socialInfo.getComments())));
        this.fromLabel.setText(searchSuccess.getReference());
        // The pattern yyyy-MM-dd gives a four-digit year and two-digit month and day.
        this.dateLabel.setText(CoroutineUtils.formatDate(searchSuccess.getPublishedDate(), "yyyy-MM-dd"));
        // An empty ppf keeps the default colour, and a non-empty ppf must parse as an int or
        // NumberFormatException is thrown. Example: ppf 7 picks the theme's hot title colour,
        // while ppf 3 uses R.color.hot_search_title.
        if (searchSuccess.getPpf().length() > 0 && Integer.parseInt(searchSuccess.getPpf()) >= 5) {
            colorRes = ThemeColors.colors.hotTitleColor();
        } else {
            colorRes = R.color.hot_search_title;
        }
        // Both branches yield a colour resource id, which is resolved against the row's context
        // before tinting the label and the icon alike.
        int color = ContextCompat.getColor(context, colorRes);
        this.ppfLabel.setTextColor(color);
        this.ppfIcon.setColorFilter(color);
        // The values 0 and 8 are View.VISIBLE and View.GONE. The icon shows only when the item's
        // types contain the VIDEO name, and GONE also removes its space from the layout.
        this.videoIcon.setVisibility(searchSuccess.getTypes().contains(ArticleType.VIDEO.name()) ? 0 : 8);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The position can be RecyclerView.NO_POSITION while the row is being removed, and the
        // listener receives it as is.
        BannerBindingListener bannerBindingListener = this.listener;
        if (bannerBindingListener != null) {
            bannerBindingListener.bindBannerText(getBindingAdapterPosition(), this.titleLabel);
        }
    }
}
