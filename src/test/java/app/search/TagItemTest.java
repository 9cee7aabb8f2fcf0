package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The search's tag list: a picked tag is one entry of the picked set whatever its selection flag. */
public class TagItemTest {

    @Test
    public void pickedTagsAreKeptOncePerTag() {
        TagItem sales = new TagItem("sales");
        sales.setSelected(true);
        TagItem again = new TagItem("sales");
        Set<TagItem> picked = new HashSet<>();
        picked.add(sales);
        picked.add(again);
        assertEquals(1, picked.size());
        assertTrue(sales.isChecked());
        assertEquals("sales", again.getTitle());
    }
}
