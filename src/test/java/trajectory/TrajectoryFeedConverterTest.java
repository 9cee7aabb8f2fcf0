package trajectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedItem;
import com.oblezo.domain.entity.trajectory.TrajectoryItem;

import org.junit.Test;

import java.util.Collections;

/**
 * The trajectories list rests on the feed converter: a feed entry without an id is refused, and
 * missing fields get their defaults instead of failing the page.
 */
public class TrajectoryFeedConverterTest {

    private final TrajectoryFeedConverter converter =
        new TrajectoryFeedConverter((data, format, storage, ownerType, image) -> Collections.emptyList());

    @Test
    public void entryWithoutIdIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> converter.convert(new ResponseTrajectoryFeedItem()));
    }

    @Test
    public void missingFieldsGetDefaults() {
        ResponseTrajectoryFeedItem item = new ResponseTrajectoryFeedItem("tr1", null, null, null, null, null,
            null, null, null, null, null, null);

        TrajectoryItem converted = converter.convert(item);

        assertEquals("tr1", converted.getId());
        assertEquals("", converted.getLabel());
        assertEquals(-1, converted.getEstimationDays());
        assertEquals(0L, converted.getDeadline());
    }
}
