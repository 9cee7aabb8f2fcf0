package com.oblezo.data.api.responses.certificates;

import com.oblezo.data.api.responses.basic.AbsResponse;

/**
 * Certificate info holder.
 */
public final class ResponseCertificate extends AbsResponse<ResponseCertificateItem> {
}
