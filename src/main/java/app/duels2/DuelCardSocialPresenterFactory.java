package app.duels2;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.FavoriteService;
import app.content.ForwardingDataSource;
import app.content.ShareRepository;

import error.ErrorHandler;

import app.likes.LikeInteractor;


/**
 * Three services go to the constructor, and four more are set afterwards through
 * BasePresenterInjector.
 */
public final class DuelCardSocialPresenterFactory implements Factory<DuelCardSocialPresenter> {
    private final Provider<ShareRepository> cardRepositoryProvider;
    private final Provider<LikeInteractor> likeRepositoryProvider;
    private final Provider<FavoriteService> favoriteRepositoryProvider;
    /**
     * Some provider names don't match their types, so get() wires by type. For example,
     * shareControllerProvider supplies the AnalyticsTracker passed to setAnalyticsTracker.
     */
    private final Provider<AnalyticsTracker> shareControllerProvider;
    private final Provider<ForwardingDataSource> statsProvider;
    private final Provider<ErrorHandler> analyticsProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    private DuelCardSocialPresenterFactory(Provider<ShareRepository> cardRepositoryProvider,
                                           Provider<LikeInteractor> likeRepositoryProvider,
                                           Provider<FavoriteService> favoriteRepositoryProvider,
                                           Provider<AnalyticsTracker> shareControllerProvider,
                                           Provider<ForwardingDataSource> statsProvider,
                                           Provider<ErrorHandler> analyticsProvider,
                                           Provider<ReportFactory> reportFactoryProvider) {
        this.cardRepositoryProvider = cardRepositoryProvider;
        this.likeRepositoryProvider = likeRepositoryProvider;
        this.favoriteRepositoryProvider = favoriteRepositoryProvider;
        this.shareControllerProvider = shareControllerProvider;
        this.statsProvider = statsProvider;
        this.analyticsProvider = analyticsProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static DuelCardSocialPresenterFactory create(Provider<ShareRepository> cardRepositoryProvider,
                                                        Provider<LikeInteractor> likeRepositoryProvider,
                                                        Provider<FavoriteService> favoriteRepositoryProvider,
                                                        Provider<AnalyticsTracker> shareControllerProvider,
                                                        Provider<ForwardingDataSource> statsProvider,
                                                        Provider<ErrorHandler> analyticsProvider,
                                                        Provider<ReportFactory> reportFactoryProvider) {
        return new DuelCardSocialPresenterFactory(cardRepositoryProvider, likeRepositoryProvider, favoriteRepositoryProvider, shareControllerProvider, statsProvider, analyticsProvider, reportFactoryProvider);
    }

    public static DuelCardSocialPresenter newInstance(ShareRepository cardRepository,
                                                      LikeInteractor likeRepository,
                                                      FavoriteService favoriteRepository) {
        return new DuelCardSocialPresenter(cardRepository, likeRepository, favoriteRepository);
    }

    @Override
    public DuelCardSocialPresenter get() {
        // A new presenter is made on every call, and each provider is read once.
        DuelCardSocialPresenter instance = newInstance(this.cardRepositoryProvider.get(), this.likeRepositoryProvider.get(), this.favoriteRepositoryProvider.get());
        // The setters run after the constructor, so the presenter must not use these fields while
        // it is being built. bind() still has to be called separately.
        BasePresenterInjector.setAnalyticsTracker(instance, this.shareControllerProvider.get());
        BasePresenterInjector.setInteractor(instance, this.statsProvider.get());
        BasePresenterInjector.setErrorHandler(instance, this.analyticsProvider.get());
        BasePresenterInjector.setReportFactory(instance, this.reportFactoryProvider.get());
        return instance;
    }
}
