package com.oblezo.data.api.responses.disk;

import com.oblezo.data.api.responses.basic.AbsResponse;

/**
 * Document link holder.
 */
public final class ResponseDocumentLink extends AbsResponse<ResponsePresignLinkHolder> {
}
