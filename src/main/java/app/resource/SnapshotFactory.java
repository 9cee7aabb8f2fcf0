/*
 * Gets a provider from e1_2.c().y0() and falls back to j_2.a when that call throws p_2 or
 * IllegalStateException. It then wraps the provider's L result in a new Snapshot.
 */
package app.resource;

import ap.p_2;

import bq.e1_2;
import bq.w2_2;

import fp.i_2;
import fp.j_2;

/**
 * Snapshot factory.
 */
public final class SnapshotFactory {

    /**
     * Creates snapshot.
     */
    public static Snapshot createSnapshot() {
        i_2 provider;
        try {
            provider = e1_2.c().y0();
        } catch (p_2 | IllegalStateException e) {
            provider = j_2.a;
        }

        return new Snapshot(provider.L(w2_2.b(null, 1, null)));
    }
}
