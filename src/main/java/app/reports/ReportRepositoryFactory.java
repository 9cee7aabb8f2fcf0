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

import rn.d_2;
import rn.h_2;

/**
 * Builds ReportRepository2 from seven providers. Nothing is cached here, so each get() call
 * constructs a new repository.
 */
public final class ReportRepositoryFactory implements d_2<ReportRepository2> {
    private final h_2<SkillcupDatabase> databaseProvider;

    private final h_2<ReportDao> reportDaoProvider;

    /**
     * This supplies the ApiService, the third constructor argument.
     */
    private final h_2<ApiService> cacheProvider;

    private final h_2<Gson> gsonProvider;

    private final h_2<ValueConverter<BasicReport, ReportObject>> entityMapperProvider;

    private final h_2<ValueConverter<BasicReport, RequestReportItem>> requestMapperProvider;

    private final h_2<ValueConverter<ResponseReportItem, BasicReport>> responseMapperProvider;

    /**
     * The constructor is private, so use create(). Provider order must match the newInstance
     * parameters, because get() passes values through in that order.
     */
    private ReportRepositoryFactory(h_2<SkillcupDatabase> daggerProvider, h_2<ReportDao> daggerProvider2, h_2<ApiService> daggerProvider3, h_2<Gson> daggerProvider4, h_2<ValueConverter<BasicReport, ReportObject>> daggerProvider5, h_2<ValueConverter<BasicReport, RequestReportItem>> daggerProvider6, h_2<ValueConverter<ResponseReportItem, BasicReport>> daggerProvider7) {
        this.databaseProvider = daggerProvider;
        this.reportDaoProvider = daggerProvider2;
        this.cacheProvider = daggerProvider3;
        this.gsonProvider = daggerProvider4;
        this.entityMapperProvider = daggerProvider5;
        this.requestMapperProvider = daggerProvider6;
        this.responseMapperProvider = daggerProvider7;
    }

    /**
     * The three converters differ only in their type arguments. Their order is entity, request,
     * then response.
     */
    public static ReportRepositoryFactory create(h_2<SkillcupDatabase> daggerProvider, h_2<ReportDao> daggerProvider2, h_2<ApiService> daggerProvider3, h_2<Gson> daggerProvider4, h_2<ValueConverter<BasicReport, ReportObject>> daggerProvider5, h_2<ValueConverter<BasicReport, RequestReportItem>> daggerProvider6, h_2<ValueConverter<ResponseReportItem, BasicReport>> daggerProvider7) {
        return new ReportRepositoryFactory(daggerProvider, daggerProvider2, daggerProvider3, daggerProvider4, daggerProvider5, daggerProvider6, daggerProvider7);
    }

    /**
     * This builds a repository directly from already resolved values, without the providers.
     */
    public static ReportRepository2 newInstance(SkillcupDatabase skillcupDatabase, ReportDao reportDao, ApiService apiService, Gson gson, ValueConverter<BasicReport, ReportObject> valueConverter, ValueConverter<BasicReport, RequestReportItem> valueConverter2, ValueConverter<ResponseReportItem, BasicReport> valueConverter3) {
        return new ReportRepository2(skillcupDatabase, reportDao, apiService, gson, valueConverter, valueConverter2, valueConverter3);
    }

    @Override
    public ReportRepository2 get() {
        // Every provider is queried on each call, in constructor order.
        return newInstance(this.databaseProvider.get(), this.reportDaoProvider.get(), this.cacheProvider.get(), this.gsonProvider.get(), this.entityMapperProvider.get(), this.requestMapperProvider.get(), this.responseMapperProvider.get());
    }
}
