package com.oblezo.delivery.screens.disk

import android.content.Context
import android.os.Handler
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import content.DiskInteractor
import app.session.p0_2
import qg.m_2
import xf.b0_2
import xf.f2_2
import xf.n3_2
import xf.q3_2
import xf.r3_2
import yh.c0_2
import java.net.HttpURLConnection
import java.util.LinkedList

class DiskFileViewModel(
  private val savedStateHandle: p0_2,
  private val diskInteractor: DiskInteractor,
  private val appContext: Context,
) : BasePresenter() {

  /**
   * Throws at construction if the saved state has no document id.
   */
  private val documentId = requireNotNull(savedStateHandle.b<String>("ru.oblezo.document_id"))

  private val errorMessages = xo.b_2.create<String>()
  private val progressHolder = xo.a_2.createDefault(Progress())
  private val playbackStateHolder = xo.a_2.createDefault(PlaybackState.NONE)
  private val playingHolder = xo.a_2.createDefault(false)
  private val playbackSpeedHolder = xo.a_2.createDefault(DEFAULT_PLAYBACK_SPEED)

  private val handler = Handler()
  private val listener = PlayListener()
  private val speeds = LinkedList(SPEEDS.toList())

  val progress = progressHolder.hide().distinctUntilChanged()
  val errors get() = errorMessages.hide()
  val playbackStates get() = playbackStateHolder.hide().distinctUntilChanged()
  val playbackSpeeds get() = playbackSpeedHolder.hide().distinctUntilChanged()
  val playing get() = playingHolder.hide().distinctUntilChanged()
  val player = b0_2.b_2(appContext)
    .i(LOAD_CONTROL_BUFFER_TIME_MS)
    .j(LOAD_CONTROL_BUFFER_TIME_MS)
    .h(true)
    .g(zf.e_2.g, true)
    .build()

  private val progressTicker = object : Runnable {
    override fun run() {
      val duration = player.M().coerceAtLeast(0L)
      // Duration is floored at zero first, so the range passed to coerceIn is never inverted,
      // which would throw.
      val position = player.V().coerceIn(0L, duration)
      val speed = player.d().a
      progressHolder.onNext(Progress(position, duration))
      // The delay is divided by the playback speed, so updates land once per second of media time:
      // at 2x it reposts after 500 ms, at 0.75x after 1333 ms.
      handler.postDelayed(this, (PROGRESS_TIME_MS / speed).toLong())
    }
  }

  init {
    player.W(listener)

    // This consumes the first entry (1f), so the first reapplySpeed call moves to 1.25.
    applySpeed(nextSpeed())
    player.u(true)

    loadDocument()
  }

  private fun applySpeed(newSpeed: Float) {
    player.c(q3_2(newSpeed))
  }

  /**
   * Rotates the queue by taking the head and appending it to the tail, cycling 1, 1.25, 1.5, 2,
   * 0.75. The default is used only if the queue is empty.
   */
  private fun nextSpeed(): Float = speeds.poll()?.also(speeds::add) ?: DEFAULT_PLAYBACK_SPEED

  fun reapplySpeed() {
    applySpeed(nextSpeed())
  }

  fun resetPlaybackState() {
    playbackStateHolder.onNext(PlaybackState.NONE)
  }

  fun loadDocument() {
    addDisposable(diskInteractor.getDocumentLinks(documentId)
      .subscribeOn(wo.a_2.c())
      .observeOn(xn.a_2.a())
      .subscribe({ result ->
        result.onSuccess { player.Q(f2_2.e(it.url), false); player.l() }
          .onFailure { playbackStateHolder.onNext(PlaybackState.FILE_LOAD_FAILED) }
      }, {
        playbackStateHolder.onNext(PlaybackState.FILE_LOAD_FAILED)
      }))
  }

  fun seekTo(position: Long) {
    player.q(position)
  }

  fun togglePlayback() {
    if (player.J()) {
      player.g()
    } else {
      player.i()
    }
  }

  override fun s() {
    player.a()
    super.s()
  }

  private inner class PlayListener : r3_2.d_2 {
    override fun F1(isPlaying: Boolean) {
      super.F1(isPlaying)
      // The ticker reposts itself, so it keeps running only from a true callback until the next
      // false one.
      if (isPlaying) {
        handler.post(progressTicker)
      } else {
        handler.removeCallbacks(progressTicker)
      }
    }

    override fun v1(playWhenReady: Boolean, reason: Int) {
      super.v1(playWhenReady, reason)
      playingHolder.onNext(playWhenReady)
    }

    override fun f0(state: Int) {
      super.f0(state)
      // 4: playback has ended
      if (state == 4) {
        player.u(false)
        player.o()
      }
    }

    override fun d0(error: n3_2) {
      super.d0(error)
      val cause = error.cause
      when (cause) {
        is m_2 -> playbackStateHolder.onNext(PlaybackState.PLAYBACK_FAILED)
        is c0_2 -> when (cause.d) {
          // A 403 requests the document links again instead of showing an error.
          HttpURLConnection.HTTP_FORBIDDEN -> loadDocument() // Reload file
          else -> errorMessages.onNext(error.localizedMessage ?: error.errorCodeName)
        }
        else -> errorMessages.onNext(error.localizedMessage ?: error.errorCodeName)
      }
    }

    override fun x(playbackParameters: q3_2) {
      super.x(playbackParameters)
      playbackSpeedHolder.onNext(playbackParameters.a)
    }
  }

  data class Progress(
    val elapsed: Long = 0L,
    val duration: Long = 0L,
  )

  enum class PlaybackState {
    NONE,
    FILE_LOAD_FAILED,
    PLAYBACK_FAILED,
  }

  class Factory(
    private val interactor: DiskInteractor,
    private val applicationContext: Context,
  ) : PresenterFactory<DiskFileViewModel> {
    /**
     * Passing the application context keeps the presenter from holding the caller's context.
     */
    override fun createPresenter(handle: p0_2): DiskFileViewModel = DiskFileViewModel(
      savedStateHandle = handle,
      diskInteractor = interactor,
      appContext = applicationContext.applicationContext,
    )
  }

  private companion object {
    const val LOAD_CONTROL_BUFFER_TIME_MS = 10_000L
    const val PROGRESS_TIME_MS = 1000
    const val DEFAULT_PLAYBACK_SPEED = 1f

    val SPEEDS = floatArrayOf(
      DEFAULT_PLAYBACK_SPEED,
      1.25f,
      1.5f,
      2f,
      0.75f,
    )
  }
}
