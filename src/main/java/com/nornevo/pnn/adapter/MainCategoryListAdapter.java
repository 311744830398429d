/*
 * Lays out the home screen's category sections as ListView rows, each with a banner, a category
 * title and a nested list of that category's posts. getView takes the category key from
 * allCategory and the banner from allBanners at the same position. It looks the posts up in the
 * static MAIN_CATEGORY_POST map and hands them to a new MainPostListAdapter for the inner list.
 * Icons and banner backgrounds are tinted from the app colour in PNNPreference. The banner opens
 * DetailActivity, and the title, icon or more toggle open HomeActivity on that category.
 */
package com.nornevo.pnn.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.activity.HomeActivity;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Posts;
import com.nornevo.pnn.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MainCategoryListAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private Context mContext;
    /**
     * Replaced on every getView call, so it holds only the posts of the row built last.
     */
    private ArrayList<Posts> mPosts;
    private ArrayList<String> allCategory;
    /**
     * Read at each row position below getCount, so it needs at least that many entries, or get
     * throws.
     */
    private ArrayList<Posts> allBanners;
    /**
     * Static, so every instance shares one map, and each constructor call replaces it for all of
     * them. getCount uses its size, and getView looks up allCategory keys in it.
     */
    static public HashMap<String, Posts[]> MAIN_CATEGORY_POST = new HashMap<>();

    public MainCategoryListAdapter(Context context, HashMap<String, Posts[]> MAIN_CATEGORY_POST, ArrayList<String> allCategory, ArrayList<Posts> allBanners) {
        myInflater = LayoutInflater.from(context);
        mContext = context;
        MainCategoryListAdapter.MAIN_CATEGORY_POST = MAIN_CATEGORY_POST;
        this.allCategory = allCategory;
        this.allBanners = allBanners;
    }

    /**
     * The row count is the map's size, not allCategory's. For example, 5 map entries give rows 0
     * to 4, which read allCategory and allBanners at those indexes.
     */
    @Override
    public int getCount() {
        return MAIN_CATEGORY_POST.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder is cached in the view's tag, so a recycled convertView skips inflation and
     * binding. Each field is set again below, so nothing carries over from the earlier row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        if ( convertView!=null ) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = myInflater.inflate(R.layout.adapter_maincategory, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The line image set here is replaced by one of the colour branches below.
        holder.main_image_line.setImageDrawable(Utility.drawColor(mContext, R.drawable.image_line_24dp));
        holder.main_title_icon.setImageDrawable(Utility.drawColor(mContext, R.drawable.icon_title_icon_36dp));
        holder.category_title.setTextColor(PNNPreference.getInstance().getAppColor());

        // Only three colours have their own branch; any other app colour falls to brown, which
        // acts as the default.
        if ( PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange ) {
            holder.main_image_line.setImageDrawable(Utility.generateIcon(mContext, R.drawable.image_line_24dp, R.color.ohgirl_banner_orange));
            holder.more_toggle.setImageDrawable(Utility.generateIcon(mContext, R.drawable.icon_ctn_more_24dp, R.color.ohgirl_orange));
            holder.main_convenientBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_orange));
        } else if ( PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple ) {
            holder.main_image_line.setImageDrawable(Utility.generateIcon(mContext, R.drawable.image_line_24dp, R.color.ohgirl_banner_purple));
            holder.more_toggle.setImageDrawable(Utility.generateIcon(mContext, R.drawable.icon_ctn_more_24dp, R.color.ohgirl_purple));
            holder.main_convenientBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_purple));
        } else if ( PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue ) {
            holder.main_image_line.setImageDrawable(Utility.generateIcon(mContext, R.drawable.image_line_24dp, R.color.ohgirl_banner_blue));
            holder.more_toggle.setImageDrawable(Utility.generateIcon(mContext, R.drawable.icon_ctn_more_24dp, R.color.ohgirl_blue));
            holder.main_convenientBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_blue));
        } else {
            holder.main_image_line.setImageDrawable(Utility.generateIcon(mContext, R.drawable.image_line_24dp, R.color.ohgirl_banner_brown));
            holder.more_toggle.setImageDrawable(Utility.generateIcon(mContext, R.drawable.icon_ctn_more_24dp, R.color.ohgirl_brown));
            holder.main_convenientBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_brown));
        }

        // Disk and memory caching are both off, so every bind loads the banner again. The
        // placeholder shows until the load ends, then a cross-fade replaces it.
        Glide.with(mContext).load(allBanners.get(position).getBannerImg()).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.banner_loading_img).skipMemoryCache(true).centerCrop().transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.main_convenientBanner);

        // The click listener is set when the banner link contains "http" and cleared otherwise, so
        // a recycled row does not keep the listener from the earlier row it showed.
        if ( allBanners.get(position).getPostLink().contains("http") ) {
            holder.main_convenientBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final and captured, so the click reads the banner at this row's
                    // position when it happens.
                    Intent intent = new Intent();
                    intent.setClass(mContext, DetailActivity.class);
                    intent.putExtra("post_link", allBanners.get(position).getPostLink());
                    intent.putExtra("post_ID", allBanners.get(position).getPostId());
                    intent.putExtra("post_title", allBanners.get(position).getPostTitle());
                    intent.putExtra("post_TYPE", "POST");
                    // The category extra is the fixed main-category string, not this row's
                    // category.
                    intent.putExtra(PnnApplication.POST_TAG_CATEGORY, mContext.getResources().getString(R.string.main_category));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.main_convenientBanner.setOnClickListener(null);
        }

        // The map's array is copied into a new ArrayList for MainPostListAdapter. If the key has
        // no entry, the null array makes this line throw.
        mPosts = new ArrayList<Posts>(Arrays.asList(MAIN_CATEGORY_POST.get(allCategory.get(position))) );

        holder.category_title.setText(PnnApplication.mMapCategories.get(allCategory.get(position)));

        // A new inner adapter is built on every bind, tagging its posts with the main-category
        // string.
        MainPostListAdapter mAdapter = new MainPostListAdapter(mContext, mPosts, mContext.getResources().getString(R.string.main_category));
        holder.main_listpost.setAdapter(mAdapter);

        // One listener serves the icon, title and more toggle. It sends position + 1, so row 0
        // asks HomeActivity for select_category 1.
        View.OnClickListener mGoCategory = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, HomeActivity.class);
                intent.putExtra("select_category" , position + 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        };

        holder.main_title_icon.setOnClickListener(mGoCategory);
        holder.category_title.setOnClickListener(mGoCategory);
        holder.more_toggle.setOnClickListener(mGoCategory);

        holder.category_title.setTypeface(PnnApplication.NotoText_Regular);
        holder.category_title.setIncludeFontPadding(false);

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.category_title) TextView category_title;
        @Bind(R.id.main_image_line) ImageView main_image_line;
        @Bind(R.id.main_convenientBanner) ImageView main_convenientBanner;
        @Bind(R.id.main_listpost) ListView main_listpost;
        @Bind(R.id.main_title_icon) ImageView main_title_icon;
        @Bind(R.id.more_toggle) ImageView more_toggle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
