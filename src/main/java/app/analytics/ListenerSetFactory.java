package app.analytics;

import java.util.Set;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Dagger factory. Each get() reads the set from the provider and builds a new composite, so
 * nothing is cached here.
 */
public final class ListenerSetFactory implements DaggerFactory<AnalyticsClientComposite> {

    private final DaggerProvider<Set<SessionCallbacks>> setsProvider;

    private ListenerSetFactory(DaggerProvider<Set<SessionCallbacks>> setsProvider) {
        this.setsProvider = setsProvider;
    }

    public static ListenerSetFactory create(DaggerProvider<Set<SessionCallbacks>> setsProvider) {
        return new ListenerSetFactory(setsProvider);
    }

    /**
     * Builds a composite from a set supplied directly, without a provider.
     */
    public static AnalyticsClientComposite newInstance(Set<SessionCallbacks> listeners) {
        return new AnalyticsClientComposite(listeners);
    }

    @Override
    public AnalyticsClientComposite get() {
        return new AnalyticsClientComposite(this.setsProvider.get());
    }
}
