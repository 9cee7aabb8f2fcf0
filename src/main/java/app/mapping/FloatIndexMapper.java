/*
 * Declares one conversion from a float score to an int index.
 */
package app.mapping;

public interface FloatIndexMapper {

    int mapToIndex(float score);

}
