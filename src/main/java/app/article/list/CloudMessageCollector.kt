package app.article.list

import com.nornevo.pnn.firebase.MessageService
import com.nornevo.pnn.main.home.view.MainActivity

internal class CloudMessageCollector(private val act: MainActivity) {

    suspend fun collect() {
        // The loop runs until the channel closes, and each payload opens its own dialog.
        for (payload in MessageService.messageChannel) {

            // A payload missing any of the four fields is skipped without a dialog.
            val title: String = payload.title ?: continue
            val message: String = payload.message ?: continue
            val postId: String = payload.postId ?: continue
            val commentId: String = payload.commentId ?: continue

            // Show message: the one shared dialog can be added only once, so one still showing
            // the message before is closed first, and each show is done at once.
            if (CloudMessageDialog.instance.isAdded) {
                CloudMessageDialog.instance.dismissAllowingStateLoss()
                act.supportFragmentManager.executePendingTransactions()
            }
            CloudMessageDialog.instance
                .show(title, message, postId, commentId)
                .showNow(act.supportFragmentManager, null)
        }
    }
}
