package app.duel;

/**
 * A duel game's answers as stored in duel_result until they reach the server: the game, its start
 * and end times, the answered questions as JSON and whether they were sent. DuelResultDao and
 * DuelResultConverter name it.
 */
public class DuelResult2 {
    private final String gameGuid;
    private final long gameStart;
    private final long gameEnd;
    private final String questionsJson;
    private final boolean isSent;

    public DuelResult2(String gameGuid, long gameStart, long gameEnd, String questionsJson, boolean isSent) {
        this.gameGuid = gameGuid;
        this.gameStart = gameStart;
        this.gameEnd = gameEnd;
        this.questionsJson = questionsJson;
        this.isSent = isSent;
    }

    public String getGameGuid() {
        return gameGuid;
    }

    public long getGameStart() {
        return gameStart;
    }

    public long getGameEnd() {
        return gameEnd;
    }

    public String getQuestionsJson() {
        return questionsJson;
    }

    public boolean getIsSent() {
        return isSent;
    }
}
