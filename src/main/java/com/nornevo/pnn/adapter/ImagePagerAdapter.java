/*
 * Supplies banner pages to a recycling view pager from a list of Posts. Each page shows a post's
 * summary over its banner image, which is sized to a 16:9 box, and tapping the page opens
 * DetailActivity for that post. getView inflates and sizes a page only when no recycled view is
 * offered, keeping a ViewHolder in the view's tag. It then rebinds the text, image and click
 * handler for the given position. The infinite-loop flag is stored and returned, and its setter is
 * chainable.
 */
package com.nornevo.pnn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Posts;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.view.MyTextView;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private LayoutInflater myInflater;
    /**
     * The caller's list is stored as given, not copied, so getCount and getView read whatever that
     * list holds at the time.
     */
    private List<Posts>  imageIdList;

    private Context context;
    private boolean isInfiniteLoop;
    private int size;

    public ImagePagerAdapter(Context context,List<Posts>  imageIdList) {
        myInflater = LayoutInflater.from(context);
        this.context = context;
        this.imageIdList = imageIdList;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        return imageIdList.size();
    }

    /**
     * Maps a pager position to a list position when looping.
     */
    private int getPosition(int position) {
        return isInfiniteLoop ? position % size : position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;

        // A recycled page already carries its ViewHolder in its tag, so only new pages are
        // inflated and given the computed image height.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = myInflater.inflate(R.layout.slider_header_view, container, false);
            holder = new ViewHolder(view);

            try {
                ViewGroup.LayoutParams layoutParams = holder.slider_img.getLayoutParams();
                // The height keeps 16:9 against the device width less the converted 10dp. With a
                // width of 1080 and the margin converting to 30, (1050 / 16) * 9 = 590.625,
                // truncated to 590.
                layoutParams.height = (int) (((PNNPreference.getInstance().getDeviceWidth() - Utility.convertDpToPixel(10, context)) / 16.0f) * 9);
                holder.slider_img.setLayoutParams(layoutParams);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            view.setTag(holder);
        }

        holder.slider_text.setText(imageIdList.get(position).getPostSummary());

        // The image is requested at 640x360, also 16:9, and is kept in neither the memory cache
        // nor the disk cache, so every bind loads it again.
        Glide.with(context).load(imageIdList.get(position).getBannerImg()).skipMemoryCache(true).override(640, 360).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.slider_img);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only links containing "http" open a detail page, and a tap on any other link
                // does nothing. The list is read at tap time, so the post used is whatever then
                // sits at this position.
                if (imageIdList.get(position).getPostLink().contains("http")) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, DetailActivity.class);
                    mIntent.putExtra("post_link", imageIdList.get(position).getPostLink());
                    mIntent.putExtra("post_ID", imageIdList.get(position).getPostId());
                    mIntent.putExtra("post_title", imageIdList.get(position).getPostTitle());
                    mIntent.putExtra("post_TYPE", "POST");
                    mIntent.putExtra(PnnApplication.POST_TAG_CATEGORY,"Banner");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
                    // not an Activity.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        @Bind(R.id.slider_img)
        ImageView slider_img;
        @Bind(R.id.slider_text)
        MyTextView slider_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
