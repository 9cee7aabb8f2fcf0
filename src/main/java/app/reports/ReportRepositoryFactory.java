/*
 * Builds ReportRepository2 instances for dependency injection. create stores seven providers and
 * does not call them, get asks each provider for one value and hands the results to newInstance,
 * and newInstance calls the ReportRepository2 constructor. newInstance calls new on every use, so
 * each get returns a fresh repository; whether the database, DAO, API service, Gson and converters
 * are shared between repositories depends on how their providers are bound.
 */
package app.reports;

import com.oblezo.data.api.requests.RequestReportItem;
import com.oblezo.data.api.responses.ResponseReportItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.reports.BasicReport;
import com.google.gson.Gson;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.report.ReportDao;
import app.report.ReportObject;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportRepositoryFactory implements Factory<ReportRepository2> {
    private final Provider<SkillcupDatabase> databaseProvider;

    private final Provider<ReportDao> reportDaoProvider;

    /**
     * Supplies the ApiService instance passed to the repository as its third constructor argument.
     */
    private final Provider<ApiService> cacheProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * Converts between BasicReport and ReportObject, the row type that ReportDao saves and
     * returns.
     */
    private final Provider<ValueConverter<BasicReport, ReportObject>> entityMapperProvider;

    /**
     * Turns a BasicReport into a RequestReportItem, while the next provider turns a
     * ResponseReportItem back into a BasicReport.
     */
    private final Provider<ValueConverter<BasicReport, RequestReportItem>> requestMapperProvider;

    private final Provider<ValueConverter<ResponseReportItem, BasicReport>> responseMapperProvider;

    /**
     * The constructor is private, so create is the way to obtain a factory.
     */
    private ReportRepositoryFactory(Provider<SkillcupDatabase> daggerProvider, Provider<ReportDao> daggerProvider2, Provider<ApiService> daggerProvider3, Provider<Gson> daggerProvider4, Provider<ValueConverter<BasicReport, ReportObject>> daggerProvider5, Provider<ValueConverter<BasicReport, RequestReportItem>> daggerProvider6, Provider<ValueConverter<ResponseReportItem, BasicReport>> daggerProvider7) {
        this.databaseProvider = daggerProvider;
        this.reportDaoProvider = daggerProvider2;
        this.cacheProvider = daggerProvider3;
        this.gsonProvider = daggerProvider4;
        this.entityMapperProvider = daggerProvider5;
        this.requestMapperProvider = daggerProvider6;
        this.responseMapperProvider = daggerProvider7;
    }

    public static ReportRepositoryFactory create(Provider<SkillcupDatabase> daggerProvider, Provider<ReportDao> daggerProvider2, Provider<ApiService> daggerProvider3, Provider<Gson> daggerProvider4, Provider<ValueConverter<BasicReport, ReportObject>> daggerProvider5, Provider<ValueConverter<BasicReport, RequestReportItem>> daggerProvider6, Provider<ValueConverter<ResponseReportItem, BasicReport>> daggerProvider7) {
        return new ReportRepositoryFactory(daggerProvider, daggerProvider2, daggerProvider3, daggerProvider4, daggerProvider5, daggerProvider6, daggerProvider7);
    }

    /**
     * Takes ready values instead of providers; the arguments go to the constructor in this order:
     * database, DAO, API service, Gson, then the entity, request and response converters.
     */
    public static ReportRepository2 newInstance(SkillcupDatabase skillcupDatabase, ReportDao reportDao, ApiService apiService, Gson gson, ValueConverter<BasicReport, ReportObject> valueConverter, ValueConverter<BasicReport, RequestReportItem> valueConverter2, ValueConverter<ResponseReportItem, BasicReport> valueConverter3) {
        return new ReportRepository2(skillcupDatabase, reportDao, apiService, gson, valueConverter, valueConverter2, valueConverter3);
    }

    @Override
    public ReportRepository2 get() {
        // Providers are asked in field order, once per get call.
        return newInstance(this.databaseProvider.get(), this.reportDaoProvider.get(), this.cacheProvider.get(), this.gsonProvider.get(), this.entityMapperProvider.get(), this.requestMapperProvider.get(), this.responseMapperProvider.get());
    }
}
