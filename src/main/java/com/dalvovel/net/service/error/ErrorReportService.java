/*
 * Declares one Retrofit suspend call that posts an error report, typed with the ad request and ad
 * response types, to /error on the base URL and returns the raw response.
 */
package com.dalvovel.net.service.error;

import com.dalvovel.net.dto.error.request.ErrorReport;
import com.dalvovel.net.dto.trek.request.AdBo;
import com.dalvovel.net.dto.trek.response.TrekNativeAdDto;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ErrorReportService {

    @POST("/error")
    Object postError(@NotNull @Body ErrorReport<AdBo, TrekNativeAdDto> body, @NotNull Continuation<? super Response<ResponseBody>> continuation);
}
