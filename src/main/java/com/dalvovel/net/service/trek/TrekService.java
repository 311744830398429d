/*
 * Declares the Retrofit calls for the ad backend: an init POST, ad fetches returning a decoded
 * TrekNativeAdDto, tracking GETs and an image download. All are suspend calls; those returning
 * Response<ResponseBody> hand back the raw response, whose body the caller must close.
 */
package com.dalvovel.net.service.trek;

import com.dalvovel.net.dto.trek.request.AdBo;
import com.dalvovel.net.dto.trek.response.TrekNativeAdDto;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TrekService {

    @POST("/api/init")
    Object init(@NotNull @Body AdBo body, @NotNull Continuation<? super Response<okhttp3.ResponseBody>> continuation);

    @POST("/api/v2/fetch")
    Object postAd(@NotNull @Body AdBo body, @NotNull Continuation<? super TrekNativeAdDto> continuation);

    @GET
    Object getImpressionEvent(@Url @NotNull String url, @NotNull Continuation<? super Response<okhttp3.ResponseBody>> continuation);

    @GET
    Object getClickEvent(@Url @NotNull String url, @NotNull Continuation<? super Response<okhttp3.ResponseBody>> continuation);

    @GET
    Object getThirdPartyImpressionEvent(@Url @NotNull String url, @NotNull Continuation<? super Response<okhttp3.ResponseBody>> continuation);

    @GET
    Object getThirdPartyClickEvent(@Url @NotNull String url, @NotNull Continuation<? super Response<okhttp3.ResponseBody>> continuation);

    @Streaming
    @GET
    Object getImage(@Url @NotNull String url, @NotNull Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Fetches an ad from a caller-chosen url instead of the fixed /api/v2/fetch path.
     */
    @POST
    Object postAd(@Url @NotNull String url, @NotNull @Body AdBo body, @NotNull Continuation<? super TrekNativeAdDto> continuation);
}
