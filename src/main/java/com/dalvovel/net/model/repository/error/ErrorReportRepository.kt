/*
 * Posts an error report through ErrorReportService inside a cold flow, so nothing is sent until
 * the flow is collected, and the call runs on the IO dispatcher. HTTP and IO failures are logged
 * inside the flow body, and other upstream exceptions are logged by the catch operator. The flow
 * completes without emitting any value.
 */
package com.dalvovel.net.model.repository.error

import android.util.Log
import com.dalvovel.net.dto.error.request.ErrorReport
import com.dalvovel.net.dto.trek.request.AdBo
import com.dalvovel.net.dto.trek.response.TrekNativeAdDto
import com.dalvovel.net.service.error.ErrorReportService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.io.IOException

internal class ErrorReportRepository(private val errorReportService: ErrorReportService) {

    private val TAG = "ErrorReportService"

    suspend fun postError(errorReport: ErrorReport<AdBo, TrekNativeAdDto>): Flow<ResponseBody> {
        return flow<ResponseBody> {
            try {
                errorReportService.postError(errorReport)
            } catch (e: HttpException) {
                Log.d(TAG, "${e.localizedMessage}")
            } catch (e: IOException) {
                Log.d(TAG, "${e.localizedMessage}")
            }
        }.catch { e ->
            Log.d(TAG, "${e.localizedMessage}")
        }.flowOn(Dispatchers.IO)
    }
}
