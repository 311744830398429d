/*
 * DiffUtil callback for SearchSuccess lists that matches items by post id. It also reports
 * unchanged contents whenever the post ids match.
 */
package app.search.diff;

import com.nornevo.pnn.dto.search.response.SearchSuccess;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

public final class SearchPostDiffCallback extends DiffUtil.ItemCallback<SearchSuccess> {
    @Override
    public boolean areItemsTheSame(SearchSuccess first, SearchSuccess second) {
        SearchSuccess oldItem = first;
        SearchSuccess newItem = second;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Intrinsics.areEqual treats two null post ids as equal. So two items without an id count
        // as the same item.
        return Intrinsics.areEqual(oldItem.getPostId(), newItem.getPostId());
    }

    @Override
    public boolean areContentsTheSame(SearchSuccess first, SearchSuccess second) {
        SearchSuccess oldItem = first;
        SearchSuccess newItem = second;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Contents are judged by id alone. An item that keeps its post id but changes title or
        // other fields is therefore not rebound by DiffUtil.
        return Intrinsics.areEqual(oldItem.getPostId(), newItem.getPostId());
    }
}
