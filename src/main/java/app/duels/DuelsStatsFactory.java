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
public final class DuelsStatsFactory implements Factory<DuelsStatsRepository2> {
    private final Provider<DuelsStatsStore> dataSource;

    private final Provider<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper;

    private final Provider<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper;

    private final Provider<ApiService> networkClient;

    private DuelsStatsFactory(Provider<DuelsStatsStore> dataSource,
                              Provider<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper,
                              Provider<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper,
                              Provider<ApiService> networkClient) {
        this.dataSource = dataSource;
        this.responseMapper = responseMapper;
        this.domainMapper = domainMapper;
        this.networkClient = networkClient;
    }

    public static DuelsStatsFactory create(Provider<DuelsStatsStore> dataSource,
                                           Provider<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper,
                                           Provider<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper,
                                           Provider<ApiService> networkClient) {
        return new DuelsStatsFactory(dataSource, responseMapper, domainMapper, networkClient);
    }

    /**
     * Arguments go in constructor order: store, response mapper, domain mapper, API service. The
     * two mappers have different types, so swapping them fails to compile.
     */
    public static DuelsStatsRepository2 newInstance(DuelsStatsStore dataSource, ValueConverter<ResponseDuelsStatsItem, DuelsStats> responseMapper, ValueConverter<DuelsStats, DuelsStatsObject> domainMapper, ApiService networkClient) {
        return new DuelsStatsRepository2(dataSource, responseMapper, domainMapper, networkClient);
    }

    @Override
    public DuelsStatsRepository2 get() {
        return newInstance(dataSource.get(), responseMapper.get(), domainMapper.get(), networkClient.get());
    }
}
