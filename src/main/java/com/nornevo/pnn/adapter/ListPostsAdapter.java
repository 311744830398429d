/*
 * Turns a list of Posts into article rows showing image, title, summary, source and date, and
 * opens DetailActivity when a row is tapped. Read state lives in a LitePal PostRead table: getView
 * queries it by post id to colour the title, and a tap saves a row for that id before starting the
 * detail page. When the adapter is built with index 1002, a long press offers to remove the post
 * from favourites. Confirming drops the post from the list, asks PNNApiClient to delete it on the
 * server and reports the new count to the OnDataChangeListener.
 */
package com.nornevo.pnn.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.database.PostRead;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Posts;
import com.nornevo.pnn.util.PNNLogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ListPostsAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so clearData and favourite removal
     * change that same list.
     */
    private ArrayList<Posts> ALL_POST = new ArrayList<Posts>();
    /**
     * The value 1002 turns on long-press favourite removal in getView, and any other value leaves
     * rows with tap only.
     */
    private int FROM_INDEX;
    private String mTop_category_text;
    /**
     * This listener is optional, and when it is null a removal is simply not reported.
     */
    OnDataChangeListener mOnDataChangeListener;

    public ListPostsAdapter(Context context, ArrayList<Posts> mALL_POST, int FROM_INDEX, String mTop_category_text) {
        myInflater = LayoutInflater.from(context);
        mContext = context;
        this.ALL_POST = mALL_POST;
        this.FROM_INDEX = FROM_INDEX;
        this.mTop_category_text = mTop_category_text;

        // Opens or creates the LitePal database before getView runs its PostRead queries.
        Connector.getDatabase();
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

    public void clearData() {
        ALL_POST.clear();
    }

    /**
     * Receives the number of rows left after a favourite is removed, for example 4 after removing
     * one of 5 rows.
     */
    public interface OnDataChangeListener {
        void onDataChanged(int size);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = myInflater.inflate(R.layout.adapter_listposts, parent, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        }

        // The image background follows the app colour: orange, purple and blue each map to their
        // own shade, and any other colour falls back to brown.
        if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange) {
            holder.postImg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_orange));
        } else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple) {
            holder.postImg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_purple));
        } else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue) {
            holder.postImg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_blue));
        } else {
            holder.postImg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_image_brown));
        }

        // The post image is loaded as a 150x150 centre crop with a cross-fade and no disk cache,
        // drawn over the background set above.
        Glide.with(mContext).load(ALL_POST.get(position).getPostImg()).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).override(150, 150).into(holder.postImg);

        holder.postTitle.setTypeface(PnnApplication.NotoText_Regular);
        holder.postTitle.setIncludeFontPadding(false);

        // Any saved PostRead row for this id marks the post as read. Repeated taps save more rows,
        // which the size check treats the same as one.
        List<PostRead> checkList = DataSupport.where("post_id = ?", ALL_POST.get(position).getPostId()).find(PostRead.class);
        if (checkList.size() != 0) {
            holder.postTitle.setTextColor(ContextCompat.getColor(mContext, R.color.newpnn_h0));
        } else {
            holder.postTitle.setTextColor(ContextCompat.getColor(mContext, R.color.post_title));
        }

        holder.postTitle.setText(ALL_POST.get(position).getPostTitle());
        holder.postSummary.setText(ALL_POST.get(position).getPostSummary());

        holder.reference.setText(ALL_POST.get(position).getReference());

        PNNLogUtil.d("MFTC", String.valueOf(ALL_POST.get(position).getPublishedDate()));

        // A published date of 0 hides the date. Other values are milliseconds since the epoch,
        // formatted in the device time zone, so 86400000 shows as 1970-01-02 in UTC.
        if (ALL_POST.get(position).getPublishedDate() != 0) {
            holder.postData.setVisibility(View.VISIBLE);
            holder.postData.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(ALL_POST.get(position).getPublishedDate())));
        } else {
            holder.postData.setVisibility(View.GONE);
        }

        if (PNNPreference.getInstance().isSummaryOn()) {
            holder.postSummary.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the summary's space in the layout, unlike the GONE used for the
            // date.
            holder.postSummary.setVisibility(View.INVISIBLE);
        }

        // Copied into final locals so the listeners below use this row's values rather than
        // reading the list later.
        final String url = ALL_POST.get(position).getPostLink();
        final String postID = ALL_POST.get(position).getPostId();
        final String postTitle = ALL_POST.get(position).getPostTitle();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving before starting the activity means the title takes the read colour the
                // next time this row is drawn.
                PostRead postRead = new PostRead();
                postRead.setPost_id(postID);
                postRead.save();

                Intent mIntent = new Intent();
                mIntent.setClass(mContext, DetailActivity.class);
                mIntent.putExtra("post_link", url);
                mIntent.putExtra("post_ID", postID);
                mIntent.putExtra("post_title", postTitle);
                mIntent.putExtra("post_TYPE", "POST");
                mIntent.putExtra(PnnApplication.POST_TAG_CATEGORY, mTop_category_text);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
            }
        });

        // The list index to remove when the dialog is confirmed, fixed when this row was bound.
        final int del_position = position;
        //長按去除我的收藏文章
        if (FROM_INDEX == 1002) {

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    AlertDialog.Builder bld = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light));
                    bld.setMessage("確定要移除我的收藏嗎？");
                    bld.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PNNLogUtil.d("del_position", String.valueOf(del_position));
                            // The row is removed and redrawn before the server call, so it
                            // disappears from the list whatever the server answers.
                            ALL_POST.remove(del_position);
                            notifyDataSetChanged();
                            PNNApiClient.getSharedInstance().delFav(postID, mDoDelFavListener);
                            if (mOnDataChangeListener != null)
                                mOnDataChangeListener.onDataChanged(getCount());
                        }
                    });
                    bld.setNegativeButton("取消", null);
                    bld.create().show();

                    return true;
                }
            });

        }

        return view;
    }

    class ViewHolder {
        @Bind(R.id.postImg)
        ImageView postImg;
        @Bind(R.id.postTitle)
        TextView postTitle;
        @Bind(R.id.postSummary)
        TextView postSummary;
        @Bind(R.id.reference)
        TextView reference;
        @Bind(R.id.postData)
        TextView postData;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handles the reply to delFav. Only success gives feedback, as a short toast.
     */
    PNNApiClient.APICallFinishedListener mDoDelFavListener = new PNNApiClient.APICallFinishedListener() {
        @Override
        public void onSuccess(JSONObject result) {
            Toast.makeText(mContext, "已移除我的收藏", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(JSONObject result) {

        }

        @Override
        public void onFail() {

        }
    };
}
