package com.oblezo.domain.entity.reports;

public interface TestFindable {

    /**
     * Implementers with nothing found can keep this default, which returns a new zero-length
     * array.
     */
    default Object[] getFound() {
        return new Object[0];
    }

    final class DefaultImpls {
    }
}
