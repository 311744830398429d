/*
 * Slider page holder for ConvenientBanner: createView inflates a layout with an image and a text
 * view, sizing the image to a 16:9 strip of the device width, and UpdateUI fills them from a Posts
 * entry and makes a tap on the image open the post in DetailActivity. Unlike
 * NetworkImageHolderView it also shows the summary text and sets no placeholder.
 */
package com.nornevo.pnn.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nornevo.pnn.R;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Posts;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

@SuppressWarnings("ResourceType")
public class NewsSliderHolderView implements Holder<Posts> {
    private ImageView imageView;
    private MyTextView textView;

    @Override
    public View createView(Context context) {
        View headerView = LayoutInflater.from(context).inflate(
                R.layout.slider_header_view, null
        );
        imageView = (ImageView) headerView.findViewById(R.id.slider_img);
        textView = (MyTextView) headerView.findViewById(R.id.slider_text);
        try {
            // 16:9 image height based on the device width
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Integer division runs first: a width of 1080 gives 1080/16 = 67, times 9 = 603,
            // slightly under the exact 607.5.
            params.height = (PNNPreference.getInstance().getDeviceWidth() / 16) * 9;
            imageView.setLayoutParams(params);
        } catch (Exception e) {
            // If reading the width or the params fails, the height from the layout is kept.
            e.printStackTrace();
        }
        return headerView;
    }

    @Override
    public void UpdateUI(final Context mContext, int position, final Posts data) {
        // With no banner URL no load is started, so the view keeps its current content.
        if (!TextUtils.isEmpty(data.getBannerImg())) {
            // Caches are skipped as in the banner holder; 640x360 matches the 16:9 box set in
            // createView.
            Utility.picasso(mContext)
                    .load(data.getBannerImg())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(640, 360)
                    .into(imageView);
        }
        textView.setText(data.getPostSummary());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the banner holder: links without "http" make the tap do nothing.
                if (data.getPostLink().contains("http")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, DetailActivity.class);
                    intent.putExtra("post_link",
                            data.getPostLink());
                    intent.putExtra("post_ID", data
                            .getPostId());
                    intent.putExtra("post_title",
                            data.getPostTitle());
                    intent.putExtra("post_TYPE", "POST");
                    intent.putExtra(PnnApplication.POST_TAG_CATEGORY, "Banner");
                    // The new-task flag lets the start work from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
