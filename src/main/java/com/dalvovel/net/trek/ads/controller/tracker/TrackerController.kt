/*
 * Posts tracker records through the repository and passes each emitted Resource on to an optional
 * listener. Each post runs on a main-thread coroutine scope, so the listener is called on the main
 * thread. The listener is looked up again at every emission, so one set after posting still
 * receives later results.
 */
package com.dalvovel.net.trek.ads.controller.tracker

import com.dalvovel.net.dto.tracker.request.ReportTrackerBo
import com.dalvovel.net.dto.tracker.response.RecordDto
import com.dalvovel.net.model.repository.tracker.TrackerRepository
import com.dalvovel.net.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TrackerController(private val trackerRepository: TrackerRepository) {
    private val TAG : String = TrackerController::class.java.simpleName
    /**
     * Created on the first post. SupervisorJob keeps one failed post from cancelling the scope or
     * other posts.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    private var onTrackerRecordListener: OnTrackerRecordListener ?= null

    fun setOnTrackerRecordListener(onTrackerRecordListener: OnTrackerRecordListener) {
        this.onTrackerRecordListener = onTrackerRecordListener
    }

    /**
     * Collection is launched as a child of the returned Job. Cancelling that Job therefore stops
     * the collection, and the Job completes only when the flow ends.
     */
    fun postTrackerRecord(reportTrackerBo: ReportTrackerBo): Job {
        return scope.launch {
            val dtoFlow = trackerRepository.postTrackerRecord(reportTrackerBo)
            dtoFlow
                .onEach { response ->
                    onTrackerRecordListener?.onTrackerRecord(response)
                }.launchIn(this)
        }
    }

    interface OnTrackerRecordListener {
        /**
         * The empty default lets implementers leave this unimplemented.
         */
        fun onTrackerRecord(resource: Resource<RecordDto>) {}
    }
}
