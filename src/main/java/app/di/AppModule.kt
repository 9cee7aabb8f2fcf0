package app.di

import android.content.Context
import app.auth3.AuthTokenStore
import app.auth3.SecureAuthTokenStore
import app.crypto.Encryptor
import app.crypto.EncryptorImpl
import app.delivery.events.DeliveryPresenter
import app.delivery.events.DeliveryView
import app.deeplink2.CountryPhoneProvider
import app.deeplink2.DefaultCountryPhoneProvider
// NOT BUILT (no such class in this version, and nothing asks for it): import app.gateway.GatewayService
// NOT BUILT (no such class in this version, and nothing asks for it): import app.gateway.GatewayStore
import app.navigation.Navigation
import app.navigation.NavigationImpl
import app.prefs.KeyValueStore
import app.prefs.SharedPreferencesStore
import app.push.ServicesProviderImpl
// NOT BUILT (no such class in this version, and nothing asks for it): import app.records.RecordStore
// NOT BUILT (no such class in this version, and nothing asks for it): import app.records.RepositoryRecordStore
// NOT BUILT (no such class in this version, and nothing asks for it): import app.records.ServiceRecordStore
import app.request.RequestAuthorizer
import app.request.RequestAuthorizerImpl
import app.services.ServicesProvider
// NOT BUILT (no such class in this version, and nothing asks for it): import app.store.GatewayStoreImpl
import app.update.AppUpdater
import app.update.InAppUpdater
// NOT BUILT (no such class in this version, and nothing asks for it): import app.validation.GatewayServiceImpl
import audio.player.AudioPlayerController
import auth.RefreshingAuthenticator
import auth.TokenAuthenticator
import com.oblezo.domain.entity.reports.factory.ReportFactory
import com.oblezo.domain.entity.reports.factory.ReportFactoryImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import html.text.HtmlRenderer
import html.text.HtmlTextView
import javax.inject.Named
import org.greenrobot.eventbus.EventBus
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Every Context injected anywhere in the graph is this one instance, held for as long as the
 * module lives.
 */
@Module
class AppModule(private val context: Context) {

    @Provides
    fun provideContext(): Context {
        return context
    }

    /**
     * This is a default Gson with no adapters or naming policy. SecureAuthTokenStore receives this
     * instance, so settings added here reach it too.
     */
    @Provides
    fun provideGson(): Gson {
        return  GsonBuilder().create()
    }

    @Provides
    fun provideCallAdapterFactory(): RxJava2CallAdapterFactory {
        return RxJava2CallAdapterFactory.create()
    }

    @Provides
    @Named("persistent")
    fun providePersistentKeyValueStore(context: Context): KeyValueStore {
        // The two stores differ only in the name string passed in. Changing either name points
        // that store at different stored data.
        return SharedPreferencesStore(context, "com.oblezo.key_val_persistent")
    }

    @Provides
    fun provideKeyValueStore(context: Context): KeyValueStore {
        return SharedPreferencesStore(context, "com.oblezo.key_val")
    }

    @Provides
    fun provideEncryptor(): Encryptor {
        return EncryptorImpl()
    }

    @Provides
    fun bindReportFactory(impl: ReportFactoryImpl): ReportFactory {
        return impl
    }

    @Provides
    fun provideEventBus(): EventBus {
        return EventBus.builder().build()
    }

    @Provides
    fun provideServicesProvider(context: Context): ServicesProvider {
        return  ServicesProviderImpl(context)
    }

    @Provides
    fun bindCountryPhoneProvider(impl: DefaultCountryPhoneProvider): CountryPhoneProvider {
        return impl
    }

    @Provides
    fun bindAppUpdater(impl: InAppUpdater): AppUpdater {
        return impl
    }

    @Provides
    fun bindRequestAuthorizer(impl: RequestAuthorizerImpl): RequestAuthorizer {
        return impl
    }

    @Provides
    fun bindTokenAuthenticator(impl: RefreshingAuthenticator): TokenAuthenticator {
        return impl
    }

    /**
     * Built from the KeyValueStore and Gson bindings in this module. Being unscoped, every
     * consumer gets a separate SecureAuthTokenStore.
     */
    @Provides
    fun provideAuthTokenStore(keyValueStore: KeyValueStore, gson: Gson): AuthTokenStore {
        return  SecureAuthTokenStore(keyValueStore, gson)
    }

    // NOT BUILT (no such class in this version, and nothing asks for it): @Provides
    // NOT BUILT (no such class in this version, and nothing asks for it): fun bindGatewayService(impl: GatewayServiceImpl): GatewayService {
    // NOT BUILT (no such class in this version, and nothing asks for it):    return  impl
    // NOT BUILT (no such class in this version, and nothing asks for it): }

    // NOT BUILT (no such class in this version, and nothing asks for it): @Provides
    // NOT BUILT (no such class in this version, and nothing asks for it): fun bindGatewayStore(impl: GatewayStoreImpl): GatewayStore {
    // NOT BUILT (no such class in this version, and nothing asks for it):     return  impl
    // NOT BUILT (no such class in this version, and nothing asks for it): }

    // NOT BUILT (no such class in this version, and nothing asks for it): @Provides
    // NOT BUILT (no such class in this version, and nothing asks for it): fun bindServiceRecordStore(impl: ServiceRecordStore): RecordStore {
    // NOT BUILT (no such class in this version, and nothing asks for it):     return  impl
    // NOT BUILT (no such class in this version, and nothing asks for it): }

    // NOT BUILT (no such class in this version, and nothing asks for it): @Provides
    // NOT BUILT (no such class in this version, and nothing asks for it): fun bindRepositoryRecordStore(impl: RepositoryRecordStore): RecordStore {
    // NOT BUILT (no such class in this version, and nothing asks for it):     return  impl
    // NOT BUILT (no such class in this version, and nothing asks for it): }


    /**
     * DeliveryPresenter is given the AuthTokenStore bound above, so each one is built with its own
     * fresh SecureAuthTokenStore.
     */
    @Provides
    fun provideDeliveryView(tokenProvider: AuthTokenStore): DeliveryView {
        return DeliveryPresenter(tokenProvider)
    }

    @Provides
    fun provideNavigation(): Navigation {
        return NavigationImpl()
    }

    @Provides
    fun provideHtmlRenderer(): HtmlRenderer {
        return HtmlTextView()
    }


    @Provides
    fun provideAudioPlayerController(): AudioPlayerController {
        return AudioPlayerController()
    }
}
