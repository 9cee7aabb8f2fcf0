package app.duels;

import com.oblezo.data.api.responses.ResponseDuelsStatsItem;
import com.oblezo.domain.entity.DuelsStats;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.duel.DuelsStatsObject;
import app.duel.DuelsStatsStore;

import rn.d_2;
import rn.h_2;

/**
 * Builds a DuelsStatsRepository2 from four providers. Each get() asks every provider again and
 * returns a new repository.
 */
public final class DuelsStatsFactory implements d_2<DuelsStatsRepository2> {
    private final h_2<DuelsStatsStore> dataSource;

    private final h_2<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper;

    private final h_2<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper;

    private final h_2<ApiService> networkClient;

    private DuelsStatsFactory(h_2<DuelsStatsStore> dataSource,
                              h_2<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper,
                              h_2<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper,
                              h_2<ApiService> networkClient) {
        this.dataSource = dataSource;
        this.responseMapper = responseMapper;
        this.domainMapper = domainMapper;
        this.networkClient = networkClient;
    }

    public static DuelsStatsFactory create(h_2<DuelsStatsStore> dataSource,
                                           h_2<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> responseMapper,
                                           h_2<ValueConverter<DuelsStats, DuelsStatsObject>> domainMapper,
                                           h_2<ApiService> networkClient) {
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
