/*
 * Posts an error report by launching a job on a main-dispatcher scope and collecting the
 * repository flow inside it. The caller gets back that Job and can cancel the post.
 */
package com.dalvovel.net.controller.error

import com.dalvovel.net.dto.error.request.ErrorReport
import com.dalvovel.net.dto.trek.request.AdBo
import com.dalvovel.net.dto.trek.response.TrekNativeAdDto
import com.dalvovel.net.model.repository.error.ErrorReportRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ErrorReportController(private val errorReportRepository: ErrorReportRepository) {
    private val TAG = "ErrorReportController"

    /**
     * Built lazily on the first post. The SupervisorJob keeps one failed report from cancelling
     * the scope or later reports.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    fun postError(errorReport: ErrorReport<AdBo, TrekNativeAdDto>): Job {
        return scope.launch {
            // The response is not used; the flow is only collected to send the report.
            errorReportRepository.postError(errorReport).onEach {
            }.launchIn(this)
        }
    }
}
