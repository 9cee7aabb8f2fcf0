package com.oblezo.domain.entity.reports;

public interface Findable {

    /**
     * Implementers with nothing found can keep this default, which returns a new zero-length
     * array.
     */
    default int[] getFound() {
        return new int[0];
    }

    final class DefaultImpls {
    }
}
