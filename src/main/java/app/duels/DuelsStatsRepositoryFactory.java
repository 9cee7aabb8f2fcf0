/*
 * Gives Dagger a way to build DuelsStatsRepository2 from a stats store, two value converters and
 * the API service. create only keeps the four providers; get() resolves them and hands the values
 * to newInstance, which calls the repository constructor. Whether two repositories share a store
 * or an API service depends on how those providers are scoped, not on this class.
 */
package app.duels;

import com.oblezo.data.api.responses.ResponseDuelsStatsItem;
import com.oblezo.domain.entity.DuelsStats;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.duel.DuelsStatsObject;
import app.duel.DuelsStatsStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a DuelsStatsRepository2 from four providers. Each get() asks every provider again and
 * returns a new repository.
 */
public final class DuelsStatsRepositoryFactory implements Factory<DuelsStatsRepository2> {
    private final Provider<DuelsStatsStore> duelsStatsStore;

    /**
     * Converts ResponseDuelsStatsItem into domain DuelsStats, while domainMapper below turns
     * DuelsStats into the stored DuelsStatsObject.
     */
    private final Provider<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper;

    private final Provider<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper;

    private final Provider<ApiService> apiService;

    /**
     * Private, so create is the only way to obtain an instance.
     */
    private DuelsStatsRepositoryFactory(Provider<DuelsStatsStore> duelsStatsStore,
                              Provider<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper,
                              Provider<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper,
                              Provider<ApiService> apiService) {
        this.duelsStatsStore = duelsStatsStore;
        this.responseMapper = responseMapper;
        this.domainMapper = domainMapper;
        this.apiService = apiService;
    }

    public static DuelsStatsRepositoryFactory create(Provider<DuelsStatsStore> duelsStatsStore,
                                           Provider<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper,
                                           Provider<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper,
                                           Provider<ApiService> apiService) {
        return new DuelsStatsRepositoryFactory(duelsStatsStore, responseMapper, domainMapper, apiService);
    }

    /**
     * Arguments go in constructor order: store, response mapper, domain mapper, API service. The
     * two mappers have different types, so swapping them fails to compile.
     */
    public static DuelsStatsRepository2 newInstance(DuelsStatsStore duelsStatsStore, ValueConverter<ResponseDuelsStatsItem, DuelsStats> responseMapper, ValueConverter<DuelsStats, DuelsStatsObject> domainMapper, ApiService apiService) {
        return new DuelsStatsRepository2(duelsStatsStore, responseMapper, domainMapper, apiService);
    }

    @Override
    public DuelsStatsRepository2 get() {
        // Providers are called left to right; if one throws, the exception leaves get() and no
        // repository is built, though the providers before it have already run.
        return newInstance(duelsStatsStore.get(), responseMapper.get(), domainMapper.get(), apiService.get());
    }
}
