/*
 * Immutable value for one question in a duel. It is tied to its duel through duelGuid and to the
 * question itself through questionGuid. The constructor sets every field once, and each getter
 * only returns one field.
 */
package app.duel;

public class DuelQuestion {
    private final String guid, duelGuid, questionGuid, imageUrl, questionText;
    private final boolean answered, flagged, completed, revealed;
    private final long endTime, startTime, score;
    /**
     * Boxed so it can hold null, unlike the primitive startTime and endTime, which always have a
     * value.
     */
    private final Long answeredAt;
    private final int index, timeLimit, choiceCount, rank;

    /**
     * Parameter order differs from the field declarations: startTime comes before endTime, and
     * index, timeLimit, questionText and score are spread between the flags. Callers must follow
     * this parameter list, not the field order.
     */
    public DuelQuestion(
            String guid,
            String duelGuid,
            String questionGuid,
            String imageUrl,
            long startTime,
            long endTime,
            Long answeredAt,
            int index,
            boolean answered,
            int timeLimit,
            boolean flagged,
            String questionText,
            long score,
            boolean completed,
            int choiceCount,
            int rank,
            boolean revealed
    ) {
        this.guid = guid;
        this.duelGuid = duelGuid;
        this.questionGuid = questionGuid;
        this.imageUrl = imageUrl;
        // Assignment order here has no effect, because each parameter goes to its same-named
        // field.
        this.endTime = endTime;
        this.answered = answered;
        this.startTime = startTime;
        this.questionText = questionText;
        this.index = index;
        this.timeLimit = timeLimit;
        this.answeredAt = answeredAt;
        this.flagged = flagged;
        this.score = score;
        this.completed = completed;
        this.choiceCount = choiceCount;
        this.rank = rank;
        this.revealed = revealed;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getGuid() {
        return guid;
    }

    public String getQuestionGuid() {
        return questionGuid;
    }

    public String getDuelGuid() {
        return duelGuid;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public long getScore() {
        return score;
    }

    public int getChoiceCount() {
        return choiceCount;
    }

    public int getRank() {
        return rank;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public Long getAnsweredAt() {
        return answeredAt;
    }

    public boolean getAnswered() {
        return answered;
    }

    public boolean getFlagged() {
        return flagged;
    }

    public boolean getRevealed() {
        return revealed;
    }

    public boolean getCompleted() {
        return completed;
    }
}
