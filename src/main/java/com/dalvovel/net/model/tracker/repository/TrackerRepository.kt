/*
 * Posts a tracker report through a TrackerService built anew on each call, returning Retrofit's
 * Response, whose body may be null.
 */
package com.dalvovel.net.model.tracker.repository

import com.dalvovel.net.dto.tracker.request.ReportTrackerBo
import com.dalvovel.net.network.RetrofitBuilder
import com.dalvovel.net.service.tracker.TrackerService

class TrackerRepository {

    suspend fun postTrackerRecord(reportTrackerBo: ReportTrackerBo?) =
        RetrofitBuilder.createTrackerService<TrackerService>().postTrackerRecord(reportTrackerBo)

}
