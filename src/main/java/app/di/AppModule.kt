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
import app.gateway.GatewayService
import app.gateway.GatewayStore
import app.navigation.Navigation
import app.navigation.NavigationImpl
import app.prefs.KeyValueStore
import app.prefs.SharedPreferencesStore
import app.push.ServicesProviderImpl
import app.records.RecordStore
import app.records.RepositoryRecordStore
import app.records.ServiceRecordStore
import app.request.RequestAuthorizer
import app.request.RequestAuthorizerImpl
import app.services.ServicesProvider
import app.store.GatewayStoreImpl
import app.update.AppUpdater
import app.update.InAppUpdater
import app.validation.GatewayServiceImpl
import audio.player.AudioPlayerController
import auth.RefreshingAuthenticator
import auth.TokenAuthenticator
import com.oblezo.domain.entity.reports.factory.ReportFactory
import com.oblezo.domain.entity.reports.factory.ReportFactoryImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import html.text.DefaultHtmlRenderer
import html.text.HtmlRenderer
import mr.c_2
import rr.h_2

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
    fun provideCreatedInstance(): h_2 {
        return h_2.d()
    }

    @Provides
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
    fun provideBuiltInstance(): c_2 {
        return c_2.b().a()
    }

    @Provides
    fun provideServicesProvider(context: Context): ServicesProvider {
        return  ServicesProviderImpl(context)
    }

    @Provides
    fun bindRepository(impl: DefaultCountryPhoneProvider): CountryPhoneProvider {
        return impl
    }

    @Provides
    fun bindAppUpdater(impl: InAppUpdater): AppUpdater {
        return impl
    }

    @Provides
    fun bindAuthStore(impl: RequestAuthorizerImpl): RequestAuthorizer {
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
    fun provideGsonStore(keyValueStore: KeyValueStore, gson: Gson): AuthTokenStore {
        return  SecureAuthTokenStore(keyValueStore, gson)
    }

    @Provides
    fun bindGatewayService(impl: GatewayServiceImpl): GatewayService {
       return  impl
    }

    @Provides
    fun bindGatewayStore(impl: GatewayStoreImpl): GatewayStore {
        return  impl
    }

    @Provides
    fun bindServiceRecordStore(impl: ServiceRecordStore): RecordStore {
        return  impl
    }

    @Provides
    fun bindRepositoryRecordStore(impl: RepositoryRecordStore): RecordStore {
        return  impl
    }


    /**
     * DeliveryPresenter is given the AuthTokenStore bound above, so each one is built with its own
     * fresh SecureAuthTokenStore.
     */
    @Provides
    fun provideTokenAuthenticator(tokenProvider: AuthTokenStore): DeliveryView {
        return DeliveryPresenter(tokenProvider)
    }

    @Provides
    fun provideNavigation(): Navigation {
        return NavigationImpl()
    }

    @Provides
    fun provideHtmlRenderer(): HtmlRenderer {
        return DefaultHtmlRenderer()
    }


    @Provides
    fun provideAudioPlayerController(): AudioPlayerController {
        return AudioPlayerController()
    }
}
