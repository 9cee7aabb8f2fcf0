package app.delivery.events

import app.tasks.TaskStatusHolder

/** The tasks of one status, over the profile tab (ProfileViewModel, NotificationHandler). */
data class DetailsEvent(val details: TaskStatusHolder.TaskType2) : DeliveryView.DeliveryEvent
