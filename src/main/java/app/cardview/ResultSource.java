/*
 * Contract for registering a no-argument listener and observing an enabled flag as a stream.
 */
package app.cardview;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ResultSource {
    void addListener(Function0<Unit> listener);
    Observable<Boolean> observeEnabled();
}
