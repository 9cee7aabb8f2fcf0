package app.cardview;

import ap.h0_2;

import pp.a_2;

import un.p_2;

/**
 * Combines listener registration with an enabled flag exposed through observeEnabled.
 */
public interface ResultSource {
    void addListener(a_2<h0_2> listener);
    p_2<Boolean> observeEnabled();
}
