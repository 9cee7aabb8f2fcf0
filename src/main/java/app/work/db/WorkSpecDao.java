/*
 * Declares queries and updates over stored work specs keyed by string id: lookups by id, name,
 * state or enqueue time, counts, state and schedule changes, output storage and insertion. The
 * SuppressLint annotation silences Android lint's warning about parameters and return values that
 * lack nullness annotations.
 */
package app.work.db;

import android.annotation.SuppressLint;

import androidx.work.Data;

import app.work.WorkInfo;

import java.util.List;

import stream.ValueStream;

@SuppressLint("UnknownNullness")
public interface WorkSpecDao {
    int deleteWorkSpec(String id);

    void delete(String id);

    List<WorkSpec> getAllWork();

    List<String> getAllWorkSpecIds();

    List<WorkSpec> getEligibleWorkBefore(long enqueueLimit);

    List<WorkSpec> getScheduledWork();

    List<WorkSpec> getWorkSpecsByState(int state);

    List<WorkSpec> getWorkSpecsByStatus(int status);

    List<String> getIdsForName(String name);

    ValueStream<Boolean> observeHasUnfinished();

    void setLastEnqueueTime(String id, long lastEnqueueTime);

    void setRunAttemptCount(String id, int runAttemptCount);

    void setNextRunAttempt(String id);

    int setNextRunTime(String id, long scheduleRequestedAt);

    void setStateById(String id, int state);

    WorkSpec getWorkSpecById(String id);

    WorkInfo.State getStateById(String id);

    int getRunAttemptCount(String id);

    int countPendingWork();

    int countWorkInGroup(String id);

    int countAllWorkSpecs();

    List<WorkSpec> getWorkInfoPojos();

    List<WorkSpec.WorkSpecPojo> getWorkInfoPojosForName(String name);

    int updateStateById(WorkInfo.State state, String id);

    void setOutput(String id, Data output);

    List<Data> getOutputsForId(String id);

    List<String> getTagsForWorkSpecId(String id);

    void insertWorkSpec(WorkSpec workSpec);

}
