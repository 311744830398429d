/*
 * Banner page holder for ConvenientBanner: createView makes a centre-cropped ImageView and keeps
 * it in the field, and UpdateUI, which needs createView to have run first, loads a Posts banner
 * image into that view and makes a tap open the post in DetailActivity.
 */
package com.nornevo.pnn.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nornevo.pnn.R;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.model.Posts;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

public class NetworkImageHolderView implements Holder<Posts> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final Posts data) {

        // Both caches are skipped, so every update fetches the image again; it is scaled to
        // 500x250 and then centre-cropped by the view.
        Utility.picasso(context)
                .load(data.getBannerImg())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.banner_loading_img)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .resize(500, 250)
                .into(imageView);
        // A new listener on each update ties the tap to the post shown now, not to one bound
        // earlier.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only links containing "http" open; for any other link the tap does nothing.
                if (data.getPostLink().contains("http")) {
                    Intent intent = new Intent();
                    intent.setClass(context, DetailActivity.class);
                    intent.putExtra("post_link",
                            data.getPostLink());
                    intent.putExtra("post_ID", data
                            .getPostId());
                    intent.putExtra("post_title",
                            data.getPostTitle());
                    intent.putExtra("post_TYPE", "POST");
                    intent.putExtra(PnnApplication.POST_TAG_CATEGORY, "Banner");
                    // Needed because the context may not be an Activity, and starting an activity
                    // from such a context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }
}
