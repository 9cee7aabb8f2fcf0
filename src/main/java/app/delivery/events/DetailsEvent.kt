package app.delivery.events

import app.tasks.TasksFragment

/** The tasks of one status, over the profile tab (ProfileViewModel, NotificationHandler). */
data class DetailsEvent(val details: TasksFragment.TaskType2) : DeliveryView.DeliveryEvent
