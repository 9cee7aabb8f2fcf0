/*
 * Marker type with no members, so implementations are grouped under it by type alone.
 */
package com.oblezo.domain.entity.reports;

public interface ReportFile {
}
