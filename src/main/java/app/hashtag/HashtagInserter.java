/*
 * Declares bulk inserts of hashtag rows, with one method per parent kind: card, trajectory, duel
 * and training.
 */
package app.hashtag;

import app.duel.model.DuelHashTag;

import java.util.List;

public interface HashtagInserter {

    void insertCardHashtags(List<CardHashTagObject> cards);
    void insertTrajectoryHashtags(List<TrajectoryHashTagObject> trajectories);
    void insertDuelHashtags(List<DuelHashTag> duels);
    void insertTrainingHashtags(List<TrainingHashTagObject> trainings);

}
