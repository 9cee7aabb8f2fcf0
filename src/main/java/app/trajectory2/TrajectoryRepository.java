package app.trajectory2;

import com.oblezo.domain.entity.trajectory.TrajectoryContent;
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem;

import java.util.List;

import un.b_2;
import un.h_2;
import un.j_2;
import un.p_2;
import un.v_2;

/**
 * Queries are keyed by content id, plus item id where one item is meant. deleteItems and
 * updateItems return void, unlike deleteContent.
 */
public interface TrajectoryRepository {
    p_2<TrajectoryContentItem> getContentItem(String itemId);

    j_2<Boolean> markItem(String contentId, String itemId, String state);

    j_2<Long> getTimestamp(String contentId, String itemId);

    b_2 saveContent(TrajectoryContent trajectoryContent);

    h_2<Integer> getProgress(String contentId);

    j_2<Boolean> isCompleted(String contentId);

    void deleteItems(List<String> ids);

    b_2 deleteContent(String contentId);

    void updateItems(List<String> ids);

    v_2<Boolean> hasExpired(String contentId, long timestamp);

    j_2<Boolean> isLocked(String contentId, String itemId);

    v_2<Boolean> isStale(String contentId, long timestamp);

    v_2<TrajectoryContent> loadContent(String contentId);
}
