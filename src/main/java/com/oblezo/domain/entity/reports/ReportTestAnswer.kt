package com.oblezo.domain.entity.reports

import om.a_2
import om.c_2

/**
 * Fields are mutable and feed equals and hashCode, so changing one breaks lookups in hashed
 * collections. Each instance gets its own empty list by default.
 */
data class ReportTestAnswer(
        @a_2 @c_2("q") var q: String,
        @a_2 @c_2("a") var a: MutableList<String> = mutableListOf()
)
