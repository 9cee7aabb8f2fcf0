/*
 * Dagger factory for ProfileRepositoryImpl: create stores three providers, and each get() takes an
 * ApiService, Gson and SkillcupDatabase from them and builds a new repository through newInstance.
 */
package app.profile;

import com.oblezo.data.persistent.SkillcupDatabase;
import com.google.gson.Gson;

import app.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<ProfileRepositoryImpl> {
    private final Provider<ApiService> apiProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<SkillcupDatabase> databaseProvider;

    private ProfileRepositoryFactory(Provider<ApiService> apiProvider, Provider<Gson> gsonProvider, Provider<SkillcupDatabase> databaseProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
        this.databaseProvider = databaseProvider;
    }

    public static ProfileRepositoryFactory create(Provider<ApiService> apiProvider, Provider<Gson> gsonProvider, Provider<SkillcupDatabase> databaseProvider) {
        return new ProfileRepositoryFactory(apiProvider, gsonProvider, databaseProvider);
    }

    /**
     * Builds the repository directly from ready objects, bypassing the providers; get() relies on
     * it, so both paths construct it the same way.
     */
    public static ProfileRepositoryImpl newInstance(ApiService api, Gson gson, SkillcupDatabase database) {
        return new ProfileRepositoryImpl(api, gson, database);
    }

    @Override
    public ProfileRepositoryImpl get() {
        return newInstance(apiProvider.get(), gsonProvider.get(), databaseProvider.get());
    }
}
