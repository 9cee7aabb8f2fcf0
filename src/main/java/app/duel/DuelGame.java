/*
 * Immutable value for one duel game as stored in the duel_game table. The constructor sets every
 * field once, and each getter only returns one field. The DAO treats state 0 as an open game and
 * states 1 to 4 as completed. It stores the four booleans as 1 or 0, and keeps null names, a null
 * image and null scores as SQL NULL.
 */
package app.duel;

public class DuelGame {
    private final String guid, duelGuid, duelName;
    /**
     * This is a plain int, so it can never be null. The DAO queries compare it against 0 and
     * against the set 1, 2, 3, 4.
     */
    private final int state;
    /**
     * countActiveGames compares expiredAt against a time the caller supplies, so both values must
     * use the same unit.
     */
    private final long createdAt, expiredAt;
    private final boolean isYours;
    private final String opponentFirstname, opponentLastname, opponentMiddlename, opponentImage;
    /**
     * These are boxed so that a missing score stays null instead of reading as 0. The DAO writes
     * and reads that null as SQL NULL.
     */
    private final Integer yourScore, opponentScore;
    private final boolean hasResultFromYou, hasOpponentResult, isAccepted;

    /**
     * The row mapper passes values to this constructor by position. Reordering parameters of the
     * same type would swap fields silently.
     */
    public DuelGame(
            String guid,
            String duelGuid,
            String duelName,
            int state,
            long createdAt,
            long expiredAt,
            boolean isYours,
            String opponentFirstname,
            String opponentLastname,
            String opponentMiddlename,
            String opponentImage,
            Integer yourScore,
            Integer opponentScore,
            boolean hasResultFromYou,
            boolean hasOpponentResult,
            boolean isAccepted
    ) {
        this.guid = guid;
        this.duelGuid = duelGuid;
        this.duelName = duelName;
        this.state = state;
        this.createdAt = createdAt;
        this.expiredAt = expiredAt;
        this.isYours = isYours;
        this.opponentFirstname = opponentFirstname;
        this.opponentLastname = opponentLastname;
        this.opponentMiddlename = opponentMiddlename;
        this.opponentImage = opponentImage;
        this.yourScore = yourScore;
        this.opponentScore = opponentScore;
        this.hasResultFromYou = hasResultFromYou;
        this.hasOpponentResult = hasOpponentResult;
        this.isAccepted = isAccepted;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDuelGuid() {
        return duelGuid;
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

    public String getOpponentFirstname() {
        return opponentFirstname;
    }

    public String getOpponentImage() {
        return opponentImage;
    }

    public String getOpponentLastname() {
        return opponentLastname;
    }

    public String getOpponentMiddlename() {
        return opponentMiddlename;
    }

    public Integer getOpponentScore() {
        return opponentScore;
    }

    public int getState() {
        return state;
    }

    public Integer getYourScore() {
        return yourScore;
    }

    public boolean getHasResultFromYou() {
        return hasResultFromYou;
    }

    public boolean getHasOpponentResult() {
        return hasOpponentResult;
    }

    public boolean getIsAccepted() {
        return isAccepted;
    }

    public boolean getIsYours() {
        return isYours;
    }
}
