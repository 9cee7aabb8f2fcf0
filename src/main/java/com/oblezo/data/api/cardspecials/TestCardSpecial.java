/*
 * Test card content as an ordered, read-only list of blocks; the JsonAdapter sends parsing to
 * DeserializerTestSpecial, which builds the list from each entry's type.
 */
package com.oblezo.data.api.cardspecials;

import com.oblezo.data.api.deserialize.DeserializerTestSpecial;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(DeserializerTestSpecial.class)
public class TestCardSpecial implements CardSpecial {

    private final List<Block> blocks;

    public TestCardSpecial(List<Block> blocks) {
        this.blocks = Collections.unmodifiableList(blocks);
    }

    public List<Block> getBlocks() {
        return this.blocks;
    }

}
