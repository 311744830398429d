/*
 * Loops over the collect adapter's channel for as long as the subscription stays open. Each item
 * shows the loading indicator, then asks the view model to cancel that collection.
 */
package app.setting.collect

import app.ads.AdLoaderHelper
import com.nornevo.pnn.main.setting.view.CollectArticlesActivity

class InitSubjectCoroutine(
    private val activity: CollectArticlesActivity
) {

    suspend operator fun invoke() {

        for (collectItem in activity.collectArticlesAdapter.channel.openSubscription()) {

            AdLoaderHelper.showLoading(activity.supportFragmentManager)
            activity.collectViewModel.postCancelCollect(collectItem)
        }
    }
}
