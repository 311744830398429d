/*
 * Plays a VAST ad tag through an ExoPlayer and the IMA ads loader inside a constraint layout, with
 * a volume icon the user taps to mute or unmute and handling for audio focus. Attaching the view
 * to a window builds the loader and player, sets a media item carrying the stored ad tag, prepares
 * it and calls play. Detaching pauses the player and releases both. Playback starts muted and runs
 * without audio focus; unmuting goes through a focus request, and only a grant or a later gain
 * callback sets playWhenReady.
 */
package com.dalvovel.net.trek.ads.vast

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvovel.net.R
import com.dalvovel.net.databinding.ViewDalvovelPlayerBinding
import com.dalvovel.net.extension.reSizeForVastView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class DalvovelPlayerView(context: Context, attributeSet: AttributeSet?) :
	ConstraintLayout(context, attributeSet), View.OnAttachStateChangeListener {

	// Player
	private var player: SimpleExoPlayer? = null

	private var imaAdsLoader: ImaAdsLoader? = null

	/**
	 * initPlayer reads this when it builds the media item, so setVastTag must run before attach; a
	 * later change applies only on the next rebuild.
	 */
	private var vastTag = ""

	// Audio focus
	private var audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

	private var audioFocusRequest: AudioFocusRequest? = null

	/**
	 * This holds the last result of requestAudioFocus. On API 26+ it is -1 while audioFocusRequest
	 * is null, which never equals AUDIOFOCUS_REQUEST_GRANTED.
	 */
	private var focusRequest: Int = -1

	private var audioAttributes: AudioAttributes? = null

	// View Binding

	private var viewBinding: ViewDalvovelPlayerBinding = ViewDalvovelPlayerBinding.bind(
		LayoutInflater.from(context).inflate(R.layout.view_dalvovel_player, this, true)
	)

	init {

		androidx.multidex.MultiDex.install(context)

		initView()
	}

	// Init player

	private fun initDalvovelPlayer() {
		context?.let { context ->

			imaAdsLoader = ImaAdsLoader.Builder(context).build()

			// Create user-agent

			val userAgent =
				Util.getUserAgent(context, TREK)

			// Create a DefaultDataSourceFactory.

			val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context, userAgent)

			// Create a DefaultMediaSourceFactory that takes its ads loader from this view

			val extractorsFactory = DefaultExtractorsFactory()

			// The provider lambda reads the imaAdsLoader field each time it runs, so it hands out
			// the loader that is current then; the ad UI is drawn over the bound player view.
			val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory).setAdsLoaderProvider {
				imaAdsLoader
			}.setAdViewProvider(viewBinding.dalvovelPlayerView)

			// Build the player

			val builder: SimpleExoPlayer.Builder = SimpleExoPlayer.Builder(context)
			builder.setMediaSourceFactory(mediaSourceFactory)
			player = builder.build()

			viewBinding.dalvovelPlayerView.player = player

			// The loader gets the same instance that was just put on the view; releasePlayer
			// undoes this with setPlayer(null).
			imaAdsLoader?.setPlayer(viewBinding.dalvovelPlayerView.player)

			// Start muted.
			viewBinding.dalvovelPlayerView.player?.volume = 0.0f

			viewBinding.volumeImageView.setImageDrawable(
				context.getDrawable(android.R.drawable.ic_lock_silent_mode)
			)
		}
	}

	private fun initPlayer() {

		// Create a media item for the specified URI.
		val videoUri = Uri.parse("")

		// This does nothing if initDalvovelPlayer has not put a player on the view.
		viewBinding.dalvovelPlayerView.player?.run {

			val mediaItem = MediaItem.Builder().setUri(videoUri).setAdTagUri(vastTag).build()

			//	delegate Media Item to player

			setMediaItem(mediaItem)

			//	Listener of the Player to handle the state

			addListener(playerEventListener)

			// Prepare.

			prepare()

			// Don't play automatically

			playWhenReady = false

			// The API 26+ focus request is built only here, so requestAudioFocus has something to
			// send only after a player was prepared; releasePlayer clears it again.
			setAbandonAudioFocus()
		}
	}

	// Show view Method.

	private fun initView() {

		// These are the view's own params: full width and wrapped height.
		layoutParams = ConstraintLayout.LayoutParams(
			ConstraintLayout.LayoutParams.MATCH_PARENT,
			ConstraintLayout.LayoutParams.WRAP_CONTENT
		)

		// Re-size once the view has been measured

		post {
			//Get view width. WARNING: Assuming view group match_parent in X axis
			val w = measuredWidth
			reSizeForVastView(w)
		}

		viewBinding.dalvovelPlayerView.visibility = View.VISIBLE

		// One tap flips the volume and then calls play. For example, at volume 0 it becomes 1 with
		// the unmuted icon, and play asks for focus. At 1 it becomes 0, and play runs muted and
		// gives up focus.
		viewBinding.volumeImageView.setOnClickListener {

			setVolumeAndIcon()

			play()
		}

		// The view listens to itself, so attach and detach drive the creation and release of the
		// player.
		addOnAttachStateChangeListener(this)
	}

	override fun onViewAttachedToWindow(view: View) {
		resumePlayer()
	}

	override fun onViewDetachedFromWindow(view: View) {
		destroyPlayer()
	}

	// Resources release

	fun releasePlayer() {
		// The loader is detached from the player before it is released. Both fields are set to
		// null, so the next attach builds fresh instances.
		imaAdsLoader?.let { iL ->
			iL.setPlayer(null)
			iL.release()
		}
		imaAdsLoader = null

		viewBinding.dalvovelPlayerView.player?.run {
			removeListener(playerEventListener)
			release()
		}
		viewBinding.dalvovelPlayerView.player = null

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			audioAttributes = null
			audioFocusRequest = null
		}
	}

	private fun destroyPlayer() {
		pause()
		releasePlayer()
	}

	/**
	 * The order matters. initDalvovelPlayer puts the player on the view, initPlayer needs that
	 * player, and play then starts playback muted, because initDalvovelPlayer set the volume to 0.
	 */
	private fun resumePlayer() {
		initDalvovelPlayer()
		initPlayer()
		play()
	}

	// Handle Ads Player

	fun play() {

		// This class only ever sets the volume to exactly 0 or 1, so the exact float comparison
		// separates unmuted from muted.
		if (viewBinding.dalvovelPlayerView.player?.volume == 1.0F) {
			requestAudioFocus()
		} else {
			canPlayWhenReady()
			releaseAbandonAudioFocus()
		}
	}

	/**
	 * Pausing also mutes the player and resets the icon, so the next play call starts muted and
	 * without focus.
	 */
	fun pause() {
		viewBinding.dalvovelPlayerView.player?.run {
			playWhenReady = false
			volume = 0.0f

			viewBinding.volumeImageView.setImageDrawable(
				context.getDrawable(android.R.drawable.ic_lock_silent_mode)
			)

			releaseAbandonAudioFocus()
		}
	}

	private fun setVolumeAndIcon() {
		viewBinding.dalvovelPlayerView.player?.let { p ->

			val volume: Float

			if (viewBinding.dalvovelPlayerView.player?.volume == 1.0f) {
				volume = 0.0f

				viewBinding.volumeImageView.setImageDrawable(
					context.getDrawable(android.R.drawable.ic_lock_silent_mode)
				)
			} else {
				volume = 1.0f

				viewBinding.volumeImageView.setImageDrawable(
					context.getDrawable(android.R.drawable.ic_lock_silent_mode_off)
				)
			}

			p.volume = volume
		}
	}

	/**
	 * This sets playWhenReady only when it is false; the return leaves both the let block and the
	 * method.
	 */
	private fun canPlayWhenReady() {
		viewBinding.dalvovelPlayerView.player?.let { p ->
			if (p.playWhenReady) {
				return
			} else {
				p.playWhenReady = true
			}
		}
	}

	// Listener of the Player

	private val playerEventListener = object : Player.Listener {

		override fun onPlaybackStateChanged(@Player.State playbackState: Int) {

			// The icon is shown once the player is ready; nothing in this class hides it again.
			if (playbackState == Player.STATE_READY) {
				viewBinding.volumeImageView.visibility = View.VISIBLE
			}

			// Player went idle: recreate it
			if (playbackState == Player.STATE_IDLE && viewBinding.dalvovelPlayerView.player?.playerError == null) {

				// Idle without an error tears the player down and builds a fresh one with the same
				// ad tag; after an error the player stays idle.
				destroyPlayer()

				resumePlayer()

			}

			// Remove audio focus
			if (playbackState == Player.STATE_ENDED) {
				releaseAbandonAudioFocus()
			}
		}

		// Any playback error gives up audio focus.
		override fun onPlayerError(error: ExoPlaybackException) {
			releaseAbandonAudioFocus()
		}
	}

	// Audio focus methods

	private fun requestAudioFocus() {
		// On API 26+ the prepared request is sent, and -1 is stored if there is none. Older
		// versions use the deprecated call tied to a stream, with the shared listener and a
		// transient gain.
		focusRequest = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			audioFocusRequest?.let {
				audioManager.requestAudioFocus(it)
			} ?: -1
		} else {
			@Suppress("DEPRECATION")
			audioManager.requestAudioFocus(
				audioFocusChangeListener,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
			)
		}

		// Because delayed gain is accepted, the result can be AUDIOFOCUS_REQUEST_DELAYED. Playback
		// then waits until audioFocusChangeListener receives a gain and calls play again.
		if (focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			canPlayWhenReady()
		}
	}

	private fun setAbandonAudioFocus() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			audioAttributes = AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
				.build()

			audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
				.setAudioAttributes(audioAttributes!!)
				.setAcceptsDelayedFocusGain(true)
				.setOnAudioFocusChangeListener(audioFocusChangeListener)
				.build()
		}
	}

	private val audioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
		override fun onAudioFocusChange(focusChange: Int) {
			when (focusChange) {
				// Losing focus goes through the toggle only when the volume is at full, so it
				// always ends muted.
				AudioManager.AUDIOFOCUS_LOSS -> if (viewBinding.dalvovelPlayerView.player?.volume == 1.0f) setVolumeAndIcon()
				AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (viewBinding.dalvovelPlayerView.player?.volume == 1.0f) setVolumeAndIcon()
				// A regained focus reruns play. That requests focus again if the player is
				// unmuted, or plays muted otherwise.
				AudioManager.AUDIOFOCUS_GAIN -> play()
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> play()
			}
		}
	}

	/**
	 * On API 26+ this does nothing once releasePlayer has set the request to null.
	 */
	fun releaseAbandonAudioFocus() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			audioFocusRequest?.let {
				audioManager.abandonAudioFocusRequest(it)
			}
		} else {
			@Suppress("DEPRECATION")
			audioManager.abandonAudioFocus(audioFocusChangeListener)
		}
	}


	fun setVastTag(vastTag: String) {
		this.vastTag = vastTag

	}

	companion object {
		private const val TREK = "Trek"
	}

}
