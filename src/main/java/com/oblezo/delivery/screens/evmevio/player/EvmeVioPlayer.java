/*
 * Defines a media player contract: callers prepare it, load a file URL with an access token, then
 * seek, pause, stop, release or destroy it, while a registered PlayerListener receives state
 * callbacks.
 */
package com.oblezo.delivery.screens.evmevio.player;

public interface EvmeVioPlayer {

  void prepare();

  void load(String fileUrl, String staticContentToken);

  void seekTo(long milliseconds);

  void pause();

  void release();

  void stop();

  void destroy();

  void setListener(PlayerListener playerListener);

  /**
   * Each callback carries the reporting player as its first argument, so one listener can serve
   * several players.
   */
  interface PlayerListener {

    void onReady(EvmeVioPlayer player, String info);

    void onPlay(EvmeVioPlayer player, long state, long duration);

    void onDurationChanged(EvmeVioPlayer player, long duration, long position);

    void onPlayerCompleted(EvmeVioPlayer player);

    void onSourceChanged(EvmeVioPlayer player, String url, String type, long width);

    void onError(EvmeVioPlayer player, long error, long duration, String info);

    void onSeek(EvmeVioPlayer player, long position);

    void onPlayerReleased(EvmeVioPlayer player);

    void onProgress(EvmeVioPlayer player, long time, long duration);

    void onMessage(EvmeVioPlayer player, String value);

    void onBuffering(EvmeVioPlayer player, long state, long percentsTime);
  }
}
