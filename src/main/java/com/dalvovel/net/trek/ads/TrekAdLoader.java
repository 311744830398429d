/*
 * Sends native-ad requests and routes their results to a TrekAdListener. The nested Builder
 * creates a TrekAdController backed by two Retrofit TrekService instances and registers one
 * callback object on it. build() hands the builder itself to the loader, which reads the
 * controller and placement id from it on every load. A load checks the client id, refreshes user
 * eids, assembles an AdBo from device, user and request data, and posts it. The callback attaches
 * the listener and controller to each returned ad, then reports success or failure to the
 * listener.
 */
package com.dalvovel.net.trek.ads;

import android.content.Context;

import com.dalvovel.net.dto.trek.request.AdBo;
import com.dalvovel.net.dto.trek.request.Payload;
import com.dalvovel.net.dto.trek.response.TrekNativeAd;
import com.dalvovel.net.model.repository.trek.TrekRepository;
import com.dalvovel.net.network.Resource;
import com.dalvovel.net.network.RetrofitBuilder;
import com.dalvovel.net.service.trek.TrekService;
import com.dalvovel.net.trek.ads.controller.trek.TrekAdController;
import com.dalvovel.net.utils.DeviceUtils;
import com.dalvovel.net.utils.TrekSdkSettingsUtils;
import com.dalvovel.net.utils.UserInfoUtils;
import com.google.android.gms.internal.ads.ConverterFactories;
import com.google.android.gms.internal.ads.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import lf.MediaType;

import rg.Retrofit;

import se.Checks;

public final class TrekAdLoader {
    /**
     * Kept by reference, not copied, so later setPlaceUid$trek_sdk_release or withAdListener calls
     * on the builder affect subsequent loads and callbacks.
     */
    private final Builder build;

    public TrekAdLoader(Builder build) {
        Checks.checkParam(build, "build");
        this.build = build;
    }

    public final void loadAd(TrekAdRequest trekAdRequest) {
        Checks.checkParam(trekAdRequest, "trekAdRequest");

        // Order matters: the client-id check throws before any eid refresh or post, and the eid
        // refresh runs before getAdBo reads UserInfoUtils.getUserInfo().
        checkClientId();
        updateUserEids();
        build.getTrekAdController$trek_sdk_release().postAd(getAdBo(trekAdRequest));
    }

    /**
     * Same steps as loadAd, but adsCount goes to postAds unchanged; nothing here checks its range,
     * so zero or negative counts reach the controller as given.
     */
    public final void loadAds(TrekAdRequest trekAdRequest, int adsCount) {
        Checks.checkParam(trekAdRequest, "trekAdRequest");

        checkClientId();
        updateUserEids();
        build.getTrekAdController$trek_sdk_release().postAds(getAdBo(trekAdRequest), adsCount);
    }

    /**
     * An empty client id from TrekSdkSettingsUtils makes both loadAd and loadAds throw
     * IllegalArgumentException instead of sending a request.
     */
    private final void checkClientId() {
        String clientId = TrekSdkSettingsUtils.INSTANCE.getClientId();

        if (clientId.length() == 0) {
            throw new IllegalArgumentException("The Trek SDK was initialized incorrectly.");
        }
    }

    /**
     * Combines device and user info from the singletons, a fixed SDK label and integer, the
     * mediation version and code from the request, the builder's current placement id, and a
     * Payload of category, content URL, title and meta; the remaining AdBo arguments are filled
     * positionally as shown.
     */
    private final AdBo getAdBo(TrekAdRequest trekAdRequest) {
        return new AdBo(
                DeviceUtils.INSTANCE.getDevice(),
                UserInfoUtils.INSTANCE.getUserInfo(),
                "android_5.1.0-rc2",
                Integer.parseInt("25"),
                trekAdRequest.getMediationVersion(),
                trekAdRequest.getMediationVersionCode(),
                build.getPlaceUid$trek_sdk_release(),
                new Payload(
                        trekAdRequest.getCategory(),
                        trekAdRequest.getContentUrl(),
                        trekAdRequest.getContentTitle(),
                        trekAdRequest.getMeta()
                ),
                null, null, null, null, null, null, null, 32512, null
        );
    }

    private final void updateUserEids() {
        UserInfoUtils.INSTANCE.setUserEidsItemList();
    }

    /**
     * Construction does all setup: it creates the result callback, then the controller, then
     * registers the callback on it. The listener may be set afterwards with withAdListener,
     * because each callback reads trekAdListener at the moment a result arrives.
     */
    public static final class Builder {

        /**
         * Null until initTrekController runs; read it through
         * getTrekAdController$trek_sdk_release, which throws instead of returning null.
         */
        public TrekAdController trekAdController;
        private TrekAdListener trekAdListener;
        private final Context context;
        private String placeUid;
        private TrekAdController.OnTrekAdListener onTrekAdListener;

        public Builder(Context context, String placeUid) {
            Checks.checkParam(context, "context");
            Checks.checkParam(placeUid, "placeUid");
            this.context = context;
            this.placeUid = placeUid;
            // Created before initTrekController and initTrekAdListener, so that the registration
            // step, which runs last, has a non-null callback to pass to the controller.
            onTrekAdListener = new TrekAdController.OnTrekAdListener() {
                @Override
                public void onTrekAd(Resource<TrekNativeAd> resource) {
                    Checks.checkParam(resource, "resource");

                    // Success with null data and Error with null message both return silently, and
                    // any other Resource subtype falls through both branches, so the listener
                    // hears nothing in those cases.
                    if (resource instanceof Resource.Success) {
                        TrekNativeAd trekNativeAd = resource.getData();
                        if (trekNativeAd == null) {
                            return;
                        }

                        // The ad is given the listener and controller before onAdLoaded fires;
                        // with no listener set, the ad receives null and no callback is made.
                        trekNativeAd.setTrekAdListener$trek_sdk_release(Builder.this.trekAdListener);
                        trekNativeAd.setTrekAdController$trek_sdk_release(Builder.this.getTrekAdController$trek_sdk_release());

                        TrekAdListener listener = Builder.this.trekAdListener;
                        if (listener != null) {
                            listener.onAdLoaded(trekNativeAd);
                        }
                    } else if (resource instanceof Resource.Error) {
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage == null) {
                            return;
                        }
                        TrekAdListener listener = Builder.this.trekAdListener;
                        if (listener != null) {
                            listener.onAdFailedToLoad(errorMessage);
                        }
                    }
                }

                @Override
                public void onTrekAds(List<? extends Resource<TrekNativeAd>> resources) {
                    Checks.checkParam(resources, "resources");

                    // An empty result list produces no callback at all.
                    if (resources.isEmpty()) {
                        return;
                    }

                    // get trekNativeAd list
                    ArrayList<TrekNativeAd> trekNativeAds = new ArrayList<>();
                    for (Resource<TrekNativeAd> resource : resources) {
                        TrekNativeAd data = resource.getData();
                        if (data != null) {
                            trekNativeAds.add(data);
                        }
                    }

                    // get errorMessage list
                    ArrayList<String> errorMessages = new ArrayList<>();
                    for (Resource<TrekNativeAd> resource : resources) {
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage != null) {
                            errorMessages.add(errorMessage);
                        }
                    }

                    // Any loaded ad wins, and errors are reported only when no ad came back.
                    // Example: [Success(A), Error("timeout"), Error("quota")] yields
                    // onAdsLoaded([A]) and both messages are dropped; [Error("timeout"),
                    // Error("quota")] yields onAdsFailedToLoad(["timeout", "quota"]). If every
                    // entry has null data and a null message, nothing is called.
                    if (!trekNativeAds.isEmpty()) {
                        for (TrekNativeAd trekNativeAd : trekNativeAds) {
                            trekNativeAd.setTrekAdListener$trek_sdk_release(Builder.this.trekAdListener);
                            trekNativeAd.setTrekAdController$trek_sdk_release(Builder.this.getTrekAdController$trek_sdk_release());
                        }
                        TrekAdListener listener = Builder.this.trekAdListener;
                        if (listener != null) {
                            listener.onAdsLoaded(trekNativeAds);
                        }
                    } else if (!errorMessages.isEmpty()) {
                        TrekAdListener listener = Builder.this.trekAdListener;
                        if (listener != null) {
                            listener.onAdsFailedToLoad(errorMessages);
                        }
                    }
                }
            };

            // Order is required: initTrekAdListener calls getTrekAdController$trek_sdk_release,
            // which throws if initTrekController has not yet set the controller.
            initTrekController();
            initTrekAdListener();
        }

        /**
         * 初始化呼叫廣告 API 的 TrekAdController
         */
        private final void initTrekController() {
            // Builds two TrekService instances against the same base URL, each with a JSON
            // converter from TrekSdkSettingsUtils. Only the first gets the OkHttp client with the
            // logging interceptor, and the second has no client set here. TrekRepository receives
            // them in that order.
            RetrofitBuilder retrofitBuilder = RetrofitBuilder.INSTANCE;
            MediaType mediaType = MediaType.Companion.get("application/json");
            Retrofit.Builder builder = RetrofitFactory.newBuilder("https://r2d2.dalvovel.net");
            builder.client(retrofitBuilder.createOkHttpClient(retrofitBuilder.getLoggingInterceptor()));
            TrekSdkSettingsUtils settings = TrekSdkSettingsUtils.INSTANCE;
            builder.addConverterFactory(ConverterFactories.create(settings.getJson(), mediaType));
            TrekService service = builder.build().create(TrekService.class);

            MediaType mediaType1 = MediaType.Companion.get("application/json");
            Retrofit.Builder builder1 = RetrofitFactory.newBuilder("https://r2d2.dalvovel.net");
            builder1.addConverterFactory(ConverterFactories.create(settings.getJson(), mediaType1));
            TrekService service1 = builder1.build().create(TrekService.class);

            TrekRepository repository = new TrekRepository(service, service1);
            setTrekAdController$trek_sdk_release(new TrekAdController(repository));
        }

        /**
         * Changes the placement id used by later loads, since getAdBo reads it on each call.
         */
        public final void setPlaceUid$trek_sdk_release(String placeUid) {
            Checks.checkParam(placeUid, "<set-?>");
            this.placeUid = placeUid;
        }

        public final void setTrekAdController$trek_sdk_release(TrekAdController trekAdController) {
            Checks.checkParam(trekAdController, "<set-?>");
            this.trekAdController = trekAdController;
        }

        public final TrekAdController getTrekAdController$trek_sdk_release() {
            TrekAdController trekAdController = this.trekAdController;
            // The throw null means the method cannot return null even if
            // throwUninitializedProperty returns normally; throwing null raises
            // NullPointerException.
            if (trekAdController == null) {
                Checks.throwUninitializedProperty("trekAdController");
                throw null;
            }
            return trekAdController;
        }

        public final String getPlaceUid$trek_sdk_release() {
            return placeUid;
        }

        /**
         * Not null-checked: passing null removes the listener, and later results are then dropped
         * by the null checks in the callback.
         */
        public final Builder withAdListener(TrekAdListener trekAdListener) {
            this.trekAdListener = trekAdListener;
            return this;
        }

        private final void initTrekAdListener() {
            getTrekAdController$trek_sdk_release().setOnTrekAdListener(onTrekAdListener);
        }

        /**
         * Passes the builder itself, not a snapshot; repeated calls give loaders that share one
         * controller, callback and listener.
         */
        public final TrekAdLoader build() {
            return new TrekAdLoader(this);
        }
    }
}
