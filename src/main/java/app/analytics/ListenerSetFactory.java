/*
 * Creates an AnalyticsClientComposite from an injected set of SessionCallbacks, so every listener
 * in the set ends up inside one composite object.
 */
package app.analytics;

import java.util.Set;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ListenerSetFactory implements Factory<AnalyticsClientComposite> {

    private final Provider<Set<SessionCallbacks>> setsProvider;

    private ListenerSetFactory(Provider<Set<SessionCallbacks>> setsProvider) {
        this.setsProvider = setsProvider;
    }

    public static ListenerSetFactory create(Provider<Set<SessionCallbacks>> setsProvider) {
        return new ListenerSetFactory(setsProvider);
    }

    public static AnalyticsClientComposite newInstance(Set<SessionCallbacks> listeners) {
        return new AnalyticsClientComposite(listeners);
    }

    @Override
    public AnalyticsClientComposite get() {
        // Calls the constructor directly rather than newInstance, which has the same effect.
        return new AnalyticsClientComposite(this.setsProvider.get());
    }
}
