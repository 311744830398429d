/*
 * Declares the Retrofit endpoints that generate and refresh user EIDs; each suspends until the
 * POST completes and yields the decoded body. The fixed-path pair resolves against the client's
 * base URL, while the @Url overloads take the address per call.
 */
package com.dalvovel.net.service.eids;

import com.dalvovel.net.dto.eids.request.EidsGenerationRequestBody;
import com.dalvovel.net.dto.eids.request.EidsRefreshRequestBody;
import com.dalvovel.net.dto.eids.response.UserEids;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EidsService {

    @POST("/api/v1.0/eids/generate")
    Object generate(@NotNull @Body EidsGenerationRequestBody body, @NotNull Continuation<? super ArrayList<UserEids>> continuation);

    @POST("/api/v1.0/eids/refresh")
    Object refresh(@NotNull @Body EidsRefreshRequestBody body, @NotNull Continuation<? super UserEids> continuation);

    /**
     * Same request as the generate above, but sent to the caller-supplied url; a relative value
     * resolves against the base URL.
     */
    @POST
    Object generate(@NotNull @Url String url, @NotNull @Body EidsGenerationRequestBody body, @NotNull Continuation<? super ArrayList<UserEids>> continuation);

    @POST
    Object refresh(@NotNull @Url String url, @NotNull @Body EidsRefreshRequestBody body, @NotNull Continuation<? super UserEids> continuation);
}
