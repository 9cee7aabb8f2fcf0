/*
 * Static setters that assign BaseActivity's protected fields from outside the class, so that an
 * injector can fill the router, audio controller, data provider and update observer. They must run
 * before onCreate for the audio controller and observer to be attached, and before onResume for
 * the data provider streams.
 */
package com.oblezo.delivery.common.android;

import audio.player.AudioPlayerController;
import app.content.ForwardingDataSource;
import navigation.Router;
import app.update.UpdateLifecycleObserver;

public final class BaseActivityInjector {

  public static void setRouter(BaseActivity baseActivity, Router router) {
    baseActivity.router = router;
  }

  public static void setAudioController(BaseActivity baseActivity,
                                        AudioPlayerController audioController) {
    baseActivity.audioController = audioController;
  }

  public static void setDataProvider(BaseActivity baseActivity,
                                     ForwardingDataSource dataProvider) {
    baseActivity.dataProvider = dataProvider;
  }

  public static void setLifecycleDelegate(BaseActivity baseActivity,
                                          UpdateLifecycleObserver lifecycleDelegate) {
    baseActivity.lifecycleDelegate = lifecycleDelegate;
  }
}
