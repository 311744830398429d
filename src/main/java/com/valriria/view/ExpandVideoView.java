/*
 * Builds an ad video player: a RelativeLayout whose vertical mainLayout holds a video container, a
 * 3-pixel progress bar and, for inline banners, an image or GIF area, with a sound toggle, a
 * countdown text, an ending card of action icons and a close button on top. Both constructors
 * store sizing and mode flags and call initViews, which builds the layout and calls setupMedia to
 * create the StretchVideoView and give it a URI. When the player is prepared, preparedListener
 * starts playback and posts progressUpdater, which re-posts itself while playing and keeps volume,
 * progress, countdown and startPosition in step. Taps go to actionListener, and pause, play and
 * release let the host control playback.
 */
package com.valriria.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.valriria.util.Util;
import com.valriria.util.VideoInfo;
import com.valriria.util.enums.ValririaParams;
import com.valriria.util.enums.Colors;
import com.valriria.util.enums.Drawables;
import com.valriria.util.list.ViewActionListener;

import java.io.File;

/**
 * The isInline and isBanner flags pick one of four layouts for the logo, sound button, ending card
 * and close button.
 */
public class ExpandVideoView extends RelativeLayout {

    /**
     * Bound to the looper of the thread that constructs the view; it runs the progressUpdater
     * chain.
     */
    Handler handler = new Handler();

    Context context;
    /**
     * Carries only the delayed hideEndingCardTask, so removing that callback never touches the
     * progress chain.
     */
    Handler endingHandler = new Handler();
    LinearLayout endingCard;
    ExpandVideoView.StretchVideoView videoView;
    ViewActionListener actionListener;
    /**
     * Width and height in pixels; width also sizes the background bands and the GIF, and both feed
     * the compute methods.
     */
    float width;
    float height;
    MediaPlayer mediaPlayer;
    TextView timeText;
    VideoInfo videoInfo;
    boolean allowSkip = false;
    /**
     * Last duration in milliseconds read while playing; the completion listener uses it to set
     * startPosition.
     */
    int duration = 0;
    /**
     * Resume point in milliseconds; progressUpdater copies the current position into it on each
     * tick, and getStartPosition exposes it.
     */
    int startPosition;
    /**
     * muteTag and soundTag are stored as soundButton's tag, and progressUpdater compares the tag
     * with muteTag to pick the volume, so the two must differ.
     */
    int muteTag = 0;
    int soundTag = 1;
    /**
     * Icon size in pixels; initViews shrinks it to 80% for the close button only after setupMedia
     * and buildImageContent have used the full value.
     */
    int size;
    ImageView soundButton;
    /**
     * Fixed 640 by 360 ratio for banner video height: a width of 1080 gives 360 / 640 × 1080 =
     * 607.
     */
    int videoWidth = 640;
    int videoHeight = 360;
    FrameLayout pauseOverlay;
    boolean logoInside = true;
    ProgressBar progressBar;
    /**
     * Cached decoded countdown text; stays empty until the first updateTimeText call decodes it.
     */
    String timePrefix = "";
    /**
     * True for the first constructor, false for the second.
     */
    boolean isInline = true;
    boolean isBanner = true;
    /**
     * When false, computeVideoHeight also subtracts the status bar height.
     */
    boolean isFullWidth = true;
    LinearLayout mainLayout;

    /**
     * Inline constructor: startPosition stays 0, so playback starts at the beginning, and
     * logoInside and isFullWidth keep their defaults of true.
     */
    public ExpandVideoView(Context context, boolean isB, VideoInfo videoInfo, int size, float w, float h, ViewActionListener actionListener, boolean allowSkip) {
        super(context);
        this.context = context;
        this.videoInfo = videoInfo;
        this.size = size;
        this.actionListener = actionListener;
        width = w;
        height = h;
        isBanner = isB;
        this.allowSkip = allowSkip;
        initViews();
    }


    /**
     * Non-inline constructor; isFullWidth is unboxed when assigned, so passing null throws a
     * NullPointerException, and allowSkip stays false.
     */
    public ExpandVideoView(Context context, VideoInfo videoInfo, int size, float w, float h,
                           boolean isB, int startPosition, boolean logoInside, Boolean isFullWidth, ViewActionListener actionListener) {
        super(context);
        isInline = false;
        this.context = context;
        this.videoInfo = videoInfo;
        this.size = size;
        this.actionListener = actionListener;
        width = w;
        height = h;
        this.startPosition = startPosition;
        this.logoInside = logoInside;
        this.isFullWidth = isFullWidth;
        isBanner = isB;
        initViews();
    }

    /**
     * Adds child to parent and then sets layout params of the parent's exact class, where forceW
     * and forceH choose MATCH_PARENT on that axis and WRAP_CONTENT otherwise. The class match is
     * exact, so for a parent that subclasses these layouts, such as this view, no branch applies
     * and the child keeps the default params its parent's addView gave it.
     */
    @SuppressWarnings("deprecation")
    private void addWithLayoutParams(View child, View parent, String idName, boolean forceW,
                                     boolean forceH) {
        ((ViewGroup) parent).addView(child);
        // The tag holds the id name string, so the child can be found by tag.
        child.setTag(idName);
        if (parent.getClass().equals(RelativeLayout.class)) {
            ViewGroup.LayoutParams rlP = !forceW && !forceH ? new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : ((!forceW && forceH)
                    ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                    : (forceW && !forceH)
                    ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT) : (forceW && forceH) ? new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : null);
            // The four flag combinations are all covered, so the trailing null is never chosen.
            child.setLayoutParams(rlP);
        } else if (parent.getClass().equals(LinearLayout.class)) {
            LinearLayout.LayoutParams llP = null;
            if (!forceW && !forceH)
                llP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            else if (!forceW && forceH)
                llP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            else if (forceW && !forceH)
                llP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            else if (forceW && forceH)
                llP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            child.setLayoutParams(llP);
        } else if (child.getParent().getClass().equals(FrameLayout.class)) {
            child.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The parameter named mainLayout is the RelativeLayout videoContainer, not the field. The
     * media frame is added first so the sound button, time text and ending card, added later, draw
     * above the video.
     */
    @SuppressWarnings("deprecation")
    private void setupMedia(ViewGroup mainLayout) {

        FrameLayout media = new FrameLayout(context);

        mainLayout.addView(media);
        soundButton = new ImageView(context);

        // Non-banner layouts put the sound button in a vertical column with the logo. Banners put
        // the button straight into the container, except a non-inline banner with logoInside
        // false, which adds a half-size image and the logo as a column on the root view.
        if(!isInline){

            if(!isBanner){

                LinearLayout technicLayout = new LinearLayout(context);
                technicLayout.setOrientation(LinearLayout.VERTICAL);
                technicLayout.addView(soundButton, size, size);
                actionListener.setLogo(technicLayout,false);

                mainLayout.addView(technicLayout);

            }else{

                if(logoInside){

                    mainLayout.addView(soundButton, size, size);
                    actionListener.setLogo(this,true);
                }else{

                    LinearLayout technicLayout = new LinearLayout(context);
                    technicLayout.setOrientation(LinearLayout.VERTICAL);

                    ImageView v=new ImageView(context);
                    technicLayout.addView(v, size/2, size/2);
                    actionListener.setLogo(technicLayout,false);
                    addView(technicLayout);

                    mainLayout.addView(soundButton, size, size);
                }
            }

        }else if(isInline){

            if(isBanner){

                mainLayout.addView(soundButton, size, size);
                actionListener.setLogo(this,true);

            }else{

                LinearLayout technicLayout = new LinearLayout(context);
                technicLayout.setOrientation(LinearLayout.VERTICAL);
                technicLayout.addView(soundButton, size, size);
                actionListener.setLogo(technicLayout,false);

                mainLayout.addView(technicLayout);

            }

        }

        // Each tap flips the stored sound flag; the volume itself changes on the next
        // progressUpdater tick.
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSoundState(!videoInfo.soundOn);
            }
        });

        // Sets the button's tag before playback can start, because progressUpdater reads the tag
        // on every tick.
        setSoundState(videoInfo.soundOn);

        timeText = new TextView(context);
        timeText.setShadowLayer(1, 1, 1, Color.GRAY);
        timeText.setTextColor(Color.WHITE);
        mainLayout.addView(timeText);
        // The cast holds because the container is a RelativeLayout and its addView gave timeText
        // RelativeLayout params.
        RelativeLayout.LayoutParams params = (LayoutParams) timeText.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        // The card is built only when not hidden, which is why showEndingCard checks endingCard
        // for null.
        if (!videoInfo.hideEndingCard) {
            buildEndingCard(mainLayout);
        }

        // Fixed dimensions make the video fill width by the computed height instead of keeping the
        // clip's own aspect.
        videoView = new ExpandVideoView.StretchVideoView(context);
        videoView.setDimensions((int) width, computeVideoHeight());
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);

        media.addView(videoView, params);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Records a point one second before the end, so 30000 ms becomes 29000, then asks
                // the listener to close the ad view.
                startPosition = duration - 1000;
                actionListener.closeAdView();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                actionListener.finish();
                return true;
            }
        });
        // The black overlay is added after the video, so it covers it until progressUpdater hides
        // it while playing with startPosition above 0. Even a start at 0 clears it on a later
        // tick, because each tick copies the current position into startPosition.
        pauseOverlay = new FrameLayout(context);
        pauseOverlay.setBackgroundColor(Color.BLACK);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        media.addView(pauseOverlay, params);
        pauseOverlay.getLayoutParams().height = computeVideoHeight();
        // A cached copy at the local path wins when the file exists; otherwise the URL is
        // streamed.
        String path = videoInfo.videoUrl;
        File videoFile = new File(Util.getLocalPath(context, path));
        Uri uri;
        if (videoFile.exists()) {
            uri = Uri.parse(Util.getLocalPath(context, path));
        } else {
            uri = Uri.parse(path);
        }
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setMediaController(null);
        videoView.setDrawingCacheEnabled(true);
        // Playback starts only from this listener, once the player reports it is prepared.
        videoView.setOnPreparedListener(preparedListener);

    }

    /**
     * Changes only the icon, the tag and the shared videoInfo.soundOn flag; volume follows on the
     * next progressUpdater tick.
     */
    @SuppressWarnings("deprecation")
    private void setSoundState(boolean on) {
        if (on) {
            soundButton.setImageDrawable(Drawables.sound.getDrawable(getContext()));
            soundButton.setTag(soundTag);
            videoInfo.soundOn = true;
        } else {
            soundButton.setImageDrawable(Drawables.mute.getDrawable(getContext()));
            soundButton.setTag(muteTag);
            videoInfo.soundOn = false;
        }
    }

    /**
     * Builds five icon bars in a fixed order, and index i selects both the icon and the action, so
     * videoInfo.endingCardActions needs at least five entries. Each call replaces the endingCard
     * field, so after buildImageContent the field refers to the card in the image area.
     */
    @SuppressWarnings("deprecation")
    private void buildEndingCard(ViewGroup mainLayout) {
        String[] iconNames = new String[]{"download", "web", "phone", "fb", "line"};
        endingCard = new LinearLayout(context);
        endingCard.setBackgroundColor(Colors.endingCardBg.getColor());

        // An inline banner gets a horizontal strip along the bottom, 1.3 × size tall; every other
        // mode gets a vertical column on the right, 1.3 × size wide.
        if (isInline && isBanner) {

            addWithLayoutParams(endingCard, mainLayout, "id_endingCard", true, false);
            endingCard.setGravity(Gravity.CENTER_VERTICAL);
            // The cast holds because the parent passed in here is a plain RelativeLayout, so
            // addWithLayoutParams set RelativeLayout params.
            RelativeLayout.LayoutParams params = (LayoutParams) endingCard.getLayoutParams();
            params.addRule(ALIGN_PARENT_BOTTOM);
            endingCard.getLayoutParams().height = (int) (size * 1.3);

        } else {

            endingCard.setOrientation(LinearLayout.VERTICAL);
            endingCard.setGravity(Gravity.CENTER_HORIZONTAL);
            addWithLayoutParams(endingCard, mainLayout, "id_endingCard", false, true);
            RelativeLayout.LayoutParams params = (LayoutParams) endingCard.getLayoutParams();
            params.addRule(ALIGN_PARENT_RIGHT);
            endingCard.getLayoutParams().width = (int) (size * 1.3);

        }

        // The card starts hidden; only showEndingCard makes it visible.
        endingCard.setVisibility(View.GONE);
        for (int i = 0; i < iconNames.length; i++) {
            final int index = i;
            RelativeLayout bar = new RelativeLayout(context);
            endingCard.addView(bar);
            // Each bar gets LinearLayout params from endingCard, and weight 1 shares the space
            // evenly among the visible bars.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
            params.weight = 1;
            ImageView icon = new ImageView(context);
            addWithLayoutParams(icon, bar, "id_" + iconNames[i] + "2", false, false);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            params2.addRule(CENTER_IN_PARENT);
            // The icon is picked by position i, in the same order as iconNames.
            icon.setImageDrawable(Drawables.download.getIndexedDrawable(getContext(), i));
            icon.getLayoutParams().width = size;
            icon.getLayoutParams().height = size;
            // A disabled action's bar is GONE, so its space goes to the other bars.
            if (videoInfo.endingCardActions[i]) {
                bar.setVisibility(VISIBLE);
            } else {
                bar.setVisibility(GONE);
            }
            icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    actionListener.endingCardAction(index);
                }
            });
        }
        // consumes taps so they do not reach the views below
        endingCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            }
        });
    }

    /**
     * Builds the view tree in order: the root tap closes the ad, then come mainLayout and the
     * video container, inline background bands, media, the progress bar, the inline banner image,
     * the close button and mainLayout's placement.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.closeAdView();
            }
        });

        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // The parent here is this subclass, so mainLayout keeps RelativeLayout default params,
        // which lets the later casts to LayoutParams succeed.
        addWithLayoutParams(mainLayout, this, "id_layout", true, false);
        RelativeLayout videoContainer = new RelativeLayout(context);
        addWithLayoutParams(videoContainer, mainLayout, "id_adll", true, false);

        videoContainer.getLayoutParams().height = computeVideoHeight();
        videoContainer.getLayoutParams().height = computeVideoHeight();
        // A tap on the video area shows the ending card instead of reaching the root listener that
        // closes the ad.
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndingCard();
            }
        });
        if (isInline) {
            // Two bands fill the space above and below the centred content: with height 1920 and
            // width 1080, each is (1920 − 1620) / 2 = 150 tall. The second band is pinned to the
            // bottom.
            for (int i = 0; i < 2; i++) {
                View adBg = new View(context);
                addView(adBg);
                adBg.getLayoutParams().width = (int) width;
                adBg.getLayoutParams().height = computeTopMargin();
                adBg.setBackgroundColor(Colors.cpmBg.getColor());
                if (i == 1) {
                    RelativeLayout.LayoutParams params2 = (LayoutParams) adBg.getLayoutParams();
                    params2.addRule(ALIGN_PARENT_BOTTOM);
                }
            }
        }

        setupMedia(videoContainer);

        // The bar is 3 pixels tall, which is the 3 that computeVideoHeight subtracts.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addWithLayoutParams(progressBar,mainLayout,"id_progress",true,false);
        progressBar.getLayoutParams().height=3;
        // Tints the progress drawable red by multiplying its colours.
        progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // The image area exists only for inline banners and sits below the progress bar in the
        // vertical mainLayout.
        if(isInline && isBanner)
            buildImageContent();

        // A non-inline banner gets no close button; every other mode gets one at the top right.
        if(isInline || !isBanner){

            final ImageView delete = new ImageView(context);
            addView(delete);
            delete.setImageDrawable(Drawables.delete.getDrawable(getContext()));

            if(!isBanner || isInline){
                RelativeLayout.LayoutParams params2 = (LayoutParams) delete.getLayoutParams();
                params2.addRule(ALIGN_PARENT_RIGHT);
            }

            // With size 100 the button becomes 80 pixels and its top margin 80 / 6 = 13.
            size = (int) (size * 0.8);
            delete.getLayoutParams().width = size;
            delete.getLayoutParams().height = size;
            RelativeLayout.LayoutParams params2 = (LayoutParams) delete.getLayoutParams();
            params2.topMargin=size/6;
            if(isBanner && !isInline){
                params2.leftMargin=size/6;

            }else{
                params2.rightMargin=size/6;

            }
            // The close button calls closeVideo, separate from the root tap's closeAdView.
            delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    actionListener.closeVideo();
                }
            });
        }

        // Inline content is centred between the bands; non-inline content is pinned to the bottom
        // when the logo sits outside.
        if(isInline){

            RelativeLayout.LayoutParams params2 = (LayoutParams) mainLayout.getLayoutParams();
            params2.addRule(CENTER_IN_PARENT);
        }else{
            if(!logoInside){

                RelativeLayout.LayoutParams params2 = (LayoutParams) mainLayout.getLayoutParams();
                params2.addRule(ALIGN_PARENT_BOTTOM);
            }
        }


    }

    /**
     * The image area's height is width × 1.5 minus the video height, so video and image together
     * form a width by 1.5 × width block: 1620 − 607 = 1013 for width 1080.
     */
    private void buildImageContent() {
        RelativeLayout imgContainer = new RelativeLayout(context);
        addWithLayoutParams(imgContainer,mainLayout, "id_imgll",true,false);
        imgContainer.getLayoutParams().height = computeImageHeight();
        // The suffix match is case-sensitive, so only a lowercase ".gif" takes the GIF path.
        if (videoInfo.imageUrl.endsWith(".gif")) {
            imgContainer.setBackgroundColor(Color.LTGRAY);
            GIFView gif = new GIFView(context, actionListener, videoInfo.gifOption);
            imgContainer.addView(gif);
            gif.loadGif(videoInfo.imageUrl, videoInfo);

            gif.getLayoutParams().width = (int) width;
            gif.getLayoutParams().height = computeImageHeight();

            gif.getClickLayer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEndingCard();
                }
            });
        } else {
            ImageView img = new ImageView(context);
            addWithLayoutParams(img, imgContainer, "id_img",true,false);
            img.setBackgroundColor(0x00000000);
            String p = Util.getLocalPath(context, videoInfo.imageUrl);
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
            // leaves the image empty.
            img.setImageBitmap(BitmapFactory.decodeFile(p));
            img.getLayoutParams().height = computeImageHeight();
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEndingCard();
                }
            });
        }
        // This second card replaces the endingCard field, so taps show the card over the image
        // area.
        if (!videoInfo.hideEndingCard)
            buildEndingCard(imgContainer);
    }

    /**
     * Hides the card; any exception is ignored so that a delayed run cannot crash.
     */
    final Runnable hideEndingCardTask = new Runnable() {
        public void run() {
            try {
                if (endingCard != null) {
                    endingCard.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * When a card exists and at least one action is enabled, shows the card. A 3-second hide is
     * scheduled only while playing, so the card stays up when paused. With no card, the first
     * enabled action runs at once: for actions [false, true, true, false, false] that is
     * endingCardAction(1). With a card but nothing enabled, nothing happens.
     */
    final void showEndingCard() {
        boolean performedAction = false;
        if (!videoInfo.hideEndingCard && endingCard != null) {
            int cardCount = 0;
            for (int i = 0; i < videoInfo.endingCardActions.length; i++) {
                if (videoInfo.endingCardActions[i])
                    cardCount++;
            }
            if (cardCount > 0) {
                endingCard.setVisibility(VISIBLE);
                // Dropping the pending hide makes each tap restart the full 3-second window.
                endingHandler.removeCallbacks(hideEndingCardTask);
                if (videoView.isPlaying()) {
                    endingHandler.postDelayed(hideEndingCardTask, 3000);
                }
            }
        } else {
            for (int i = 0; i < videoInfo.endingCardActions.length; i++) {
                if (!performedAction && videoInfo.endingCardActions[i]) {
                    performedAction = true;
                    actionListener.endingCardAction(i);
                }
            }
        }
    }

    /**
     * Banner height follows the 640 by 360 ratio. Non-banner height is the given height minus the
     * 3-pixel progress bar, and minus the status bar when not full width, which needs context to
     * be an Activity: 1920 − 3 − 72 = 1845.
     */
    private int computeVideoHeight() {
       if (isBanner) {
           return (int) ((float) videoHeight / (float) videoWidth * width);
       } else {
           return !isFullWidth ? (int) height - 3 - Util.getStatusBarHeight((Activity) context): (int) height - 3;
       }
    }

    /**
     * Non-banner layouts have no image area, hence 0.
     */
    private int computeImageHeight() {
        return isBanner ? (int) (width * 1.5f) - computeVideoHeight() : 0;
    }

    /**
     * Splits the height left over by the 1.5 × width block equally between top and bottom;
     * non-banner layouts get 0.
     */
    private int computeTopMargin() {
        int topMargin = 0;
        if (isBanner) {
            int imgHeight = (int) (width * 1.5f);
            topMargin = (int) ((height - imgHeight) / 2f);
        }
        return topMargin;
    }

    /**
     * The remaining seconds are rounded up: a 30000 ms clip at 28500 ms gives 1.5, then 2. The
     * text is the decoded prefix's first two characters, the seconds, then the rest. A prefix
     * shorter than two characters makes substring throw, which is caught and logged.
     */
    final void updateTimeText() {
        String time = "";
        try {
            int seconds = (int) Math.ceil(
                    (videoView.getDuration() - videoView.getCurrentPosition()) / 1000.0);
            if (timePrefix.equals("")) {
                timePrefix = new String(Base64.decode(ValririaParams.reciprocal.getValue(), 0));
            }
            time = timePrefix.substring(0, 2) + " " + seconds + " " + timePrefix.substring(2);
            timeText.setText(time);
        } catch (Exception e) {
            Util.logException(e);
        }
    }

    /**
     * Keeps the player so progressUpdater can set its volume and release can free it. Playback
     * starts muted and the first tick applies the button's state. When resuming, start waits for
     * seek completion, so the clip does not play from 0 first.
     */
    final MediaPlayer.OnPreparedListener preparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer = mp;
                    mp.setVolume(0, 0);
                    if (startPosition > 0) {
                        try {
                            videoView.seekTo(startPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mp.setOnSeekCompleteListener(
                                new MediaPlayer.OnSeekCompleteListener() {
                                    @Override
                                    public void onSeekComplete(MediaPlayer mp) {
                                        videoView.start();
                                        handler.post(progressUpdater);
                                    }
                                });
                    } else {
                        videoView.start();
                        handler.post(progressUpdater);
                    }
                }
            };
    /**
     * Re-posts itself with no delay, so it runs once per pass of the message loop while the video
     * plays. It keeps polling while the view is visible but not playing, and it stops once the
     * view is not visible or a field is null.
     */
    final Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            if(videoView != null && videoInfo != null){

                if (videoView.isPlaying()) {
                    if (startPosition > 0 && pauseOverlay.getVisibility() == VISIBLE) {
                        pauseOverlay.setVisibility(GONE);
                    }
                    // Stored for the completion listener's one-second-before-end position.
                    duration = videoView.getDuration();
                    try {
                        // The tag is a boxed Integer compared with the boxed muteTag; exceptions
                        // such as calls on a released player are ignored.
                        if (soundButton.getTag().equals(muteTag)) {
                            mediaPlayer.setVolume(0, 0);
                        } else {
                            mediaPlayer.setVolume(1, 1);
                        }
                    } catch (Exception e) {
                    }
                    // Posting early is harmless because the next run starts only after this one
                    // returns.
                    handler.post(this);
                    if (timeText.getVisibility() != VISIBLE)
                        timeText.setVisibility(VISIBLE);
                    if (progressBar.getVisibility() != VISIBLE)
                        progressBar.setVisibility(VISIBLE);
                    // Max is the duration in milliseconds, so progress can be the raw position.
                    progressBar.setMax(videoView.getDuration());
                    progressBar.setProgress(videoView.getCurrentPosition());

                    startPosition = videoView.getCurrentPosition();

                    // Only non-inline views report their position to the shared static seek
                    // listener.
                    if (!isInline && Util.seekListener!=null) {
                        Util.seekListener.updateSeekTo(startPosition);
                    }

                    if (videoInfo != null && !videoInfo.skipShown) {
                        if (videoView.getCurrentPosition() > videoInfo.skipOffset) {
                            if (allowSkip) {
                            }
                        }
                    }
                    updateTimeText();
                } else if (videoView.getVisibility() != VISIBLE) {
                    timeText.setVisibility(GONE);
                    handler.removeCallbacks(this);
                } else
                    handler.post(this);

            }else{
                handler.removeCallbacks(this);
            }

        }
    };

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Does nothing unless playing; it stops the chain and shows the black overlay, which the next
     * play hides on a tick because startPosition is above 0.
     */
    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(progressUpdater);
            pauseOverlay.setVisibility(VISIBLE);
        }
    }
    /**
     * Removing before posting keeps a single chain; without it, repeated play calls would stack
     * chains and multiply the tick rate.
     */
    public void play() {
        if (videoView != null) {
            videoView.start();
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }
    /**
     * The chain is stopped first, so no tick runs against the player being torn down.
     */
    public void release() {
        if (videoView != null) {
            handler.removeCallbacks(progressUpdater);
            videoView.pause();
            videoView.stopPlayback();
        }
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    /**
     * A VideoView whose measured size is forced to the values from setDimensions, stretching the
     * picture instead of keeping the clip's aspect.
     */
    class StretchVideoView extends VideoView {

        private int measuredHeight = 0;

        private int measuredWidth = 0;

        public StretchVideoView(Context context) {
            super(context);
        }

        public StretchVideoView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // If either stored dimension is 0, VideoView's normal measuring applies.
            if (measuredWidth != 0 && measuredHeight != 0) {
                setMeasuredDimension(measuredWidth, measuredHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        /**
         * Does not request a layout, so it takes effect on the next measure; setupMedia calls it
         * before the view is added.
         */
        public void setDimensions(int w, int h) {
            measuredHeight = h;
            measuredWidth = w;
        }
    }

}
