/*
 * Wraps a feed entry around an optional BasicCard: ContentItem methods delegate to the card when
 * present and fall back to an empty string, empty list, null or UNDEFINED when it is absent. The
 * title, type and three counters are stored values set in the constructor.
 */
package com.oblezo.domain.entity;

import com.oblezo.domain.entity.cards.BasicCard;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import content.ContentItem;

public class FeedDataItem implements ContentItem {
  /**
   * Returned by getDescription and getLabel when there is no card.
   */
  private static final String EMPTY_STRING = "";
  private final String guid;

  private final String cardGuid;

  private final String contentTitle;

  private final BasicCard.Type contentType;

  private final BasicCard basicCard;

  /**
   * The counters are boxed and may be null.
   */
  private final Integer userAttemptsCount;

  private final Integer totalCommentsCount;

  private final Integer userCommentsCount;

  public FeedDataItem(String guid, String cardGuid, BasicCard basicCard, String contentTitle, BasicCard.Type contentType,
                      Integer userAttemptsCount,
                      Integer totalCommentsCount,
                      Integer userCommentsCount) {
    this.guid = guid;
    this.cardGuid = cardGuid;
    this.basicCard = basicCard;
    this.contentTitle = contentTitle;
    this.contentType = contentType;
    this.userAttemptsCount = userAttemptsCount;
    this.totalCommentsCount = totalCommentsCount;
    this.userCommentsCount = userCommentsCount;
  }

  public BasicCard getBasicCard() {
    return basicCard;
  }

  public String getCardGuid() {
    return cardGuid;
  }

  /**
   * Reads the type from the card rather than from the contentType field, so the two can differ;
   * returns null without a card.
   */
  @Override
  public BasicCard.Type getCardType() {
    BasicCard card = this.basicCard;
    if (card != null) {
      return card.getType();
    } else {
      return null;
    }
  }

  /**
   * Falls back to the guid, e.g. a null title with guid "a1" yields "a1".
   */
  public String getContentTitle() {
    return contentTitle != null ? contentTitle : guid;
  }

  public BasicCard.Type getContentType() {
    return contentType;
  }

  @Override
  public String getDescription() {
    if (basicCard != null) {
      return basicCard.getDescription();
    } else {
      return EMPTY_STRING;
    }
  }

  public Integer getFeedUserExamAttempts() {
    return userAttemptsCount;
  }

  public String getGuid() {
    return guid;
  }

  @Override
  public List<String> getHashtags() {
    BasicCard card = this.basicCard;
    if (card != null) {
      return card.getHashtags();
    }

    // Returns an empty immutable list rather than null when there is no card.
    return Collections.emptyList();
  }

  @Override
  public String getImageByWidth(int width) {
    BasicCard card = this.basicCard;
    if (card != null) {
      return card.getImageByWidth(width);
    }

    // Returns null, unlike the empty-string fallbacks, when there is no card.
    return null;
  }

  @Override
  public String getLabel() {
    if (basicCard != null) {
      return basicCard.getLabel();
    } else {
      return EMPTY_STRING;
    }
  }

  @Override
  public SearchableType getSearchableType() {
    // Only the presence of a card decides searchability; the card's own type is not consulted.
    if (basicCard != null) {
      return SearchableType.FEED;
    } else {
      return SearchableType.UNDEFINED;
    }
  }

  public Integer getTotalCommentsCount() {
    return totalCommentsCount;
  }

  public Integer getUserCommentsCount() {
    return userCommentsCount;
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, keeping the two consistent.
    return Objects.hash(guid, cardGuid, basicCard, contentTitle, contentType,
            userAttemptsCount, userCommentsCount, totalCommentsCount);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;

    FeedDataItem that = (FeedDataItem) obj;

    // guid and cardGuid use String.equals on this item's values; the other references go through
    // Objects.equals, so nulls there compare equal.
    return guid.equals(that.guid) &&
            cardGuid.equals(that.cardGuid) &&
            Objects.equals(basicCard, that.basicCard) &&
            Objects.equals(contentTitle, that.contentTitle) &&
            contentType == that.contentType &&
            Objects.equals(userAttemptsCount, that.userAttemptsCount) &&
            Objects.equals(userCommentsCount, that.userCommentsCount) &&
            Objects.equals(totalCommentsCount, that.totalCommentsCount);
  }

  @Override
  public String toString() {
    // Omits the two comment counters, so they never appear when this item is printed.
    return "FeedDataItem{" +
            "guid='" + guid + '\'' +
            ", cardGuid='" + cardGuid + '\'' +
            ", basicCard=" + basicCard +
            ", contentTitle='" + contentTitle + '\'' +
            ", contentType=" + contentType +
            ", userAttemptsCount=" + userAttemptsCount +
            '}';
  }
}
