/*
 * Multiplies a Double by a Float in double precision and narrows the product back to Float. The
 * view model uses it to combine its progress and duration streams into a start position.
 */
package com.oblezo.delivery.screens.youtube;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ProgressDurationCombiner extends Lambda implements Function2<Double, Float, Float> {
    public static final ProgressDurationCombiner INSTANCE = new ProgressDurationCombiner();

    ProgressDurationCombiner() {
        super(2);
    }

    public final Float invoke(Double progress, Float duration) {
        double doubleValue = progress.doubleValue();
        // Widening to double before multiplying keeps precision, e.g. 0.5 and 120.0f give 60.0f.
        double floatValue = (double) duration.floatValue();
        return Float.valueOf((float) (doubleValue * floatValue));
    }
}
