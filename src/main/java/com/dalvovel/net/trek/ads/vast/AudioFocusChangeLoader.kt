/*
 * Couples an ExoPlayer's volume and a mute icon to audio focus. Construction builds a transient
 * focus request on API 26+ and starts muted. requestAudioFocus unmutes only when focus is granted.
 * Focus callbacks then mute on loss and unmute on gain, and releasing focus mutes again.
 */
package com.dalvovel.net.trek.ads.vast

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer

class AudioFocusChangeLoader(
    private val context: Context,
    private val player: ExoPlayer?,
    private val volumeImageView: ImageView): AudioManager.OnAudioFocusChangeListener {
    private var TAG: String = AudioFocusChangeLoader::class.java.simpleName
    private var audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var audioFocusRequest: AudioFocusRequest? = null
    private var audioAttributes: AudioAttributes? = null
    /**
     * Holds -1 until a request is made. It also holds -1 when no request object exists.
     */
    private var focusRequest: Int = -1

    init {
        initializeAbandonAudioFocus()
    }

    private fun initializeAbandonAudioFocus() {
        // Below API 26 no request object is built; the legacy calls in requestAudioFocus and
        // releaseAbandonAudioFocus pass this listener directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val audioFocusRequest = AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            ).apply {
                setAudioAttributes(audioAttributes)
            }.setOnAudioFocusChangeListener(this).build()
            this.audioAttributes = audioAttributes
            this.audioFocusRequest = audioFocusRequest
        }
        // Playback stays silent until focus is actually granted.
        setMuted(true)
    }

    /**
     * After this, on API 26+, requestAudioFocus finds no request and stores -1, so the player
     * stays muted.
     */
    fun destroy() {
        releaseAbandonAudioFocus()
        audioAttributes = null
        audioFocusRequest = null
    }

    /**
     * Codes not listed, such as a duckable transient loss, leave the current mute state unchanged.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                setMuted(false)
            }

            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                setMuted(true)
            }
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                setMuted(false)
            }

        }
    }

    /**
     * This always ends muted, even if focus was never held.
     */
    fun releaseAbandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            audioManager.abandonAudioFocus(this)
        }
        setMuted(true)
    }
    fun requestAudioFocus(){
        focusRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioManager.requestAudioFocus(it) } ?: -1
        } else {
            audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
        // Any other result, such as a failed or delayed request, leaves the volume at 0.
        if (focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            setMuted(false)
        }
    }
    /**
     * Volume 1.0f plays at full level and 0.0f silences; with a null player only the icon changes.
     */
    fun setMuted(isMuted:Boolean){
        if (!isMuted) {
            this.volumeImageView.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.ic_lock_silent_mode_off))
            player?.volume = 1.0f

        } else {
            this.volumeImageView.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.ic_lock_silent_mode))
            player?.volume = 0.0f
        }
    }
}
