package com.oblezo.domain.entity.basic;

/**
 * Content with a server id.
 */
public interface Entity {
    String getGuid();
}
