/*
 * Holds one duel between the user and an opponent: identity, timing, opponent and score data are
 * fixed in the constructor, while the DuelCard and the deleted flag are set later. Expiry and
 * playability are derived from the timestamps against the current clock. Equality and hashing
 * cover every field, the mutable ones included.
 */
package com.oblezo.domain.entity;

import com.oblezo.domain.entity.cards.DuelCard;

import java.io.Serializable;
import java.util.Objects;

public class DuelGameItem implements Serializable {

  /**
   * Outcome or status as supplied by whoever creates the item; nothing here derives it from scores
   * or timestamps.
   */
  public enum State {
    IN_PROGRESS,
    WON,
    LOSE,
    DRAW,
    EXPIRED
  }

  private final String guid;

  private final String duelId;

  private final String duelName;

  private final State state;

  private final long createdAt;

  /**
   * Compared with System.currentTimeMillis in isExpired and canUserPlay, so it is on the
   * epoch-millisecond clock.
   */
  private final long expiredAt;

  private final boolean isYours;

  private final String opponentFirstName;

  private final String opponentLastName;

  private final String opponentMiddleName;

  private final String opponentImage;

  /**
   * Boxed, so a score may be null; equals and hashCode treat null as a value of its own.
   */
  private final Integer yourScore;

  private final Integer opponentScore;

  private final boolean hasResultFromYou;

  private final boolean hasResultFromOpponent;

  private final boolean isAccepted;

  /**
   * Not set by the constructor and null until setDuelCard is called; canUserPlay returns false
   * while it is null.
   */
  private DuelCard duelCard;

  /**
   * Defaults to false and changes only through setDeleted.
   */
  private boolean isDeleted;

  public DuelGameItem(String guid,
                      String duelId,
                      String duelName,
                      State state,
                      long createdAt,
                      long expiredAt,
                      boolean isYours,
                      String opponentFirstName,
                      String opponentLastName,
                      String opponentMiddleName,
                      String opponentImage,
                      Integer yourScore,
                      Integer opponentScore,
                      boolean hasResultFromYou,
                      boolean hasResultFromOpponent,
                      boolean isAccepted) {
    this.guid = guid;
    this.duelId = duelId;
    this.duelName = duelName;
    this.state = state;
    this.createdAt = createdAt;
    this.expiredAt = expiredAt;
    this.isYours = isYours;
    this.opponentFirstName = opponentFirstName;
    this.opponentLastName = opponentLastName;
    this.opponentMiddleName = opponentMiddleName;
    this.opponentImage = opponentImage;
    this.yourScore = yourScore;
    this.opponentScore = opponentScore;
    this.hasResultFromYou = hasResultFromYou;
    this.hasResultFromOpponent = hasResultFromOpponent;
    this.isAccepted = isAccepted;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public DuelCard getDuelCard() {
    return duelCard;
  }

  public void setDuelCard(DuelCard duelCard) {
    this.duelCard = duelCard;
  }

  public String getDuelId() {
    return duelId;
  }

  public String getDuelName() {
    return duelName;
  }

  public long getExpiredAt() {
    return expiredAt;
  }

  public String getGuid() {
    return guid;
  }

  public String getOpponentFirstName() {
    return opponentFirstName;
  }

  public String getOpponentImage() {
    return opponentImage;
  }

  public String getOpponentLastName() {
    return opponentLastName;
  }

  public String getOpponentMiddleName() {
    return opponentMiddleName;
  }

  public Integer getOpponentScore() {
    return opponentScore;
  }

  public State getState() {
    return state;
  }

  public Integer getYourScore() {
    return yourScore;
  }

  public boolean hasResultFromOpponent() {
    return hasResultFromOpponent;
  }

  public boolean hasResultFromYou() {
    return hasResultFromYou;
  }

  public boolean isDeleted() {
    return isDeleted;
  }

  public void setDeleted(boolean deleted) {
    isDeleted = deleted;
  }

  /**
   * Strictly earlier than now: an item whose expiredAt equals the current millisecond is not yet
   * expired.
   */
  public boolean isExpired() {
    return expiredAt < System.currentTimeMillis();
  }

  public boolean isAccepted() {
    return isAccepted;
  }

  /**
   * Play must start early enough to finish within the card's time limit before expiry, e.g.
   * expiredAt 10000 and a time limit of 3000 allow play while now is below 7000 and refuse it at
   * 7000.
   */
  public boolean canUserPlay() {
    return duelCard != null && expiredAt - duelCard.getTimeLimit() > System.currentTimeMillis();
  }

  public boolean isYours() {
    return isYours;
  }

  /**
   * Mixes the same fields that equals compares, so equal items share a hash. Because duelCard and
   * isDeleted are included, changing them while the item sits in a hash-based collection leaves it
   * under its old hash.
   */
  @Override
  public int hashCode() {
    int result = guid != null ? guid.hashCode() : 0;
    result = 31 * result + (duelId != null ? duelId.hashCode() : 0);
    result = 31 * result + (duelName != null ? duelName.hashCode() : 0);
    result = 31 * result + (state != null ? state.hashCode() : 0);
    result = 31 * result + Long.hashCode(createdAt);
    result = 31 * result + Long.hashCode(expiredAt);
    result = 31 * result + (isYours ? 1 : 0);
    result = 31 * result + (opponentFirstName != null ? opponentFirstName.hashCode() : 0);
    result = 31 * result + (opponentLastName != null ? opponentLastName.hashCode() : 0);
    result = 31 * result + (opponentMiddleName != null ? opponentMiddleName.hashCode() : 0);
    result = 31 * result + (opponentImage != null ? opponentImage.hashCode() : 0);
    result = 31 * result + (yourScore != null ? yourScore.hashCode() : 0);
    result = 31 * result + (opponentScore != null ? opponentScore.hashCode() : 0);
    result = 31 * result + (hasResultFromYou ? 1 : 0);
    result = 31 * result + (hasResultFromOpponent ? 1 : 0);
    result = 31 * result + (duelCard != null ? duelCard.hashCode() : 0);
    result = 31 * result + (isDeleted ? 1 : 0);
    result = 31 * result + (isAccepted ? 1 : 0);
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires an exact class match, so a subclass instance never equals a DuelGameItem.
    if (o == null || getClass() != o.getClass()) return false;

    DuelGameItem gameItem = (DuelGameItem) o;

    // Primitive fields are compared first and nullable references through Objects.equals, so two
    // null values count as equal.
    if (createdAt != gameItem.createdAt) return false;
    if (expiredAt != gameItem.expiredAt) return false;
    if (isYours != gameItem.isYours) return false;
    if (hasResultFromYou != gameItem.hasResultFromYou) return false;
    if (hasResultFromOpponent != gameItem.hasResultFromOpponent) return false;
    if (isDeleted != gameItem.isDeleted) return false;
    if (isAccepted != gameItem.isAccepted) return false;
    if (!Objects.equals(guid, gameItem.guid)) return false;
    if (!Objects.equals(duelId, gameItem.duelId)) return false;
    if (!Objects.equals(duelName, gameItem.duelName)) return false;
    // Enum constants are singletons, so comparing by identity is enough.
    if (state != gameItem.state) return false;
    if (!Objects.equals(opponentFirstName, gameItem.opponentFirstName))
      return false;
    if (!Objects.equals(opponentLastName, gameItem.opponentLastName))
      return false;
    if (!Objects.equals(opponentMiddleName, gameItem.opponentMiddleName))
      return false;
    if (!Objects.equals(opponentImage, gameItem.opponentImage)) return false;
    if (!Objects.equals(yourScore, gameItem.yourScore)) return false;
    if (!Objects.equals(opponentScore, gameItem.opponentScore))
      return false;
    return Objects.equals(duelCard, gameItem.duelCard);
  }
}
