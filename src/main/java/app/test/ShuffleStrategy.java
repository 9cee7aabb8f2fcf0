package app.test;

import java.util.List;

/**
 * Gives the order in which a question's answers are shown.
 */
public interface ShuffleStrategy<T> {
    List<T> shuffle(List<? extends T> items);
}
