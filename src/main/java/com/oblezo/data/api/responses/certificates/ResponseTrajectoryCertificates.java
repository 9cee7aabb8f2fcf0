package com.oblezo.data.api.responses.certificates;

import com.oblezo.data.api.responses.PageResponse;

import java.util.List;

/**
 * Trajectory certificates holder.
 */
public final class ResponseTrajectoryCertificates extends PageResponse<List<? extends ResponseTrajectoryCertificateItem>> {
}
