/*
 * Handles two buttons of a cloud message dialog: mode 0 opens the article detail screen and then
 * dismisses the dialog, while mode 1 only dismisses it. The post and comment ids are taken from
 * the dialog's companion, which is shared static state, not from this instance. Any other mode
 * ends in throw null.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;

import app.article.list.CloudMessageDialog;

public final class OpenArticleClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public OpenArticleClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view){
        int currentMode=mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                throw null;
            }
            ((CloudMessageDialog)target).dismissAllowingStateLoss();
        }else{
            Intent intent=new Intent(((CloudMessageDialog)target).getActivity(), ArticleDetailActivity.class);
            intent.putExtra("PostId", CloudMessageDialog.Companion.getRoomName());
            intent.putExtra("CommentId", CloudMessageDialog.Companion.getButtonLabel());
            ((CloudMessageDialog)target).startActivity(intent);
            ((CloudMessageDialog)target).dismissAllowingStateLoss();
        }
    }
}
