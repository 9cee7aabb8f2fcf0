package com.oblezo.domain.entity.reports

/**
 * A report that carries the user's comment.
 */
interface Commentable {
    val comment: String
}
