package com.oblezo.delivery.common.android;

import androidx.lifecycle.ViewModel;

import app.session.p0_2;

/**
 * Builds a presenter ViewModel from the given state handle.
 */
public interface PresenterFactory {

  ViewModel createPresenter(p0_2 stateHandle);
}
