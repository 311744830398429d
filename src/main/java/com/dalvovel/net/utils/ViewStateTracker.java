/*
 * Connects a native ad's on-screen view to impression reporting and to the ad's OM session. The
 * constructor replaces any OM factory already stored on the ad with a new one.
 * launchViewStateTracker must then be called with the container and an optional media view. It
 * registers the listeners, marks the container's children as friendly obstructions and starts
 * impression detection once content has loaded. Window attach and detach, and the hosting
 * activity's lifecycle events, pause and resume both detection and the media view. destroy undoes
 * all of this, and because the factory lives on the ad, each method reads it from the ad again.
 */
package com.dalvovel.net.utils;

import af.k1_2;
import af.p0_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.j_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.n0_2;

import com.dalvovel.net.dto.trek.response.TrekNativeAd;
import com.dalvovel.net.extension.DoubleKt;
import com.dalvovel.net.extension.LifecycleKt;
import com.dalvovel.net.trek.ads.TrekAdListener;
import com.dalvovel.net.trek.ads.TrekMediaView;
import com.dalvovel.net.trek.ads.controller.trek.TrekAdController;
import com.dalvovel.net.trek.ads.vast.DalvovelPlayerView;
import com.dalvovel.net.trek.ads.webview.DalvovelWebView;
import com.dalvovel.net.trek.om.TrekOmCustomReferenceData;
import com.dalvovel.net.trek.om.TrekOmFactory;

import if_.a_2;

import m5.b_2;
import m5.c_2;
import m5.d_2;
import m5.e_2;
import m5.f_2;
import m5.g_2;

import se.i_2;
import se.t_2;

/**
 * Acts as its own attach-state listener, as the lifecycle observer through onStateChanged, and as
 * the impression callback through onImpression.
 */
public final class ViewStateTracker implements View.OnAttachStateChangeListener, m_2, c_2 {
    private final TrekNativeAd trekNativeAd;

    private final String TAG = "ViewStateTracker";

    /**
     * Stays null for ads without a media view. It decides which path onImpression reports through,
     * and whether pause, resume and destroy also act on media.
     */
    private TrekMediaView trekMediaView;

    /**
     * Replaced on each launchImpression and set to null by destroyImpressionManager. While it is
     * null, pause and resume leave detection alone.
     */
    private e_2 impressionProvider;
    /**
     * Holds the lifecycle taken from the container's FragmentActivity. It is null for any other
     * context, and then only attach and detach drive pause and resume.
     */
    private j_2 lifecycle;
    /**
     * Kept so destroy can unregister the attach listener. It is null until launch.
     */
    private View containerView;

    public ViewStateTracker(TrekNativeAd trekNativeAd) {
        this.trekNativeAd = trekNativeAd;
        initOm();
    }

    /**
     * Stops the session on any factory the ad already carries before installing a new one, so
     * tracking the same ad again does not leave two sessions open. The new factory gets the ad's
     * content URL and the content title serialized through the shared JSON instance. It also gets
     * the ad's OM resources before it is stored back on the ad.
     */
    private void initOm() {
        TrekOmFactory oldFactory = trekNativeAd.getTrekOmFactory$trek_sdk_release();
        if (oldFactory != null) {
            oldFactory.stopAdSession();
        }
        trekNativeAd.setTrekOmFactory$trek_sdk_release(null);
        TrekOmFactory factory = new TrekOmFactory();
        factory.setContentUrl(trekNativeAd.getContentUrl$trek_sdk_release());
        a_2 json = TrekSdkSettingsUtils.INSTANCE.getJson();
        TrekOmCustomReferenceData referenceData =
                new TrekOmCustomReferenceData(trekNativeAd.getContentTitle$trek_sdk_release());
        factory.setCustomReferenceData(
                json.c(c5.e_2.j(json.b, t_2.c(TrekOmCustomReferenceData.class)), referenceData));
        factory.initNativeAdSession(trekNativeAd.getOmRes$trek_sdk_release());
        trekNativeAd.setTrekOmFactory$trek_sdk_release(factory);
    }

    /**
     * Registers the view with both the ad's factory and the media view. Either half is skipped
     * when that object is absent.
     */
    public final void addFriendlyObstruction(View view) {
        TrekOmFactory factory = trekNativeAd.getTrekOmFactory$trek_sdk_release();
        if (factory != null) {
            factory.addFriendlyObstruction(view);
        }
        TrekMediaView mediaView = this.trekMediaView;
        if (mediaView != null) {
            mediaView.addFriendlyObstruction(view);
        }
    }

    /**
     * mediaView may be null. It is stored before the child loop so that the addFriendlyObstruction
     * calls below also reach the media view.
     */
    public final void launchViewStateTracker(View containerView, TrekMediaView mediaView) {
        this.trekMediaView = mediaView;
        containerView.addOnAttachStateChangeListener(this);
        Context context = containerView.getContext();
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        j_2 activityLifecycle = activity != null ? activity.getLifecycle() : null;
        this.lifecycle = activityLifecycle;
        if (activityLifecycle != null) {
            LifecycleKt.addObserverExt(activityLifecycle, this);
        }
        // Only direct children are registered. Nested descendants are not walked, and a container
        // that is not a ViewGroup registers nothing.
        if (containerView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) containerView;
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                addFriendlyObstruction(group.getChildAt(index));
            }
        }
        trekNativeAd.setNativeAdClickAction(containerView);
        this.containerView = containerView;
        // With a media view, impression detection and OM registration wait until the media reports
        // it has loaded. Without one, both start at once on the container.
        if (mediaView != null) {
            mediaView.setTrekMediaViewListener(new TrekMediaView.TrekMediaViewListener() {
                @Override
                public void onLoaded(View view) {
                    launchImpression(mediaView);
                    // Web content starts its OM session here. Player content gets a pause and
                    // resume instead, and no session is started on this path.
                    if (view instanceof DalvovelWebView) {
                        buildOmTracker(mediaView);
                    } else if (view instanceof DalvovelPlayerView) {
                        mediaView.pause();
                        mediaView.resume();
                    }
                }
            });
            mediaView.load(containerView, trekNativeAd);
        } else {
            launchImpression(containerView);
            buildOmTracker(containerView);
        }
    }

    /**
     * Registers the view, starts the session and sends the loaded event, in that order. Each step
     * reads the factory from the ad again and is skipped when the ad holds none, for example after
     * destroy.
     */
    private void buildOmTracker(View view) {
        TrekOmFactory factory = trekNativeAd.getTrekOmFactory$trek_sdk_release();
        if (factory != null) {
            factory.registerAdView(view);
        }
        factory = trekNativeAd.getTrekOmFactory$trek_sdk_release();
        if (factory != null) {
            factory.startAdSession();
        }
        factory = trekNativeAd.getTrekOmFactory$trek_sdk_release();
        if (factory != null) {
            factory.loadedAdEvents();
        }
    }

    /**
     * ON_DESTROY of the host runs the full destroy, so cleanup happens even if the caller never
     * calls destroy. All other events are ignored.
     */
    @Override
    public void onStateChanged(androidx.lifecycle.o_2 source, j_2.b_2 event) {
        switch (event) {
            case ON_RESUME:
                resume();
                break;
            case ON_PAUSE:
                pause();
                break;
            case ON_DESTROY:
                destroy();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        resume();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        pause();
    }

    /**
     * Stops detection, removes both listeners, clears obstructions and stops the OM session. It
     * then clears the factory from the ad, so later calls find none. When called before launch,
     * the null checks skip the listener removals.
     */
    public final void destroy() {
        destroyImpressionManager();
        j_2 currentLifecycle = this.lifecycle;
        if (currentLifecycle != null) {
            LifecycleKt.removeObserverExt(currentLifecycle, this);
        }
        View container = this.containerView;
        if (container != null) {
            container.removeOnAttachStateChangeListener(this);
        }
        TrekOmFactory factory = trekNativeAd.getTrekOmFactory$trek_sdk_release();
        if (factory != null) {
            factory.removeAllFriendlyObstructions();
        }
        factory = trekNativeAd.getTrekOmFactory$trek_sdk_release();
        if (factory != null) {
            factory.stopAdSession();
        }
        trekNativeAd.setTrekOmFactory$trek_sdk_release(null);
        TrekMediaView mediaView = this.trekMediaView;
        if (mediaView != null) {
            mediaView.destroy();
        }
    }

    /**
     * Clears any earlier provider first, so each tracker has one provider at a time. The refresh
     * interval is applied only when positive, so null, 0 or a negative value leave that setting as
     * constructed. The detect percent is applied only when DoubleKt yields a non-null value that
     * passes the check built from 1 and 100.
     */
    private void launchImpression(View view) {
        destroyImpressionManager();
        impressionProvider = new e_2(view);
        f_2 visibleSetting = new f_2();
        Integer visibleRangePercent = DoubleKt.getDetectPercent(
                trekNativeAd.getImpressionSetting$trek_sdk_release().getImpDetectPercent());
        if (visibleRangePercent != null && new we.c_2(1, 100).a(visibleRangePercent)) {
            visibleSetting.a = visibleRangePercent;
        }
        Long duration = trekNativeAd.getImpressionSetting$trek_sdk_release().getImpRefreshMillis();
        if (duration != null && duration > 0L) {
            visibleSetting.b = duration;
        }
        // The ad's own impression listener wins, so this tracker's onImpression runs only when the
        // ad has none. This object is still assigned to the provider's c field in either case.
        c_2 listener = trekNativeAd.getImpressionListener$trek_sdk_release();
        if (listener == null) {
            listener = this;
        }
        e_2 provider = this.impressionProvider;
        if (provider != null) {
            provider.d = visibleSetting;
            provider.b = listener;
            provider.c = this;
            provider.a();
        }
    }

    /**
     * Reports a unit instance id at most once, by caching the id after the reports are sent. With
     * a media view, the main reporting goes to it. Otherwise the controller fires the main
     * impression URL and then each third-party URL in order. The OM impression and onAdImpression
     * fire on both paths.
     */
    @Override
    public void onImpression(View view) {
        // Skip when this unit instance has already reported an impression
        if (!i_2.a(TrekSdkSettingsUtils.INSTANCE.getUnitInstanceIdCache().get(trekNativeAd.getUnitInstanceId()),
                trekNativeAd.getUnitInstanceId())) {
            TrekMediaView mediaView = this.trekMediaView;
            if (mediaView != null) {
                mediaView.notifyCatrunImpressionOccurred();
            } else {
                TrekAdController controller = trekNativeAd.getTrekAdController$trek_sdk_release();
                if (controller != null) {
                    controller.getImpressionEvent(trekNativeAd.getImpressionUrl$trek_sdk_release());
                }
                for (String url : trekNativeAd.getThirdPartyImpUrls$trek_sdk_release()) {
                    TrekAdController thirdPartyController = trekNativeAd.getTrekAdController$trek_sdk_release();
                    if (thirdPartyController != null) {
                        thirdPartyController.getThirdPartyImpressionEvent(url);
                    }
                }
            }
            TrekOmFactory factory = trekNativeAd.getTrekOmFactory$trek_sdk_release();
            if (factory != null) {
                factory.fireImpression();
            }
            TrekAdListener adListener = trekNativeAd.getTrekAdListener$trek_sdk_release();
            if (adListener != null) {
                adListener.onAdImpression();
            }
            TrekSdkSettingsUtils.INSTANCE.setUnitInstanceIdCache(trekNativeAd.getUnitInstanceId());
        }
    }

    /**
     * Ratio and percent updates are received but not acted on.
     */
    @Override
    public void onRatio(double ratio) {}

    @Override
    public void onVisibleRangePercent(double percent) {}


    /**
     * Sets the provider to null even when it had no detector, so pause and resume skip detection
     * until the next launchImpression.
     */
    private void destroyImpressionManager() {
        e_2 provider = this.impressionProvider;
        if (provider != null) {
            b_2 detector = provider.e;
            if (detector != null) {
                n0_2.f(detector.e);
            }
        }
        impressionProvider = null;
    }

    /**
     * Gives the detector a new scope from p0_2.b and a fresh job, so a later resume can run
     * detection again on the same detector. The media view is paused as well.
     */
    public final void pause() {
        e_2 provider = this.impressionProvider;
        if (provider != null) {
            b_2 detector = provider.e;
            if (detector != null) {
                // Cancel the running detection and prepare a fresh scope
                n0_2.f(detector.e);
                kotlinx.coroutines.scheduling.b_2 dispatcher = p0_2.b;
                k1_2 job = new k1_2(null);
                dispatcher.getClass();
                detector.e = n0_2.d(je.f_2.a_2.a(dispatcher, job));
            }
        }
        TrekMediaView mediaView = this.trekMediaView;
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    /**
     * Runs on both attach and ON_RESUME, so it can be called twice in a row. Each call sets the
     * tracker's h to -1, hands a new d_2 block to af.f_2.a together with the provider's g, and
     * then resumes the media view.
     */
    public final void resume() {
        e_2 provider = this.impressionProvider;
        if (provider != null) {
            g_2 tracker = provider.f;
            if (tracker != null) {
                tracker.h = -1;
            }
            d_2 block = new d_2(provider, null);
            af.f_2.a(provider.g, null, block, 3);
        }
        TrekMediaView mediaView = this.trekMediaView;
        if (mediaView != null) {
            mediaView.resume();
        }
    }
}
