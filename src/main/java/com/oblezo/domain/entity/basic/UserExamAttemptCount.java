package com.oblezo.domain.entity.basic;

/**
 * Content with a limited number of attempts: all that are allowed and those the user has spent.
 */
public interface UserExamAttemptCount {
    int getAllAttempts();

    void setAllAttempts(int allAttempts);

    int getSpentAttemptsByUser();

    void setSpentAttemptsByUser(int spentAttempts);
}
