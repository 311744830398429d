/*
 * Fills a ListView with post rows, each showing the image, title, summary, reference and publish
 * date of one entry in the list given at construction. getView reuses the holder cached in the
 * row's tag and tints the image background from the app colour in PNNPreference. It then loads the
 * image with Glide and sets the texts. Clicking a row opens DetailActivity for that post, with the
 * category text given to the constructor.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Posts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainPostListAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private Context mContext;
    /**
     * The empty initial list is replaced by the constructor's argument, so the adapter reads the
     * caller's list itself.
     */
    private ArrayList<Posts> ALL_POST = new ArrayList<Posts>();
    /**
     * Passed unchanged as the category extra of every DetailActivity intent started here.
     */
    private String mTop_category_text;

    public MainPostListAdapter(Context context, ArrayList<Posts> mAllPost, String top_category_text) {
        myInflater = LayoutInflater.from(context);
        mContext = context;
        ALL_POST = mAllPost;
        mTop_category_text = top_category_text;
    }

    @Override
    public int getCount() {
        return ALL_POST.size();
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
     * Every holder field is set on each call, so a recycled row shows only this position's post.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder ;
        if ( convertView!=null ) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = myInflater.inflate(R.layout.adapter_main_posts, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Three known colours pick their own image background; any other colour gets the brown
        // one.
        if ( PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange ) {
            holder.postImg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_orange));
        } else if ( PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple ) {
            holder.postImg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_purple));
        } else if ( PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue ) {
            holder.postImg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_blue));
        } else {
            holder.postImg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_brown));
        }

        // Disk caching is off and no placeholder is set, so the image stays empty until the load
        // finishes.
        Glide.with(mContext).load(ALL_POST.get(position).getPostImg()).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(holder.postImg);

        holder.postTitle.setTypeface(PnnApplication.NotoText_Regular);
        holder.postTitle.setIncludeFontPadding(false);
        holder.postSummary.setTypeface(PnnApplication.NotoText_Regular);
        holder.postSummary.setIncludeFontPadding(false);
        holder.reference.setTypeface(PnnApplication.NotoText_Regular);
        holder.reference.setIncludeFontPadding(false);
        holder.postData.setTypeface(PnnApplication.NotoText_Regular);
        holder.postData.setIncludeFontPadding(false);

        holder.postTitle.setText( ALL_POST.get(position).getPostTitle() );
        holder.postSummary.setText( ALL_POST.get(position).getPostSummary() );
        holder.reference.setText( ALL_POST.get(position).getReference() );
        // getPublishedDate is read as epoch milliseconds and formatted in the default time zone.
        // For example, 0 shows as 1970-01-01 in UTC.
        holder.postData.setText( new SimpleDateFormat("yyyy-MM-dd").format(new Date ( ALL_POST.get(position).getPublishedDate() ) ) );

        // INVISIBLE, not GONE, keeps the summary's space, so the row layout does not shift when
        // summaries are off.
        if ( PNNPreference.getInstance().isSummaryOn() ) { holder.postSummary.setVisibility(View.VISIBLE); }
        else { holder.postSummary.setVisibility(View.INVISIBLE); }

        // The post's fields are captured when the row is bound, so the click opens the post this
        // row showed.
        final String url = ALL_POST.get(position).getPostLink();
        final String postID = ALL_POST.get(position).getPostId();
        final String postTitle = ALL_POST.get(position).getPostTitle();

        // The listener is replaced on every bind, so a recycled row never opens the post it showed
        // earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, DetailActivity.class);
                intent.putExtra("post_link", url);
                intent.putExtra("post_ID", postID);
                intent.putExtra("post_title", postTitle);
                intent.putExtra("post_TYPE", "POST");
                intent.putExtra(PnnApplication.POST_TAG_CATEGORY, mTop_category_text);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.postImg) ImageView postImg;
        @Bind(R.id.postTitle) TextView postTitle;
        @Bind(R.id.postSummary) TextView postSummary;
        @Bind(R.id.reference) TextView reference;
        @Bind(R.id.postData) TextView postData;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
