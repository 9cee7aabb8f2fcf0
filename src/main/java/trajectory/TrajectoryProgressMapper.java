/*
 * Converts a trajectory feed stats response into a progress item. It copies the id and four lesson
 * counters and turns the optional lesson time into a Long; only the forward direction is
 * supported.
 */
package trajectory;

import app.convert.ValueConverter;

import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedStatsItem;
import com.oblezo.domain.entity.trajectory.TrajectoryProgressItem;

public final class TrajectoryProgressMapper extends ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem> {

  @Override
  public TrajectoryProgressItem convert(ResponseTrajectoryFeedStatsItem input) {
    // A null input or a null trajectory id throws IllegalArgumentException, so a caller never
    // receives an item without an id.
    if (input == null) {
      throw new IllegalArgumentException("input item is NULL");
    }

    final String id = input.getTrajectoryId();
    if (id == null) {
      throw new IllegalArgumentException("field 'id' is NULL");
    }

    final int completed = input.getCompletedLessons();
    final int percentage = input.getPercentage();
    final int total = input.getTotalLessons();
    final int available = input.getAvailableLessons();

    final String timeStr = input.getLesson_time();
    // A missing time stays null instead of failing; a present one goes through
    // parseDateTimeWithZone and is boxed.
    final Long time = timeStr != null ? Long.valueOf(parseDateTimeWithZone(timeStr)) : null;

    return new TrajectoryProgressItem(id, completed, percentage, total, available, time);
  }

  @Override
  public ResponseTrajectoryFeedStatsItem reverseConvert(TrajectoryProgressItem output) {
    // The reverse mapping throws UnsupportedOperationException for every argument.
    throw new UnsupportedOperationException("Not implemented!");
  }
}
