package com.oblezo.domain.entity.reports;

import bp.CollectionsKt;

import java.util.List;

public interface TestFindableParameterized<T> {

    /**
     * Implementers with nothing found can keep this default, which returns an empty list.
     */
    default List<T> getFound() {
        return CollectionsKt.emptyList();
    }

    final class DefaultImpls {
    }
}
