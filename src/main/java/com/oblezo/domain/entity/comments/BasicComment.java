/*
 * Base for comments tied to a resource, carrying a numeric id, a kind from Type, the resource id,
 * author, avatar and text.
 */
package com.oblezo.domain.entity.comments;

import java.util.Objects;

public abstract class BasicComment {
    public enum Type {
        TEST, CASE, OPEN_QUESTION, SURVEY
    }
    private final Long guid;
    private final Type type;
    private String resourceGuid;
    private final String author;
    private final String avatar;
    private final String text;

    public BasicComment(Long guid, Type type, String resourceGuid, String author, String avatar, String text) {
        this.guid = guid;
        this.type = type;
        this.resourceGuid = resourceGuid;
        this.author = author;
        this.avatar = avatar;
        this.text = text;
    }

    /**
     * Objects of different runtime classes are never equal; within one class, equality uses the
     * id, resource id, author, avatar and text but not type, and hashCode uses the same fields, so
     * equal comments hash alike. It reads through getters, so a subclass overriding them changes
     * the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BasicComment comment = (BasicComment) o;
        return Objects.equals(guid, comment.guid) && Objects.equals(getResourceGuid(), comment.getResourceGuid()) && Objects.equals(getAuthor(), comment.getAuthor()) && Objects.equals(getAvatar(), comment.getAvatar()) && Objects.equals(getText(), comment.getText());
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getGuid() {
        return guid;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(guid, getResourceGuid(), getAuthor(), getAvatar(), getText());
    }
}
