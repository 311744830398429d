/*
 * Shows a post body as a sequence of sections, each either text or an image. A section's type
 * picks the view type, the view type picks which holder and layout onCreateViewHolder builds, and
 * onBindViewHolder fills the holder according to its class. Image rows show their address and load
 * the image through Glide with a cross-fade. A listener flags the section once its image has
 * loaded.
 */
package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.articleDetail.response.Section;

import app.article.diff.SectionDiffCallback;
import app.helper.ViewHelper;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class SectionAdapter extends ListAdapter<Section, RecyclerView.ViewHolder> {
    /**
     * Holds the sections. The count, the view type and binding all read its current list, so lists
     * must be submitted to this differ.
     */
    public final AsyncListDiffer<Section> differ;

    /**
     * Holder for image sections: the image view plus a label showing the section's address.
     */
    public final class ImageSectionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView urlLabel;

        public ImageSectionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View imageView = view.findViewById(R.id.pttBodyImg);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.findViewById(R.id.pttBodyImg)");
            this.image = (ImageView) imageView;
            View urlView = view.findViewById(R.id.pttBodyImgUrlLabel);
            Intrinsics.checkNotNullExpressionValue(urlView, "itemView.findViewById(R.id.pttBodyImgUrlLabel)");
            this.urlLabel = (TextView) urlView;
        }
    }

    /**
     * Holder for text sections, with a single text view.
     */
    public final class TextSectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView textLabel;

        public TextSectionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View textView = view.findViewById(R.id.pttBodyText);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.findViewById(R.id.pttBodyText)");
            this.textLabel = (TextView) textView;
        }
    }

    public SectionAdapter(SectionDiffCallback sectionDiffCallback) {
        super(sectionDiffCallback);
        Intrinsics.checkNotNullParameter(sectionDiffCallback, "diffCallBack");
        this.differ = new AsyncListDiffer<>(this, sectionDiffCallback);
    }

    @Override // androidx.recyclerview.widget.ListAdapter
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Only an exact "TEXT" type gives 0. Every other value, null included, gives 1 and
        // therefore an image row.
        return Intrinsics.areEqual(this.differ.getCurrentList().get(position).getType(), "TEXT") ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The two checks are separate ifs, but a holder is always exactly one of the two classes,
        // so at most one branch runs.
        if (holder instanceof TextSectionViewHolder) {
            TextSectionViewHolder textSectionViewHolder = (TextSectionViewHolder) holder;
            Object item = this.differ.getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(item, "differ.currentList[position]");
            Section section = (Section) item;
            Intrinsics.checkNotNullParameter(section, "item");
            textSectionViewHolder.textLabel.setText(section.getContent());
        }
        if (holder instanceof ImageSectionViewHolder) {
            ImageSectionViewHolder imageSectionViewHolder = (ImageSectionViewHolder) holder;
            Object item = this.differ.getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(item, "differ.currentList[position]");
            Section section = (Section) item;
            Intrinsics.checkNotNullParameter(section, "item");
            // Shows the content with every ".png" removed, so "a.png" becomes "a". This label text
            // is not used for loading.
            imageSectionViewHolder.urlLabel.setText(section.getContent().replace(".png", ""));
            // (A no-argument RequestManager call whose result went unused stood here; which one it
            // was cannot be told.)
            // Preload the image at its original size
            RequestBuilder<Drawable> preloadRequest = Glide.with(PnnApplication.getAppContext()).load(section.getContent());
            // A separate request for the same address fetches it into Glide's caches at its
            // original size, without any target.
            preloadRequest.preload();
            // Built on the application context, so these requests follow the app's lifecycle
            // rather than the row's.
            RequestBuilder<Drawable> imageRequest = Glide.with(PnnApplication.getAppContext()).load(section.getContent());
            imageRequest = imageRequest.transition(DrawableTransitionOptions.withCrossFade());
            ImageLoadListener imageLoadListener = new ImageLoadListener(imageSectionViewHolder, section);
            // The listener only records success on the Section. Its false return lets Glide show
            // the image, or run its failure handling, as usual.
            imageRequest = imageRequest.listener(imageLoadListener);
            // into() binds the request to this ImageView, replacing any earlier request for a
            // recycled row.
            Intrinsics.checkNotNullExpressionValue(imageRequest.into(imageSectionViewHolder.image), "with(itemView) {\n\n      …to(pttBodyImg)\n\n        }");
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType 0 builds a text row and any other value builds an image row, matching
        // getItemViewType.
        return viewType == 0 ? new TextSectionViewHolder(ViewHelper.inflate(parent, R.layout.view_ptt_text_item, parent, false, "LayoutInflater.from(pare…lse\n                    )")) : new ImageSectionViewHolder(ViewHelper.inflate(parent, R.layout.view_ptt_img_item, parent, false, "LayoutInflater.from(pare…lse\n                    )"));
    }
}
