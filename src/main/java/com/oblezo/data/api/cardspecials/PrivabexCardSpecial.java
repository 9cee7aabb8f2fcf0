/*
 * Card content made of a question, a congratulation text, an image and a list of blocks, each with
 * a type, a description and x/y coordinates. Unlike the case and test cards it carries no
 * JsonAdapter, and getImage hands the stored media object to MediaUrls to get back a single URL
 * string.
 */
package com.oblezo.data.api.cardspecials;

import app.convert.MediaUrls;

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;

import java.util.Collections;
import java.util.List;

/**
 * Privabex card: blocks positioned by x/y.
 */
public class PrivabexCardSpecial implements CardSpecial {

    private final List<Block> blocks;
    private final String congratulations;
    private final ResponseMediaQuality image;
    private final String question;

    /**
     * Blocks are kept as a read-only view, so the list passed in must be non-null.
     */
    public PrivabexCardSpecial(String title, String question, String congratulations, List<Block> blocks) {
        this.image = null;
        this.question = question;
        this.congratulations = congratulations;
        this.blocks = Collections.unmodifiableList(blocks);
    }

    public List<Block> getBlocks() {
        return this.blocks;
    }

    public String getCongratulations() {
        return this.congratulations;
    }

    /**
     * Returns a URL string rather than the ResponseMediaQuality itself; which URL is chosen is
     * decided by MediaUrls.buildMinWidthUrl from the image field.
     */
    public String getImage() {
        return MediaUrls.INSTANCE.buildMinWidthUrl(this.image);
    }

    public String getQuestion() {
        return this.question;
    }

    public static class Block {

        private final String description;
        private final String type;
        /**
         * Boxed Float coordinates, so either may be null; no range is checked here.
         */
        private final Float x;
        private final Float y;

        public Block(String type, String description, Float x, Float y) {
            this.type = type;
            this.description = description;
            this.x = x;
            this.y = y;
        }

        public String getDescription() {
            return this.description;
        }

        public String getType() {
            return this.type;
        }

        public Float getX() {
            return this.x;
        }

        public Float getY() {
            return this.y;
        }
    }
}
