/*
 * Sends a tracker report and logs whether the response carried a body. The report goes from
 * postTrackerRecord to TrackerRepository on the IO dispatcher, and control returns to the main
 * thread only for logging.
 */
package com.dalvovel.net.api_model.tracker

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.dalvovel.net.dto.tracker.request.ReportTrackerBo
import com.dalvovel.net.dto.tracker.response.RecordDto
import com.dalvovel.net.model.tracker.repository.TrackerRepository
import com.dalvovel.net.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TrackerApiModel : CoroutineScope by MainScope() {

    /**
     * The repository is created on the first post.
     */
    private val trackerRepository by lazy { TrackerRepository() }

    val onTrackerRecord by lazy { MutableLiveData<Resource<RecordDto>>() }

    fun postTrackerRecord(reportTrackerBo: ReportTrackerBo) {
        // A new main-thread scope is used rather than the class's MainScope, so cancelling this
        // object's scope does not stop the request.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val apiResult = withContext(Dispatchers.IO) {
                    trackerRepository.postTrackerRecord(reportTrackerBo)
                }
                // A null body logs "error" and any other body logs "success"; both use error
                // level.
                when (apiResult.body()) {
                    null -> Log.e("postTrackerRecord", "error")
                    else -> Log.e("postTrackerRecord", "success")
                }

            } catch (e: Exception) {
                e.toString()
            }
        }
    }


}
