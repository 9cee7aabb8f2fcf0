/*
 * Dagger factory for ReportFactoryImpl: create returns one shared factory held lazily in a holder
 * class, while get and newInstance build a new ReportFactoryImpl on each call.
 */
package com.oblezo.domain.entity.reports.factory;

import dagger.internal.Factory;

public final class ReportFactoryImpl_Factory implements Factory<ReportFactoryImpl> {

    private static final class InstanceHolder {
        static final ReportFactoryImpl_Factory INSTANCE = new ReportFactoryImpl_Factory();
    }

    @Override
    public ReportFactoryImpl get() {
        return ReportFactoryImpl_Factory.newInstance();
    }

    public static ReportFactoryImpl_Factory create() {
        return ReportFactoryImpl_Factory.InstanceHolder.INSTANCE;
    }

    public static ReportFactoryImpl newInstance() {
        return new ReportFactoryImpl();
    }
}
