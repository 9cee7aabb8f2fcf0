/*
 * A report that carries the string id of a file, which each implementer must supply.
 */
package com.oblezo.domain.entity.reports

interface ReportFileExtra {
    val fileId: String
}
