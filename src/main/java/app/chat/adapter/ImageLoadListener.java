package app.chat.adapter;

import android.graphics.drawable.Drawable;

import com.nornevo.pnn.dto.articleDetail.response.Section;

import o.d.a.m.u.r;
import o.d.a.q.h.i;

/**
 * Image load listener that marks a section as loaded once its image arrives.
 */
public final class ImageLoadListener implements o.d.a.q.d {
    public final Section $item;

    public ImageLoadListener(SectionAdapter.ImageSectionViewHolder imageSectionViewHolder, Section section) {
        this.$item = section;
    }

    @Override // o.d.a.q.d
    public boolean a(r exception, Object model, i target, boolean isFirstResource) {
        return false;
    }

    @Override // o.d.a.q.d
    public boolean b(Object resource, Object model, i target, o.d.a.m.a dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        this.$item.setImageLoad(true);
        return false;
    }
}
