/*
 * Handles two buttons of a chat screen, chosen by a mode number given at construction: mode 0
 * closes the activity and mode 1 sends the typed comment. Sending first asks the activity's status
 * provider whether the user is logged in, and if not it shows a login notice dialog instead of
 * sending. A logged-in send with non-empty text shows a loading indicator, passes the post id and
 * the text to the activity's view model, then empties the input field. Any other mode ends in
 * throw null, which raises a NullPointerException.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.articleDetail.view.ChatActivity;

import app.ads.AdLoaderHelper;
import app.article.detail.textsetting.DialogDismissListener;
import app.article.detail.textsetting.LoginRedirectListener;
import app.articledetail.actions.ArticleDetailApiViewModel;
import app.articledetail.actions.ArticleDetailViewHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ChatSendClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 and 1 are handled.
     */
    public final int mode;

    /**
     * Kept as Object and cast to ChatActivity in both branches, so any other type fails with
     * ClassCastException on the first click.
     */
    public final Object target;

    public ChatSendClickListener(int mode, Object target) {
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
            // Logged-out users never reach the view model from this listener; they only get the
            // notice dialog.
            if (!((ChatActivity)target).getStatusViewModelProvider().isLoggedIn()) {
                ChatActivity chatActivity=(ChatActivity)target;
                String message=chatActivity.getString(R.string.message);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.message)");
                View localView=LayoutInflater.from(chatActivity).inflate(R.layout.view_login_notice, null);
                TextView cancelLoginLabel=(TextView)localView.findViewById(R.id.cancelLoginLabel);
                TextView goLoginLabel=(TextView)localView.findViewById(R.id.goLoginLabel);
                TextView loginNoticeTitleLabel=(TextView)localView.findViewById(R.id.loginNoticeTitleLabel);
                // The dialog is created and shown before its labels are wired, and both label
                // listeners receive this same dialog instance.
                AlertDialog localAlertDialog=(new AlertDialog.Builder(chatActivity)).create();
                localAlertDialog.setView(localView);
                localAlertDialog.show();
                Intrinsics.checkNotNullExpressionValue(loginNoticeTitleLabel, "loginNoticeTitleLabel");
                loginNoticeTitleLabel.setText(message);
                cancelLoginLabel.setOnClickListener(new DialogDismissListener(localAlertDialog));
                goLoginLabel.setOnClickListener(new LoginRedirectListener(chatActivity, localAlertDialog));
            } else {
                EditText messageEditText=(EditText)((ChatActivity)target).findCachedViewById(R.id.messageEditText);
                Intrinsics.checkNotNullExpressionValue(messageEditText, "messageEditText");
                CharSequence messageText=messageEditText.getText();
                Intrinsics.checkNotNullExpressionValue(messageText, "messageEditText.text");
                // Only zero-length text is skipped; a text of two spaces has length 2 and is still
                // posted.
                boolean isEmpty=messageText.length() == 0;
                if (!isEmpty) {
                    AdLoaderHelper adLoaderHelper=AdLoaderHelper.INSTANCE;
                    FragmentManager localFragmentManager=(((ChatActivity)target).getSupportFragmentManager());
                    Intrinsics.checkNotNullExpressionValue(localFragmentManager, "supportFragmentManager");
                    AdLoaderHelper.showLoading(localFragmentManager);
                    // The text is read from the field again here, before the field is cleared
                    // below, so the request carries what the user typed.
                    ArticleDetailApiViewModel articleDetailApiViewModel=((ChatActivity)target).getViewModel();
                    String postId=((ChatActivity)target).postId;
                    EditText messageEditText2=(EditText)((ChatActivity)target).findCachedViewById(R.id.messageEditText);
                    Intrinsics.checkNotNullExpressionValue(messageEditText2, "messageEditText");
                    articleDetailApiViewModel.postComment(postId, messageEditText2.getText().toString());
                    ((EditText)((ChatActivity)target).findCachedViewById(R.id.messageEditText)).setText("");
                }
            }
        }else{
            ((ChatActivity)target).finish();
        }
    }
}
