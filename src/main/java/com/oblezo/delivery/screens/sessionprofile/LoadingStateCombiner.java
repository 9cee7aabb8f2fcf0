/*
 * Combines two loading flags into one that is true when either input is true, e.g. (false, true)
 * gives true and only (false, false) gives false.
 */
package com.oblezo.delivery.screens.sessionprofile;

import do_.p_2;

import eo.m_2;
import eo.n_2;

final class LoadingStateCombiner extends n_2<Boolean> implements p_2<Boolean, Boolean, Boolean> {
    public static final LoadingStateCombiner INSTANCE = new LoadingStateCombiner();

    LoadingStateCombiner() {
        super(2);
    }

    @Override
    public final Boolean invoke(Boolean currentLoadingState, Boolean activeLoadingState) {
        m_2.g(currentLoadingState, "currentLoadingState");
        m_2.g(activeLoadingState, "activeLoadingState");
        return Boolean.valueOf(currentLoadingState.booleanValue() | activeLoadingState.booleanValue());
    }
}
