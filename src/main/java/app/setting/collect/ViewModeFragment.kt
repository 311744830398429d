/*
 * A settings screen that shows two vertical lists, one of five theme colours and one of four
 * toggle options, and forwards the user's choices to the rest of the app. Each list's adapter
 * exposes a channel of changes that onViewCreated subscribes to in a coroutine. A theme pick
 * applies the colour, broadcasts an empty string on the shared companion channel, then recreates
 * the activity with a fade. A toggle change is forwarded on that same channel as-is. onDestroyView
 * cancels those subscribing coroutines.
 */
package app.setting.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.PreferencesDataStoreUtil
import app.ads.ThemeColors
import app.articles.ads.AnalyticsFragment
import app.collect.adapter.LabAdapter
import app.collect.adapter.ThemeColorAdapter
import com.nornevo.pnn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch

/**
 * Coroutines started here run on the main thread through MainScope; the scope's children are
 * cancelled when the view is destroyed, so the collectors below do not outlive the view.
 */
class ViewModeFragment : AnalyticsFragment(), CoroutineScope {
    private lateinit var themeColorAdapter: ThemeColorAdapter
    private lateinit var labAdapter: LabAdapter
    private val scope = MainScope()
    /**
     * Delegating to the MainScope means every launch in this class becomes a child of that scope's
     * Job.
     */
    override val coroutineContext get() = scope.coroutineContext
    companion object {
        /**
         * Shared by every instance, with a buffer of one per subscriber: a second send before a
         * subscriber takes the first value suspends the sender. Receivers use openSubscription.
         */
        val subjectChannel = BroadcastChannel<String>(1)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_view_mode, container, false)
    }

    fun releaseResources() {
    }

    override fun onDestroyView() {
        // cancelChildren stops only the running collectors and leaves the scope's Job active, so a
        // new view on the same fragment instance can launch again. It runs before super.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped entirely when the fragment has no context.
        context?.let {
            // Row order follows this list: green, blue, yellow, grey, then red. Each Triple holds
            // a colour resource, a rectangle drawable and the display label.
            val dataList = listOf(
                    Triple(
                            first = R.color.h1,
                            second = R.drawable.rectangle_green,
                            third = it.getString(R.string.green),

                    ),
                    Triple(
                            first = R.color.h2,
                            second = R.drawable.rectangle_blue,
                            third = it.getString(R.string.blue),

                    ),
                    Triple(
                            first = R.color.h3,
                            second = R.drawable.rectangle_yellow,
                            third = it.getString(R.string.yellow),

                    ),
                Triple(
                    first = R.color.h4,
                    second = R.drawable.rectangle_grey,
                    third = it.getString(R.string.grey),

                ),
                    Triple(
                            first = R.color.h0,
                            second = R.drawable.rectangle_red,
                            third = it.getString(R.string.red),

                    )
            )
            themeColorAdapter = ThemeColorAdapter(dataList)

            val layoutManager1 = LinearLayoutManager(
                    activity, LinearLayoutManager.VERTICAL, false
            )
            // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's
            // contents change.
            requireView().findViewById<RecyclerView>(R.id.themeRecyclerView).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.themeRecyclerView).layoutManager = layoutManager1
            requireView().findViewById<RecyclerView>(R.id.themeRecyclerView).adapter = themeColorAdapter
        }
        context?.let {
            val title1 = it.getString(R.string.open_the_web_reading_accelerator)
            val subject1 = it.getString(R.string.may_cause_some_websites_to_freeze)
            val isWebMode = PreferencesDataStoreUtil.isWebReadingAccelerator()

            // Each Triple holds a title, a subtitle and the stored setting. The stored value is
            // read once here, so rows show the setting as it was when the view was built. Only the
            // first row has a non-empty subtitle.
            val dataList = listOf(
                    Triple(
                            first = title1,
                            second = subject1,
                            third = isWebMode,
                    ),

                Triple(
                    first = it.getString(R.string.add_editor_reviews),
                    second = "",
                    third = PreferencesDataStoreUtil.isAddEditorComment(),
                ),
                Triple(
                    first = it.getString(R.string.swipe_right_to_leave_the_article),
                    second = "",
                    third = PreferencesDataStoreUtil.isSwipeRightToLeaveTheArticle(),
                ),
                Triple(
                    first = it.getString(R.string.home_page_browsing_mode),
                    second = "",
                    third = PreferencesDataStoreUtil.isHomePageBrowsingMode(),
                )
            )
            labAdapter = LabAdapter(dataList)

            val layoutManager2 = LinearLayoutManager(
                    activity, LinearLayoutManager.VERTICAL, false
            )
            requireView().findViewById<RecyclerView>(R.id.labRecyclerView).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.labRecyclerView).layoutManager = layoutManager2
            requireView().findViewById<RecyclerView>(R.id.labRecyclerView).adapter = labAdapter
        }
        launch(Dispatchers.Main) {
            // The subscription receives only values sent after it opens, and the loop runs until
            // this coroutine is cancelled.
            for (i in themeColorAdapter.themeChangeFlow.openSubscription()) {
                ThemeColors.applySubject(i)
                // The send runs in its own child coroutine because it can suspend while a
                // subscriber still holds the previous value. Main.immediate starts it at once, so
                // the loop still reaches the window animation and recreate without waiting.
                launch(Dispatchers.Main.immediate) { subjectChannel.send("") }
                activity?.apply {
                    // The animation style is set before recreate so that the recreation fades in
                    // and out.
                    window.setWindowAnimations(R.style.WindowAnimationFadeInOut)
                    recreate()
                }
            }
        }

        launch(Dispatchers.Main) {
            for (i in labAdapter.labChangeFlow.openSubscription()) {
                // This send suspends while any subscriber has not yet taken the previous value, so
                // toggle changes are forwarded in order.
                subjectChannel.send(i)
            }
        }

    }

}
