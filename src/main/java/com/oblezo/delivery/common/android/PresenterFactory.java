/*
 * Contract for building a presenter ViewModel from a SavedStateHandle.
 */
package com.oblezo.delivery.common.android;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.SavedStateHandle;

public interface PresenterFactory {

  ViewModel createPresenter(SavedStateHandle stateHandle);
}
