/*
 * Posts a tracker report through TrackerService inside a cold flow and only logs the outcome. The
 * flow never emits a Resource and just completes. HTTP and IO failures are swallowed after a debug
 * log, while any other exception reaches the collector. No flowOn is applied, so the request runs
 * on the collector's dispatcher.
 */
package com.dalvovel.net.model.repository.tracker

import android.util.Log
import com.dalvovel.net.dto.tracker.request.ReportTrackerBo
import com.dalvovel.net.dto.tracker.response.RecordDto
import com.dalvovel.net.network.Resource
import com.dalvovel.net.service.tracker.TrackerService
import com.dalvovel.net.utils.TrekSdkSettingsUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

internal class TrackerRepository(private val trackerService: TrackerService) {

    private val TAG = "TrackerRepository"

    suspend fun postTrackerRecord(reportTrackerBo: ReportTrackerBo): Flow<Resource<RecordDto>> = flow {
        try {
            // Use the configured tracker endpoint when both parts are set, otherwise the service default
            val trackerRecord: RecordDto =
                if (TrekSdkSettingsUtils.ATTrackerDomain.isNotEmpty() && TrekSdkSettingsUtils.ATTrackerPathReport.isNotEmpty()) {
                    trackerService.postTrackerRecord(
                        "${TrekSdkSettingsUtils.ATTrackerDomain}${TrekSdkSettingsUtils.ATTrackerPathReport}",
                        reportTrackerBo
                    )
                } else {
                    trackerService.postTrackerRecord(reportTrackerBo)
                }
            // Any non-null success value counts as success; only null logs a failure.
            trackerRecord.success?.let {
                Log.d(TAG, "tracker success!")
            } ?: run {
                Log.d(TAG, "tracker failed!")
            }
        } catch (j: HttpException) {
            Log.d(TAG, "tracker http error")
        } catch (e: IOException) {
            Log.d(TAG, "tracker error")
        }
    }
}
