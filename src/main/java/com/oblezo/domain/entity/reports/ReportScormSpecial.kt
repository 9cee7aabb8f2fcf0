package com.oblezo.domain.entity.reports

import om.c_2

/**
 * Data class, so two instances with the same attemptId compare equal.
 */
data class ReportScormSpecial(@c_2("attemptId") val attemptId: String)
