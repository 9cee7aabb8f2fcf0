/*
 * Holds one comment row for the comment table that CommentDaoImpl writes and reads: an int type,
 * nine String fields fixed at construction, and a long guid that is the only mutable field. The
 * constructor takes everything except guid. Whoever rebuilds an instance from stored data must
 * therefore call setGuid afterwards, as CommentDaoImpl.getComments does for each row it reads.
 */
package app.comment;

public class CardComment2 {

    private final int type;
    private final String taskGuid;
    private final String trainingGuid;
    private final String postGuid;
    private final String resourceGuid;
    private final String author;
    private final String avatar;
    private final String text;
    /**
     * Kept and stored as one text column; nothing in this class splits or parses it.
     */
    private final String specialCSV;

    private final String trajectoryGuid;

    /**
     * Stays 0 until setGuid is called; CommentDaoImpl binds it through nullif(?, 0), so an unset
     * guid is stored as NULL rather than 0.
     */
    private long guid;

    public CardComment2(int type,
                        String taskGuid,
                        String trainingGuid,
                        String postGuid,
                        String resourceGuid,
                        String author,
                        String avatar,
                        String text,
                        String specialCSV,
                        String trajectoryGuid) {
        this.type = type;
        this.taskGuid = taskGuid;
        this.trainingGuid = trainingGuid;
        this.postGuid = postGuid;
        this.resourceGuid = resourceGuid;
        this.author = author;
        this.avatar = avatar;
        this.text = text;
        this.specialCSV = specialCSV;
        this.trajectoryGuid = trajectoryGuid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getGuid() {
        return guid;
    }

    public String getPostGuid() {
        return postGuid;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public String getSpecialCSV() {
        return specialCSV;
    }

    public String getTaskGuid() {
        return taskGuid;
    }

    public String getText() {
        return text;
    }

    public String getTrainingGuid() {
        return trainingGuid;
    }

    public String getTrajectoryGuid() {
        return trajectoryGuid;
    }

    public int getType() {
        return type;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    @Override
    public String toString() {
        return "CardCommentObject{" +
                "guid=" + guid +
                ", type=" + type +
                ", taskGuid='" + taskGuid + '\'' +
                ", trainingGuid='" + trainingGuid + '\'' +
                ", postGuid='" + postGuid + '\'' +
                ", resourceGuid='" + resourceGuid + '\'' +
                ", author='" + author + '\'' +
                ", avatar='" + avatar + '\'' +
                ", text='" + text + '\'' +
                ", specialCSV='" + specialCSV + '\'' +
                '}';
    }
}
