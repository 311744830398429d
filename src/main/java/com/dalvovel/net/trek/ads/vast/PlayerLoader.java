/*
 * Builds and runs an ad video player for a VAST tag URI inside a given player view, and reacts to
 * the player's own events by tearing it down and rebuilding it. initializePlayer records the tag
 * and creates the IMA ads loader, using ImaSdkSettings set to the device language. It passes that
 * loader to a media source factory through a provider lambda, builds the player and hands it to
 * the view and the loader. It then queues one media item whose content is the bundled black_video
 * resource and whose ads configuration carries the tag. The player, ads loader and
 * AudioFocusChangeLoader live in fields: releasePlayer tears them down in order, and
 * initializePlayer replaces them. The ready state is forwarded to the DalvovelPlayerViewListener,
 * while idle or ended repeats the whole cycle from the stored URI.
 */
package com.dalvovel.net.trek.ads.vast;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.view.Surface;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.Metadata;
import androidx.media3.common.c_2;
import androidx.media3.common.f_2;
import androidx.media3.common.j_2;
import androidx.media3.common.k_2;
import androidx.media3.common.n_2;
import androidx.media3.common.o_2;
import androidx.media3.common.s_2;
import androidx.media3.common.w_2;

import b2.t0_2;
import b2.x_2;

import c2.a_2;

import com.dalvovel.net.R;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import ga.k0_2;
import ga.v_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import k1.g0_2;

import m1.b_2;

import n1.f0_2;

import r1.m_2;
import r1.n0_2;
import r1.p_2;
import r1.v0_2;
import r1.v1_2;
import r1.w1_2;
import r1.y0_2;
import r1.z1_2;

import x1.d_2;
import x1.e_2;

public final class PlayerLoader implements o_2.c_2 {

    /**
     * Null before initializePlayer and after releasePlayer; the code casts it to n0_2 wherever it
     * calls into it.
     */
    @Nullable
    private m_2 player;

    /**
     * Kept from the last initializePlayer call and never cleared by releasePlayer, so
     * onPlaybackStateChanged can rebuild the player from the same tag.
     */
    @Nullable
    private Uri adTagUri;

    private final Context context;
    private final DalvovelPlayerView.DalvovelPlayerViewListener dalvovelPlayerViewListener;

    /**
     * Replaced at each initializePlayer and set to null by releasePlayer. The provider lambda
     * reads it at call time, not when the lambda is made.
     */
    @Nullable
    private d_2 imaAdsLoader;

    private androidx.media3.ui.d_2 styledPlayerView;

    private final ImageView volumeImageView;


    /**
     * Created only on the success path at the end of initializePlayer. releasePlayer calls destroy
     * on it but keeps the reference until the next successful initializePlayer replaces it.
     */
    @Nullable
    private AudioFocusChangeLoader audioFocusChangeLoader = null;


    private String TAG = "PlayerLoader";

    /**
     * Only stores its collaborators; no player or ads loader exists until initializePlayer runs.
     */
    public PlayerLoader(Context context,DalvovelPlayerView.DalvovelPlayerViewListener dalvovelPlayerViewListener ,androidx.media3.ui.d_2 styledPlayerView,  ImageView volumeImageView){
        this.context = context;
        this.dalvovelPlayerViewListener = dalvovelPlayerViewListener;
        this.styledPlayerView = styledPlayerView;
        this.volumeImageView = volumeImageView;

    }


    /**
     * Adds "_tw" only when the language is "zh" and the country is "TW" or "tw". For example, zh
     * with TW gives "zh_tw", while zh with CN stays "zh" and en with TW stays "en".
     */
    private String getLanguage(){
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        if (
                (Objects.equals(language, "zh") && Objects.equals(country, "TW")) ||
                        (Objects.equals(language, "zh") && Objects.equals(country, "tw"))

        ) {
            language += "_tw";

        }
        return  language;
    }


    /**
     * Overwrites player and imaAdsLoader without releasing the previous ones;
     * onPlaybackStateChanged calls releasePlayer before calling this again.
     */
    public void initializePlayer(Uri adTagUri) {

        this.adTagUri = adTagUri;

        ImaSdkSettings imaSdkSettings =  ImaSdkFactory.getInstance().createImaSdkSettings();
        imaSdkSettings.setLanguage(getLanguage());

        // This local shadows the context field with the application context. The ads loader, data
        // source builder and player builder all receive application context, and the resource URI
        // below takes its package name from this local.
        Context context = this.context.getApplicationContext();
        d_2.a_2 imaFactory = new d_2.a_2();

        // The ad load timeout is 10000 ms, that is 10 seconds. These values and the two flags go
        // to e_2.a_2 by position, so their order must match its parameters.
        long adLoadTimeoutMs = 10000;
        int vastLoadTimeoutMs = -1;
        int mediaLoadTimeoutMs = -1;

        boolean focusSkipButtonWhenAvailable = true;
        boolean playAdBeforeStartPosition = true;

        e_2.a_2 imaConfiguration = new e_2.a_2(adLoadTimeoutMs, vastLoadTimeoutMs, mediaLoadTimeoutMs, focusSkipButtonWhenAvailable, playAdBeforeStartPosition, -1, imaSdkSettings);
        imaAdsLoader = new d_2(context.getApplicationContext(), imaConfiguration, imaFactory);

        // 3 = fill
        styledPlayerView.setResizeMode(3);

        Context context2 = this.context.getApplicationContext();
        p1.i_2.a_2 dataSourceFactoryBuilder = new p1.i_2.a_2(context2);

        k2.j_2 loadErrorHandlingPolicy = new k2.j_2();

        b2.o_2 mediaSourceFactory = new b2.o_2(dataSourceFactoryBuilder,loadErrorHandlingPolicy);

        // The provider ignores its adsConfiguration argument and returns whatever imaAdsLoader
        // holds when it is called, so it yields null once releasePlayer has run.
        a_2.b_2 adsLoaderProvider = adsConfiguration -> getImaAdsLoader();
        mediaSourceFactory.c = adsLoaderProvider;
        mediaSourceFactory.d = styledPlayerView;

        Context discardPlayerContext = this.context.getApplicationContext();
        m_2.b_2 builder2 = new m_2.b_2(discardPlayerContext);


        n1.a_2.d(!builder2.t);
        builder2.d = new p_2(mediaSourceFactory);
        n1.a_2.d(!builder2.t);
        builder2.t = true;

        // The player is stored first because styledPlayerView and imaAdsLoader both receive it by
        // reading it back through getPlayer.
        setPlayer(new n0_2(builder2));

        styledPlayerView.setPlayer(getPlayer());
        if(imaAdsLoader != null) {
            imaAdsLoader.h(getPlayer());
        }

        // The content URI names the app's raw black_video resource by its numeric id under the
        // android.resource scheme; adTagUri is attached to the same item below.
        int blackVideoId = R.raw.black_video;
        Uri uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(String.valueOf(blackVideoId))
                .build();

        j_2.b_2 builder3 = new j_2.b_2();
        builder3.b = uri;

        // The item's ads configuration is built from adTagUri, so the ad request goes with the
        // media item rather than with the player.
        j_2.a_2.a_3 adsConfigurationBuilder = new j_2.a_2.a_3(adTagUri);
        builder3.i = new j_2.a_2(adsConfigurationBuilder);
        j_2  item = builder3.a();

        if (getPlayer() != null) {

            m_2 it = getPlayer();
            k0_2 mediaItems = v_2.t(item);

            c_2 player0 = (c_2) it;
            n0_2 exoPlayerImpl = (n0_2) player0;
            exoPlayerImpl.y0();
            // All media items are turned into media sources through exoPlayerImpl.q before the
            // current playlist is touched.
            ArrayList mediaSources = new ArrayList();
            for (int i = 0; i < mediaItems.size(); i++) {
                mediaSources.add(exoPlayerImpl.q.b((j_2) mediaItems.get(i)));
            }
            exoPlayerImpl.y0();
            exoPlayerImpl.j0(exoPlayerImpl.g0);
            exoPlayerImpl.getCurrentPosition();
            exoPlayerImpl.G++;
            ArrayList holders = exoPlayerImpl.o;
            // Existing holders are removed from the last index down to 0, so no removal shifts an
            // index still to be visited; with 3 holders, indices 2, 1 and 0 go in turn. L is then
            // updated with the removed count.
            if (!holders.isEmpty()) {
                int size = holders.size();
                for (int i = size - 1; i >= 0; i--) {
                    holders.remove(i);
                }
                exoPlayerImpl.L = exoPlayerImpl.L.c(size);
            }
            ArrayList holderList = new ArrayList();
            // Each new holder goes into holderList, and a matching entry is inserted into holders
            // at i2 + 0. Because holders was just emptied, entries land at 0, 1, and so on, in
            // source order.
            for (int i2 = 0; i2 < mediaSources.size(); i2++) {
                v1_2.c_2 mediaSourceHolder = new v1_2.c_2((x_2) mediaSources.get(i2), exoPlayerImpl.p);
                holderList.add(mediaSourceHolder);
                holders.add(i2 + 0, new n0_2.d_2(mediaSourceHolder.a.o, mediaSourceHolder.b));
            }
            exoPlayerImpl.L = exoPlayerImpl.L.f(holderList.size());
            z1_2 playlistTimeline = new z1_2(holders, exoPlayerImpl.L);
            // Continues only when the timeline is empty or its k is above -1; otherwise k1.p_2 is
            // thrown at the end.
            if (playlistTimeline.q() || -1 < playlistTimeline.k) {
                int startWindowIndex = playlistTimeline.b(exoPlayerImpl.F);
                w1_2 newPlaybackInfo = exoPlayerImpl.l0(exoPlayerImpl.g0, playlistTimeline, exoPlayerImpl.m0(playlistTimeline, startWindowIndex, -9223372036854775807L));
                int maskingPlaybackState = newPlaybackInfo.e;
                // When startWindowIndex is not -1 and the state is not 1, the state becomes 4 if
                // the timeline is empty or the index is at or past k, and 2 otherwise. For
                // example, a timeline with k of 1 and index 0 gives 2.
                if (startWindowIndex != -1 && maskingPlaybackState != 1) {
                    maskingPlaybackState = (playlistTimeline.q() || startWindowIndex >= playlistTimeline.k) ? 4 : 2;
                }
                w1_2 maskedPlaybackInfo = newPlaybackInfo.g(maskingPlaybackState);
                y0_2 internalPlayer = exoPlayerImpl.k;
                t0_2 shuffleOrder = exoPlayerImpl.L;
                internalPlayer.getClass();
                y0_2.a_2 mediaSourceListUpdate = new y0_2.a_2(holderList, shuffleOrder, startWindowIndex, f0_2.I(-9223372036854775807L));
                internalPlayer.j.j(17, mediaSourceListUpdate).a();
                exoPlayerImpl.w0(maskedPlaybackInfo, 0, 1, !exoPlayerImpl.g0.b.a.equals(maskedPlaybackInfo.b.a) && !exoPlayerImpl.g0.a.q(), 4, exoPlayerImpl.i0(maskedPlaybackInfo), -1, false);
                n0_2 playerImpl = (n0_2) it;
                // r0(false) is the call pausePlayer uses to stop, so the new player is left not
                // playing until playPlayer calls r0(true).
                playerImpl.l.a(this);
                playerImpl.d();
                playerImpl.r0(false);

                // Built with this.context itself rather than its application context, and only
                // after the timeline check has passed.
                audioFocusChangeLoader = new AudioFocusChangeLoader(this.context,getPlayer(), volumeImageView);

                return;
            }
            // Reached only when the timeline check fails. By then the player field is already set
            // and attached to the view, but no AudioFocusChangeLoader has been created for it.
            throw new k1.p_2();
        }
    }



    /**
     * Every callback from here down is empty except onPlaybackStateChanged and onPlayerError.
     */
    @Override
    public void onVolumeChanged(float volume) {

    }

    public void onAudioAttributesChanged(@NonNull androidx.media3.common.b_2 audioAttributes) {

    }

    public void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public void onAvailableCommandsChanged(@NonNull o_2.a_2 availableCommands) {

    }

    @Override
    public void onEvents(@NonNull o_2 player, @NonNull o_2.b_2 events) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    /**
     * Idle and ended take the same path: release, then rebuild from adTagUri when it is set. An
     * ended ad therefore comes back on a new player instead of staying stopped.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case 2: // buffering
                break;
            case 3: // ready
                if(dalvovelPlayerViewListener != null) {
                    dalvovelPlayerViewListener.onVideoReady();
                }
                break;
            case 1: // idle
                // Runs first so the old focus handler, ads loader and player are torn down before
                // initializePlayer overwrites their fields.
                releasePlayer();

                Uri uri =  adTagUri;
                if (uri != null) {
                    initializePlayer(uri);

                }

                break;

            case 4: // ended
                releasePlayer();

                Uri uri2 =  adTagUri;
                if (uri2 != null) {
                    initializePlayer(uri2);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onMediaItemTransition(@Nullable j_2 mediaItem, int reason) {

    }

    @Override
    public void onTimelineChanged(@NonNull s_2 timeline, int reason) {

    }

    @Override
    public void onTracksChanged(@NonNull w_2 tracks) {

    }

    @Override
    public void onMediaMetadataChanged(@NonNull k_2 mediaMetadata) {

    }

    public void onPlaylistMetadataChanged(@NonNull k_2 playlistMetadata) {

    }

    @Override
    public void onMetadata(@NonNull Metadata metadata) {

    }

    @Override
    public void onPlaybackParametersChanged(@NonNull n_2 playbackParameters) {
    }

    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    /**
     * On error only audio focus is given up; the player and ads loader stay in place.
     */
    @Override
    public void onPlayerError(@NonNull androidx.media3.common.m_2 error) {
        AudioFocusChangeLoader audioFocusChangeLoader = getAudioFocusChangeLoader();
        if(audioFocusChangeLoader != null) {
            audioFocusChangeLoader.releaseAbandonAudioFocus();
        }
    }

    @Override
    public void onPlayerErrorChanged(@Nullable androidx.media3.common.m_2 error) {
    }



    @Override
    public void onRenderedFirstFrame() {


    }

    @Override
    public void onDeviceInfoChanged(@NonNull f_2 deviceInfo) {

    }

    public void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public void onVideoSizeChanged(@NonNull androidx.media3.common.x_2 videoSize) {
    }

    @Override
    public void onSkipSilenceEnabledChanged( boolean skipSilenceEnabled ) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    @Deprecated
    public void onCues(@NonNull List cues) {
    }


    @Override
    public void onCues(@NonNull b_2 cueGroup) {
    }


    @Override
    public void onTrackSelectionParametersChanged(@NonNull androidx.media3.common.v_2 parameters) {
    }

    @Override
    public void onShuffleModeEnabledChanged( boolean shuffleModeEnabled ) {
    }

    @Override
    public void onRepeatModeChanged( int repeatMode ) {
    }


    @Override
    public void onPositionDiscontinuity(@NonNull o_2.d_2 oldPosition, @NonNull o_2.d_2 newPosition, int reason) {
    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    @Deprecated
    public void onPlayerStateChanged( boolean playWhenReady, int playbackState) {
    }

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {
    }


    public final void setAudioFocusChangeLoader(AudioFocusChangeLoader audioFocusChangeLoader) {
        this.audioFocusChangeLoader = audioFocusChangeLoader;
    }

    /**
     * A loader set here is what the provider lambda hands out, until initializePlayer or
     * releasePlayer replaces it.
     */
    public final void setImaAdsLoader(d_2 imaAdsLoader){
        this.imaAdsLoader = imaAdsLoader;
    }

    public final AudioFocusChangeLoader getAudioFocusChangeLoader() {
        return audioFocusChangeLoader;
    }

    public final d_2 getImaAdsLoader() {
        return imaAdsLoader;
    }

    @Nullable
    public final m_2 getPlayer() {
        return player;
    }

    public final void setPlayer(@Nullable m_2 player) {
        this.player = player;
    }

    /**
     * A null player makes this a no-op. Otherwise it acts only when the player's j() returns true,
     * giving up audio focus before calling r0(false).
     */
    public final void pausePlayer(){
        m_2 currentPlayer = getPlayer();
        boolean isPlaying = false;

        if(currentPlayer != null){
            isPlaying = ((n0_2) currentPlayer).j();

        }

        if (isPlaying) {
            AudioFocusChangeLoader audioFocusChangeLoader = getAudioFocusChangeLoader();
            if (audioFocusChangeLoader != null) {
                audioFocusChangeLoader.releaseAbandonAudioFocus();
            }
            m_2 needToPause = getPlayer();
            if (needToPause != null) {
                ((n0_2) needToPause).r0(false);
            }
        }
    }

    /**
     * The mirror of pausePlayer: it calls r0(true) only when j() returns false, and it does not
     * touch the AudioFocusChangeLoader.
     */
    public final void playPlayer(){

        m_2 currentPlayer = getPlayer();
        boolean shouldPlay = false;
        if (currentPlayer != null) {
            if(!((n0_2) currentPlayer).j()){
                shouldPlay = true;
            }else{
                shouldPlay = false;
            }

        }


        if (shouldPlay) {

            m_2 needToPlay = getPlayer();
            if(needToPlay != null ) {
                ((n0_2) needToPlay).r0(true);
            }
        }

    }

    /**
     * Every step checks for null, so calling this before initializePlayer only sets player to
     * null. The order is: pause, which also gives up focus if playing; destroy the focus handler;
     * empty the ads loader; pass this to the player's D; then take the player apart.
     */
    public final void releasePlayer(){


        pausePlayer();

        AudioFocusChangeLoader audioFocusChangeLoader_releaseAbandonAudioFocus = getAudioFocusChangeLoader();
        if(audioFocusChangeLoader_releaseAbandonAudioFocus != null) {
            audioFocusChangeLoader_releaseAbandonAudioFocus.destroy();
        }

        d_2 adsLoader = getImaAdsLoader();

        if (adsLoader != null) {

            // Mirrors the h(getPlayer()) call made in initializePlayer, and runs before the
            // loader's other fields are cleared.
            adsLoader.h(null);
            o_2 imaPlayer = adsLoader.l;
            if (imaPlayer != null) {
                imaPlayer.D(adsLoader.d);
                adsLoader.l = null;
                adsLoader.g();
            }

            adsLoader.j = null;

            // The values of both maps f and e are released one by one before each map is cleared,
            // so no entry is left in them after release.
            Iterator it = adsLoader.f.values().iterator();
            while (it.hasNext()) {
                ((x1.c_2) it.next()).release();
            }

            adsLoader.f.clear();
            Iterator it2 = adsLoader.e.values().iterator();
            while (it2.hasNext()) {
                ((x1.c_2) it2.next()).release();
            }
            adsLoader.e.clear();

            // Only the field is cleared, so getImaAdsLoader returns null until initializePlayer
            // builds a new loader.
            imaAdsLoader = null;
        }


        m_2 player07 = getPlayer();
        if(player07 != null) {
            ((n0_2) player07).D(this);
        }

        m_2 player08 = getPlayer();
        if (player08 != null){

            n0_2 exoPlayerImpl = (n0_2) player08;
            Integer.toHexString(System.identityHashCode(exoPlayerImpl));
            int i = f0_2.a;
            HashSet hashSet = k1.v_2.a;
            synchronized (k1.v_2.class) {
                HashSet registeredModules = k1.v_2.a;
            }
            n1.o_2.e();
            exoPlayerImpl.y0();
            // The AudioTrack in O is released and O nulled only when f0_2.a is below 21 and a
            // track is present.
            if (f0_2.a < 21) {
                AudioTrack audioTrack = exoPlayerImpl.O;
                if (audioTrack != null) {
                    audioTrack.release();
                    exoPlayerImpl.O = null;
                }
            }
            exoPlayerImpl.z.a();
            exoPlayerImpl.B.getClass();
            exoPlayerImpl.C.getClass();
            r1.d_2 audioFocusManager = exoPlayerImpl.A;
            audioFocusManager.c = null;
            audioFocusManager.a();
            y0_2 internalPlayer = exoPlayerImpl.k;
            boolean released;
            // Under the internalPlayer lock, if B is already set or the thread behind
            // internalPlayer.l has ended, released is taken as true without sending anything.
            synchronized (internalPlayer) {
                if (!internalPlayer.B && internalPlayer.l.getThread().isAlive()) {
                    internalPlayer.j.h(7);
                    internalPlayer.f0(new v0_2(internalPlayer), internalPlayer.x);
                    released = internalPlayer.B;
                } else {
                    released = true;
                }
            }
            if (!released) {
                exoPlayerImpl.l.e(10, new g0_2(1));
            }
            exoPlayerImpl.l.d();
            exoPlayerImpl.i.f();
            exoPlayerImpl.t.h(exoPlayerImpl.r);
            w1_2 playbackInfo = exoPlayerImpl.g0;
            // g0 is rebuilt step by step, each result assigned back before the next: a() only when
            // its o flag is set, then g(1), then b with its own b. After that p is copied from r
            // and q is set to zero.
            if (playbackInfo.o) {
                exoPlayerImpl.g0 = playbackInfo.a();
            }
            exoPlayerImpl.g0 = exoPlayerImpl.g0.g(1);
            w1_2 playbackInfo2 = exoPlayerImpl.g0;
            exoPlayerImpl.g0 = playbackInfo2.b(playbackInfo2.b);
            exoPlayerImpl.g0.p = exoPlayerImpl.g0.r;
            exoPlayerImpl.g0.q = 0L;
            exoPlayerImpl.r.release();
            exoPlayerImpl.h.d();
            exoPlayerImpl.o0();
            // The surface in Q is released and the field nulled only when one was set.
            Surface surface = exoPlayerImpl.Q;
            if (surface != null) {
                surface.release();
                exoPlayerImpl.Q = null;
            }
            exoPlayerImpl.b0 = b_2.d;
        }
        // Nulled last, because every earlier step reads the player through getPlayer; getPlayer
        // returns null afterwards.
        player = null;

    }


}
