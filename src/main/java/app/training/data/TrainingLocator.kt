package app.training.data

/**
 * @param trainingId Ссылка на тренировку
 * @param position Позиция тренировки в категории
 */
class TrainingLocator(
    var categoryId: String,
    var trainingId: String,
    var position: Int
)
