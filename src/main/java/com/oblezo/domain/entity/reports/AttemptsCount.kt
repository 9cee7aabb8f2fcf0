/*
 * A report with completed and total counts, both settable.
 */
package com.oblezo.domain.entity.reports

interface AttemptsCount {
    var completed: Int
    var total: Int
}
