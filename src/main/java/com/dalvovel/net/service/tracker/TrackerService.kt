/*
 * Posts a report to a path without a leading slash, so Retrofit resolves it relative to the
 * tracking base URL's own path.
 */
package com.dalvovel.net.service.tracker

import com.dalvovel.net.dto.tracker.request.ReportTrackerBo
import com.dalvovel.net.dto.tracker.response.RecordDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackerService {
    @POST("v2/report/read")
    suspend fun postTrackerRecord(@Body reportTrackerBo: ReportTrackerBo?): Response<RecordDto?>
}
