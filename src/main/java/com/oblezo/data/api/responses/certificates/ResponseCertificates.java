package com.oblezo.data.api.responses.certificates;

import com.oblezo.data.api.responses.PageResponse;

import java.util.List;

/**
 * Certificates holder.
 */
public final class ResponseCertificates extends PageResponse<List<? extends ResponseCertificateItem>> {
}
