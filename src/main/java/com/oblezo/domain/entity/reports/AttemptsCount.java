package com.oblezo.domain.entity.reports;

/**
 * The setters let counts be updated in place on the same object.
 */
public interface AttemptsCount {

    void setCompleted(int completed);

    void setTotal(int total);

    int getCompleted();

    int getTotal();
}
