/*
 * Immutable comment returned by the API: author, text content, creation time, a type string and a
 * type-specific special payload. The JsonAdapter sends parsing to DeserializerCommentItemResponse,
 * which reads each part and calls the constructor, so field names here need not match JSON keys.
 * The type field tells which CommentSpecial subtype the special field holds.
 */
package com.oblezo.data.api.responses;

import com.oblezo.data.api.commentspecials.CommentSpecial;
import com.oblezo.data.api.deserialize.DeserializerCommentItemResponse;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(DeserializerCommentItemResponse.class)
public class ResponseCommentItem {

    private final Author author;
    private final String content;
    private final CreatedAt created_at;
    /**
     * Declared as the CommentSpecial supertype; the concrete class follows type, so type "test"
     * yields a TestCommentSpecial.
     */
    private final CommentSpecial special;
    private final String type;

    public ResponseCommentItem(Author author, String content, CreatedAt created_at, CommentSpecial special, String type) {
        this.author = author;
        this.content = content;
        this.created_at = created_at;
        this.special = special;
        this.type = type;
    }

    public Author getAuthor() {
        return this.author;
    }

    public String getContent() {
        return this.content;
    }

    public CreatedAt getCreated_at() {
        return this.created_at;
    }

    public CommentSpecial getSpecial() {
        return this.special;
    }

    public String getType() {
        return this.type;
    }

    public static class Author {

        private final String firstname;
        /**
         * image is a plain string here, unlike the ResponseMediaQuality used by card answers.
         */
        private final String image;
        private final String lastname;
        private final String middlename;

        public Author(String firstname, String lastname, String middlename, String image) {
            this.firstname = firstname;
            this.lastname = lastname;
            this.middlename = middlename;
            this.image = image;
        }

        public String getFirstname() {
            return this.firstname;
        }

        public String getImage() {
            return this.image;
        }

        public String getLastname() {
            return this.lastname;
        }

        public String getMiddlename() {
            return this.middlename;
        }
    }

    /**
     * Gson fills date from the date key of the created_at object; it stays a string and is not
     * parsed into a date type here.
     */
    public static class CreatedAt {

        private final String date;

        public CreatedAt(String date) {
            this.date = date;
        }

        public String getDate() {
            return this.date;
        }
    }
}
