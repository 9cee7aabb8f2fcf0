package app.training2;

import static org.junit.Assert.assertEquals;

import com.oblezo.domain.entity.training.TrainingCategory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.training.data.TrainingCategoryWithTrainingIdsObject;
import app.training.data.TrainingLocator;

/**
 * The Training tab shows a category's trainings in the order the server gave them; the stored
 * links carry that order as their position, whatever order the database returns them in.
 */
public class TrainingCategoryConverterTest {

    @Test
    public void storedCategoryComesBackWithTrainingsInServerOrder() {
        TrainingCategoryConverter converter = new TrainingCategoryConverter();
        TrainingCategory category = new TrainingCategory("c1", "Sales", Arrays.asList("t3", "t1", "t2"), 4, true);

        TrainingCategoryWithTrainingIdsObject stored = converter.convert(category);
        List<TrainingLocator> shuffled = new ArrayList<>(stored.getTrainings());
        Collections.reverse(shuffled);
        TrainingCategory restored = converter.reverseConvert(
            new TrainingCategoryWithTrainingIdsObject(stored.getTrainingCategoryObject(), shuffled));

        assertEquals(Arrays.asList("t3", "t1", "t2"), restored.getTrainingGuids());
        assertEquals("Sales", restored.getLabel());
        assertEquals(Integer.valueOf(4), restored.getPosition());
    }
}
