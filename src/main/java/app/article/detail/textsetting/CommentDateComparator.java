/*
 * Orders comments by created date through CoroutineUtils.compareDates, passing the second comment
 * first so the order is reversed.
 */
package app.article.detail.textsetting;

import com.nornevo.pnn.dto.articleDetail.response.Comment;

import app.history.CoroutineUtils;

import java.util.Comparator;

public final class CommentDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(final T t, final T t2) {
        return CoroutineUtils.compareDates(((Comment)t2).get_created(), ((Comment)t).get_created());
    }
}
