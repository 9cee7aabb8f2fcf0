package app.delivery.events

import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.DuelGameItem
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.TrainingCategory
import com.oblezo.domain.entity.training.TrainingItem
import html.text.NotificationType

// Values carried by the event hub (DeliveryView / DeliveryPresenter).

/** The single value of a stream that only signals. */
object UnitValue

/** Playback state of one audio card, keyed by its hash in the hub. */
data class AudioStateEvent(val state: AudioState, val elapsed: Long, val speed: Float) {
    enum class AudioState { IDLE, PLAYING, PAUSED, SPEED, ERROR }
}

/** A tap on an audio card's play button. */
data class AudioButtonEvent(
    val card: AudioCard,
    val trainingId: String?,
    val taskId: String?,
    val postId: String?
)

/** The audio card most recently asked to play. */
data class AudioCardInfo(
    val card: AudioCard,
    val trainingId: String?,
    val taskId: String?,
    val postId: String?
)

/** A card to open in the card screen, from where it was opened. */
data class CardRequest(val card: BasicCard?, val destination: BaseActivity.NavigationDestination?)

/** A card whose result was submitted, to open in the card screen. */
data class CardSubmission(val card: BasicCard?, val destination: BaseActivity.NavigationDestination?)

/** A state change of one card (by id), e.g. after its progress was saved or a reload was asked. */
data class TrajectoryProgressEvent(val id: String, val state: String)

// Navigation events. The activities (BaseActivity, LandingActivity) map each to its screen.

/** Training tab. */
object TrainingTabEvent : DeliveryView.DeliveryEvent

/** Feed tab. */
object FeedTabEvent : DeliveryView.DeliveryEvent

/** Trajectories tab. */
object TrajectoriesTabEvent : DeliveryView.DeliveryEvent

/** Profile tab. */
object ProfileTabEvent : DeliveryView.DeliveryEvent

/** Certificates, over the profile tab. */
object CertificatesEvent : DeliveryView.DeliveryEvent

/** Duel statistics, over the profile tab. */
object DuelStatsEvent : DeliveryView.DeliveryEvent

/** Active duels, over the profile tab. */
object ActiveDuelsEvent : DeliveryView.DeliveryEvent

/** Favourites, over the profile tab. */
object FavoritesEvent : DeliveryView.DeliveryEvent

/** Duels, over the profile tab. */
object DuelListEvent : DeliveryView.DeliveryEvent

/** Notifications, over the profile tab. */
object NotificationsEvent : DeliveryView.DeliveryEvent

/** Short categories, over the training tab. */
object ShortCategoriesEvent : DeliveryView.DeliveryEvent

/** Profile settings screen. */
object ProfileSettingsEvent : DeliveryView.DeliveryEvent

/** A training category, over the training tab. */
data class SelectCategoryEvent(val categoryItem: TrainingCategory) : DeliveryView.DeliveryEvent

/** The training category screen. */
data class CategoryEvent(val category: TrainingCategory) : DeliveryView.DeliveryEvent

/** The training item screen, opened from a task or list. */
data class TrainingEvent(val taskId: String?, val item: TrainingItem) : DeliveryView.DeliveryEvent

/** The training item screen. */
data class ItemEvent(val item: TrainingItem) : DeliveryView.DeliveryEvent

/** Search by a hashtag or other media value. */
data class MediaEvent(val media: NotificationType, val label: String?) : DeliveryView.DeliveryEvent

/** The duel screen for an invitation. */
data class DuelItemEvent(val item: DuelGameItem) : DeliveryView.DeliveryEvent
