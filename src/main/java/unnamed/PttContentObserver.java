/*
 * Observes comment results for a PostFragment. Mode 0 handles a result that also fills the post
 * header and body, and mode 1 handles one that only adds comments. In both modes the Resource
 * status ordinal picks the path: 0 carries a PttContentDto, 1 shows the resource message as a
 * toast, and any other ordinal changes nothing. Comments accumulate in the fragment's comments
 * list, and the whole list is copied and resubmitted to the comment adapter on each result. After
 * every result, whatever its status, dismissLoading is called.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.articleDetail.response.Data;
import com.nornevo.pnn.dto.articleDetail.response.DataX;
import com.nornevo.pnn.dto.articleDetail.response.PttContentDto;
import com.nornevo.pnn.dto.articleDetail.response.Section;

import java.util.List;

import app.ads.AdLoaderHelper;
import app.chat.adapter.ReactionAdapter;
import app.chat.adapter.SectionAdapter;
import app.article.detail.textsetting.PostFragment;
import app.history.CoroutineUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PttContentObserver implements Observer<Object> {
    /**
     * 0 for a full post result, 1 for a comments-only result; any other value ends in throw null.
     */
    public final int mode;

    public final Object target;

    public PttContentObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value){
        int currentMode=mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                throw null;
            }
            Resource resource=(Resource)value;
            int ordinal=resource.getStatus().ordinal();
            if (ordinal== 0) {
                PttContentDto data=(PttContentDto)resource.getData();
                if (data != null) {
                    Data data2 = data.getData();
                    if (data2 != null) {
                        PostFragment postFragment=(PostFragment)target;
                        // isLastPage takes the end flag of this page and is set before the
                        // comments are merged.
                        postFragment.isLastPage = data2.getComments().getMetadata().isEnd();
                        List list=(postFragment.comments);
                        PostFragment postFragment2=(PostFragment)target;
                        List<DataX> list2=(data2.getComments().getData());
                        // A null page list adds nothing and resets currentPage to 1; a non-null
                        // one is appended, so 20 held comments plus a page of 20 gives 40.
                        if (list2 != null) {
                            list.addAll(list2);
                        } else {
                            postFragment2.currentPage = 1;
                        }
                        ReactionAdapter reactionAdapter=((PostFragment)target).pttCommentAdapter;
                        if (reactionAdapter == null) {
                            // throwUninitializedPropertyAccessException always throws, naming the
                            // adapter field that was read before being assigned.
                            Intrinsics.throwUninitializedPropertyAccessException("pttCommentAdapter");
                            throw null;
                        }
                        // toList makes a fresh copy, so the adapter receives a list object
                        // separate from the one the fragment keeps appending to.
                        List data3=(CollectionsKt.toList(((PostFragment)target).comments));
                        Intrinsics.checkNotNullParameter(data3, "data");
                        reactionAdapter.differ.submitList(data3);
                    }
                }
            } else if (ordinal== 1) {
                Toast.makeText(((PostFragment)target).getContext(), resource.getMessage(), 0).show();
            }
            // Reached after every status, so each result ends with a dismissLoading call.
            AdLoaderHelper adLoaderHelper=AdLoaderHelper.INSTANCE;
            AdLoaderHelper.dismissLoading();
        }else{
            Resource resource=(Resource)value;
            int ordinal=resource.getStatus().ordinal();
            if (ordinal== 0) {
                PttContentDto data=(PttContentDto)resource.getData();
                if (data != null) {
                    Data data2 = data.getData();
                    if (data2 != null) {
                        PostFragment postFragment=(PostFragment)target;
                        postFragment.isLastPage = data2.getComments().getMetadata().isEnd();
                        TextView pttTitleContent=(TextView)((PostFragment)target).findCachedViewById(R.id.pttTitleContent);
                        Intrinsics.checkNotNullExpressionValue(pttTitleContent, "pttTitleContent");
                        pttTitleContent.setText(data2.getTitle());
                        TextView pttAuthorContent=(TextView)((PostFragment)target).findCachedViewById(R.id.pttAuthorContent);
                        Intrinsics.checkNotNullExpressionValue(pttAuthorContent, "pttAuthorContent");
                        pttAuthorContent.setText(data2.getAuthor());
                        TextView pttBoredContent=(TextView)((PostFragment)target).findCachedViewById(R.id.pttBoredContent);
                        Intrinsics.checkNotNullExpressionValue(pttBoredContent, "pttBoredContent");
                        pttBoredContent.setText(data2.getKanban());
                        TextView pttTimeContent=(TextView)((PostFragment)target).findCachedViewById(R.id.pttTimeContent);
                        Intrinsics.checkNotNullExpressionValue(pttTimeContent, "pttTimeContent");
                        // The date is formatted with the pattern yyyy-MM-dd, that is a four-digit
                        // year, a two-digit month and a two-digit day joined by hyphens.
                        pttTimeContent.setText(CoroutineUtils.formatDate(data2.getDate(), "yyyy-MM-dd"));
                        SectionAdapter sectionAdapter=((PostFragment)target).pttBodyAdapter;
                        if (sectionAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pttBodyAdapter");
                            throw null;
                        }
                        List<Section> sections=data2.getSections();
                        Intrinsics.checkNotNullParameter(sections, "data");
                        // Sections replace the body adapter's list as a whole, whereas the
                        // comments below are appended to what the fragment already holds.
                        sectionAdapter.differ.submitList(sections);
                        List list=(postFragment.comments);
                        PostFragment postFragment2=(PostFragment)target;
                        List<DataX> list2=(data2.getComments().getData());
                        if (list2 != null) {
                            list.addAll(list2);
                        } else {
                            postFragment2.currentPage = 1;
                        }
                        ReactionAdapter reactionAdapter=((PostFragment)target).pttCommentAdapter;
                        if (reactionAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pttCommentAdapter");
                            throw null;
                        }
                        List data3=(CollectionsKt.toList(((PostFragment)target).comments));
                        Intrinsics.checkNotNullParameter(data3, "data");
                        reactionAdapter.differ.submitList(data3);
                    }
                }
            } else if (ordinal== 1) {
                // Ordinal 1 only shows a toast; header, body and comments stay as they were.
                Toast.makeText(((PostFragment)target).getContext(), resource.getMessage(), 0).show();
            }
            AdLoaderHelper adLoaderHelper=AdLoaderHelper.INSTANCE;
            AdLoaderHelper.dismissLoading();
        }
    }
}
