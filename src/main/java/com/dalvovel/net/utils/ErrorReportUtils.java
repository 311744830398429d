/*
 * Sends fetch-ad error reports through one ErrorReportController, which the static block builds
 * once when the class loads. sendFetchAdError stamps each report with a fixed request path and
 * passes it to postError.
 */
package com.dalvovel.net.utils;

import com.dalvovel.net.controller.error.ErrorReportController;
import com.dalvovel.net.dto.error.request.ErrorReport;
import com.dalvovel.net.dto.trek.request.AdBo;
import com.dalvovel.net.dto.trek.response.TrekNativeAdDto;
import com.dalvovel.net.model.repository.error.ErrorReportRepository;
import com.dalvovel.net.network.RetrofitBuilder;
import com.dalvovel.net.service.error.ErrorReportService;
import com.google.android.gms.internal.ads.kw1;
import com.google.android.gms.internal.ads.py;

import java.util.regex.Pattern;

import lf.t_2;

import rg.c0_2;

import se.i_2;

public final class ErrorReportUtils {

    private static final String PATH_POST_AD = "https://fetch.adnet.example/api/v2/fetch";

    public static final ErrorReportUtils INSTANCE = new ErrorReportUtils();

    private static ErrorReportController errorReportController;

    private ErrorReportUtils() {
    }

    static {
        // Runs once per class load. If any step throws, the class fails to initialize and every
        // later use of ErrorReportUtils fails too.
        RetrofitBuilder retrofitBuilder = RetrofitBuilder.INSTANCE;
        Pattern pattern = t_2.d;
        t_2 mediaType = t_2.a_2.a("application/json");
        c0_2.b_2 retrofit = kw1.c("https://report.adnet.example");
        // The HTTP client comes from RetrofitBuilder with its logging interceptor attached.
        retrofit.d(retrofitBuilder.createOkHttpClient(retrofitBuilder.getLoggingInterceptor()));
        // py.c receives the shared JSON instance from TrekSdkSettingsUtils and the
        // application/json media type built above.
        retrofit.a(py.c(TrekSdkSettingsUtils.INSTANCE.getJson(), mediaType));
        ErrorReportService service = retrofit.c().b(ErrorReportService.class);
        errorReportController = new ErrorReportController(new ErrorReportRepository(service));
    }

    public final void sendFetchAdError(ErrorReport<AdBo, TrekNativeAdDto> errorReport) {
        i_2.f(errorReport, "errorReport");
        // Replaces any path already set on the report, so every report sent here carries
        // PATH_POST_AD.
        errorReport.setRequestFullPath(PATH_POST_AD);
        errorReportController.postError(errorReport);
    }
}
