/*
 * Groups one favorite record with lists of feed, training and duel data, and those lists can be
 * reassigned.
 */
package app.favorite2

import app.duel.DuelDataObject
import app.feed.FeedDataObject
import app.training.data.TrainingDataObject

class FeedContent(
    val favoriteObject: FavoriteObject,
    var feedObject: List<FeedDataObject>,
    var trainingObject: List<TrainingDataObject>,
    var duelObject: List<DuelDataObject>
)
