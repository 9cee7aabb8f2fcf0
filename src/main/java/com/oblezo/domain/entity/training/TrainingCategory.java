/*
 * Holds a named group of trainings. The training guids arrive at construction, while the resolved
 * TrainingItem list and the sort position can be set later through setters. Categories sort by
 * position and are equal only when every field matches.
 */
package com.oblezo.domain.entity.training;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TrainingCategory implements Serializable, Comparable<TrainingCategory> {

    private final String id;
    private final String label;
    /**
     * Read-only view over the caller's list: later changes the caller makes to that list still
     * show through, and a null list fails in the constructor.
     */
    private final List<String> trainingGuids;
    /**
     * Null until setTrainings is called; equals and hashCode include it, so a category's hash
     * changes once it is set.
     */
    private List<TrainingItem> trainings;
    private Integer position;
    private final boolean isShereable;

    public TrainingCategory(String id, String label, List<String> trainingIds, Integer position, boolean isShereable) {
        this.id = id;
        this.label = label;
        this.trainingGuids = Collections.unmodifiableList(trainingIds);
        this.position = position;
        this.isShereable = isShereable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrainingCategory)) {
            return false;
        }
        TrainingCategory category = (TrainingCategory) other;
        // instanceof lets subclasses match, and the boolean flag is boxed so Objects.equals can
        // compare it.
        return Objects.equals(this.id, category.id) && Objects.equals(this.label, category.label) && Objects.equals(this.trainingGuids, category.trainingGuids) && Objects.equals(this.trainings, category.trainings) && Objects.equals(
            this.position,
            category.position
        ) && Objects.equals(this.isShereable, category.isShereable);
    }

    public String getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getPosition() {
        return this.position;
    }

    public List<String> getTrainingGuids() {
        return this.trainingGuids;
    }

    public List<TrainingItem> getTrainings() {
        return this.trainings;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.label, this.trainingGuids, this.trainings, this.position, this.isShereable);
    }

    public boolean isShereable() {
        return this.isShereable;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setTrainings(List<TrainingItem> trainings) {
        this.trainings = trainings;
    }

    @Override
    public int compareTo(TrainingCategory other) {
        // Orders by position ascending, e.g. 1 before 3; both positions must be non-null, since
        // Integer.compareTo is called on one and unboxes the other.
        return this.position.compareTo(other.position);
    }
}
