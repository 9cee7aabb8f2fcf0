/*
 * Joins a terminate flag and the latest commit into one triple of flag, composite id and
 * timestamp, so TerminationMapper gets all three at once. For example, true and (id, null) become
 * (true, id, null).
 */
package com.oblezo.delivery.screens.scorm;

import com.oblezo.domain.entity.CompositeId;

import do_.Function2;

import eo.Intrinsics;
import eo.Lambda;

import qn.Pair;
import qn.Triple;

final class StateCombiner extends Lambda implements Function2<Boolean, Pair<CompositeId, Long>, Triple<Boolean, CompositeId, Long>> {

    public static final StateCombiner INSTANCE = new StateCombiner();

    StateCombiner() {
        super(2);
    }

    @Override
    public final Triple<Boolean, CompositeId, Long> invoke(Boolean isTerminating, Pair<CompositeId, Long> pair) {
        Intrinsics.checkNotNullParameter(isTerminating, "isTerminating");
        Intrinsics.checkNotNullParameter(pair, "pair");
        return new Triple<>(isTerminating, pair.getFirst(), pair.getSecond());
    }
}
