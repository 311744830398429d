/*
 * Reacts to each Resource status change in one of two ways: it fetches new comments for the chat
 * dialog's post, or it shows the status to the user. After every change, whatever the status, it
 * preloads ads.
 */
package app.article.detail.textsetting;

import androidx.lifecycle.Observer;

import app.ads.AdLoaderHelper;
import app.helper.ViewHelper;

import com.nornevo.pnn.dto.Resource;

public final class StatusObserver implements Observer<Object> {
    public final ChatDialogFragment fragment;

    public StatusObserver(ChatDialogFragment chatDialogFragment) {
        this.fragment = chatDialogFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        // Any value that is not a Resource fails this cast.
        Resource resource = (Resource) value;
        // The branch depends on enum position, so reordering the status enum changes which branch
        // runs. Ordinals other than 0 and 1 only reach the ad preload.
        int ordinal = resource.getStatus().ordinal();
        if (ordinal == 0) {
            ChatDialogFragment chatDialogFragment = this.fragment;
            int defaultValue = ChatDialogFragment.DEFAULT_VALUE;
            chatDialogFragment.getChatViewModel().fetchNewComments(chatDialogFragment.postId);
        } else if (ordinal == 1) {
            ViewHelper.showStatus(resource, this.fragment.getContext(), 0);
        }
        AdLoaderHelper adLoaderHelper = AdLoaderHelper.INSTANCE;
        AdLoaderHelper.preloadAds();
    }
}
