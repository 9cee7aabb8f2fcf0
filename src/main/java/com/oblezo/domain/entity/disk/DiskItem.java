package com.oblezo.domain.entity.disk;

import java.io.Serializable;
import java.util.List;

/**
 * Timestamps are boxed Long and may be null when unset, while the size is a primitive and always
 * has a value.
 */
public interface DiskItem extends Serializable {

    Long getCreatedAt();

    String getDescription();

    Long getFavoriteAt();

    String getId();

    String getParentId();

    long getSize();

    List<String> getTags();

    String getTitle();

    Long getUpdatedAt();

    Long getViewedAt();

    boolean isFavorite();
}
