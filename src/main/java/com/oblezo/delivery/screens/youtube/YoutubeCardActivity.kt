/*
 * Shows one YouTube video card. It reads the card and the source type from the intent, gets a view
 * model, and wires the player, like and favorite, share, hashtag and description-link views to it.
 * The player listener passes state, duration and position events to the view model and keeps the
 * last state, which onConfigurationChanged reads on rotation. The fullscreen callbacks switch the
 * header, footer, window fullscreen flag and requested orientation. videoLinkUrl and viewModel
 * must be set before initPlayer, because its listener and subscription read them.
 */
package com.oblezo.delivery.screens.youtube

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseCardActivity
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.cards.YoutubeVideoCard
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import cards.bindDeepErrors
import cards.bindShareIndicator
import cards.bindShareText
import cards.LikeFavoriteStateHelper
import links.ActiveLinks
import tags.HashtagBinder
import logging.Logger
import analytics.AnalyticsTracker
import databinding.YoutubeCardBinding
import javax.inject.Inject

class YoutubeCardActivity : BaseCardActivity() {

	@Inject
	lateinit var eventTracker: AnalyticsTracker

	@Inject
	lateinit var activeLinks: ActiveLinks

	@Inject
	lateinit var zenroToStateHelper: LikeFavoriteStateHelper

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	/**
	 * These lateinit fields are assigned only in onCreateActivity, and reading them earlier
	 * throws.
	 */
	private lateinit var binding: YoutubeCardBinding
	private lateinit var videoCard: YoutubeVideoCard
	private lateinit var viewModel: YoutubeCardViewModel

	/**
	 * Stays null until the listener's h callback stores the player, so every call made through ?.
	 * before then is skipped.
	 */
	private var youTubePlayer: yk.f_2? = null
	/**
	 * Holds the last state from the listener's c callback. While it is still null, none of the
	 * portrait checks in onConfigurationChanged match.
	 */
	private var playerState: yk.d_2? = null
	/**
	 * Empty until onCreateActivity copies the card's link. The h callback passes it to
	 * youTubePlayer.e with 0f.
	 */
	private var videoLinkUrl: String = ""

	/**
	 * Injection runs in the constructor, so the injected fields are set before onCreateActivity
	 * reads viewModelFactory, activeLinks and zenroToStateHelper.
	 */
	init {
		SkillcupApp.component().inject(this)
	}

	private fun setupFullscreen() {
		// b hides the header and footer, sets the fullscreen flag and lets the sensor choose the
		// orientation. a undoes this, and it forces sensor portrait only when the screen is
		// currently landscape.
		binding.youTubePlayerView.f(object : zk.c_2 {
			@SuppressLint("SourceLockedOrientationActivity")
			override fun a() {
				when (resources.configuration.orientation) {
					ORIENTATION_LANDSCAPE -> requestedOrientation = SCREEN_ORIENTATION_SENSOR_PORTRAIT
					else -> {
					}
				}

				binding.headerView.visibility = View.VISIBLE
				binding.footerView.visibility = View.VISIBLE
				youTubePlayer?.i()
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
			}

			override fun b() {
				requestedOrientation = SCREEN_ORIENTATION_SENSOR

				binding.headerView.visibility = View.GONE
				binding.footerView.visibility = View.GONE
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
			}
		})
	}

	private fun setupShareIndicator() {
		// Only shareable cards subscribe to deep errors, the share indicator and the share text,
		// and each subscription goes through addDisposable. Other cards just hide the indicator.
		if (videoCard.isShareable) {
			addDisposable(bindDeepErrors(viewModel) {
				showError(it)
			})
			addDisposable(bindShareIndicator(viewModel, binding.shareIndicatorView))
			addDisposable(bindShareText(viewModel) {
				share(it)
			})
		} else {
			binding.shareIndicatorView.visibility = View.GONE
		}
	}

	private fun initPlayer() {
		val youTubePlayerView: YouTubePlayerView = binding.youTubePlayerView

		youTubePlayerView.enableAutomaticInitialization = false
		// As a lifecycle observer, the view receives this activity's lifecycle events.
		lifecycle.addObserver(youTubePlayerView)

		val listener = object : zk.a_2() {

			override fun a(youTubePlayer: yk.f_2, error: yk.c_2) {
				Logger.log("YoutubePlayer error: ${error.name}")
				super.a(youTubePlayer, error)
			}

			// The state is stored before branching so that onConfigurationChanged sees it. ENDED
			// completes playback, PAUSED refreshes progress, PLAYING calls i() on the view, and
			// other states are only recorded.
			override fun c(youTubePlayer: yk.f_2, state: yk.d_2) {
				this@YoutubeCardActivity.playerState = state
				when (state) {
					yk.d_2.PLAYING -> youTubePlayerView.i()
					yk.d_2.ENDED -> viewModel.completePlayback()
					yk.d_2.PAUSED -> viewModel.refreshProgress()
					else -> {}
				}
			}

			override fun e(youTubePlayer: yk.f_2, duration: Float) {
				viewModel.setDuration(duration)
			}

			override fun h(youTubePlayer: yk.f_2) {
				this@YoutubeCardActivity.youTubePlayer = youTubePlayer
				youTubePlayer.e(videoLinkUrl, 0f)
			}

			override fun i(youTubePlayer: yk.f_2, second: Float) {
				viewModel.setPlayPosition(second)
			}
		}

		// If the start position arrives before h has stored the player, youTubePlayer is still
		// null and the call is skipped.
		addDisposable(
			viewModel.getStartPosition()
				.P0(mn.a_2.c())
				.v0(mn.a_2.c())
				.K0 {
					Logger.log("restoreProgress to %s", it)
					youTubePlayer?.a(it)
				}
		)
		youTubePlayerView.l(listener)
		setupFullscreen()
		// A player created in landscape gets i() right away, just as on a landscape configuration
		// change.
		if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
			Logger.log("initPlayer in landscape")
			youTubePlayerView.i()
		} else {
			Logger.log("initPlayer in portrait")
		}

	}

	private fun inflateBinding() {
		binding = YoutubeCardBinding.inflate(layoutInflater)
		setContentView(binding.root)
	}

	private fun handleBackClick() {
		onBackPressed()
	}

	private fun openDeepLink(url: String?) {
		// A null url opens nothing.
		url?.let {
			DeepLinkResolverActivity.open(this, it, trackingSource)
		}
	}

	private fun createFavoritableCallback() = Consumer<IFavoritable> { viewModel.setFavorite(it) }

	private fun createLikableCallback() = Consumer<ILikable> { viewModel.setLike(it) }

	override fun onCreateActivity(savedInstanceState: Bundle?) {
		inflateBinding()
		// This is a hard cast, so a missing card extra or one of the wrong type throws.
		videoCard = intent.getSerializableExtra("com.oblezo.key_youtube_card") as YoutubeVideoCard
		// The safe cast falls back to UNKNOWN when the extra is missing or of another type.
		val sourceType = intent.getSerializableExtra("com.oblezo.source_type") as? BaseCardActivity.SourceType
			?: BaseCardActivity.SourceType.UNKNOWN

		// The view model is created before initPlayer because the listener and the start-position
		// subscription use it.
		viewModel = ViewModelProvider(this, viewModelFactory)
			.get(YoutubeCardViewModel::class.java)
		viewModel.setNavigationSourceType(sourceType)
		viewModel.onCardOpened(videoCard, autoDispose)

		videoLinkUrl = videoCard.videoLinkUrl
		initPlayer()

		val isLikable = videoCard.isLikable
		val isFavoritable = videoCard.isFavoritable
		binding.likesFavoritesView.bindLikeState(isLikable)
		binding.likesFavoritesView.bindFavoriteState(isFavoritable)
		// The group is visible if any one flag holds. For example, a card that is neither likable
		// nor favoritable but is shareable still shows it.
		binding.favoriteGroup.visibility = if (isLikable || isFavoritable || videoCard.isShareable) View.VISIBLE else View.GONE
		if (isLikable) {
			zenroToStateHelper.bindLike(binding.likesFavoritesView, videoCard, createLikableCallback())
		}
		if (isFavoritable) {
			zenroToStateHelper.bindFavorite(binding.likesFavoritesView, videoCard, createFavoritableCallback())
		}
		setupShareIndicator()

		// Tapping a hashtag records sourceTypeFor(sourceType) together with the tapped tag.
		HashtagBinder.bind(binding.hashtags, videoCard) { it ->
			viewModel.recordSource(viewModel.sourceTypeFor(sourceType), it)
		}

		binding.backButton.setOnClickListener { handleBackClick() }
		binding.title.text = videoCard.label

		// The click listener is set before linkify, so the links it creates open through
		// openDeepLink.
		activeLinks.setOnLinkClickListener {
			openDeepLink(it)
		}
		activeLinks.linkify(binding.description, videoCard.description)

		// The view model starts observing the lifecycle only after all bindings are in place.
		lifecycle.addObserver(viewModel)
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// In portrait, k() is called only while the player is unstarted, cued or unknown.
		// Landscape always calls i(), and any other orientation does nothing.
		when (newConfig.orientation) {
			ORIENTATION_PORTRAIT -> if (playerState == yk.d_2.UNSTARTED
				|| playerState == yk.d_2.VIDEO_CUED
				|| playerState == yk.d_2.UNKNOWN) {
				binding.youTubePlayerView.k()
			}

			ORIENTATION_LANDSCAPE -> binding.youTubePlayerView.i()
		}
	}

	companion object {
	}
}
