/*
 * Glide listener that marks a section's image as loaded once the drawable is ready. Both callbacks
 * return false, so Glide still delivers the image, or handles the failure, on the target as usual.
 * A failure leaves the flag unchanged.
 */
package app.chat.adapter;

import android.graphics.drawable.Drawable;

import com.nornevo.pnn.dto.articleDetail.response.Section;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final Section $item;

    public ImageLoadListener(SectionAdapter.ImageSectionViewHolder imageSectionViewHolder, Section section) {
        this.$item = section;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;
        // Called for memory and disk cache hits as well as network loads, so an image served from
        // cache also sets the flag.
        this.$item.setImageLoad(true);
        return false;
    }
}
