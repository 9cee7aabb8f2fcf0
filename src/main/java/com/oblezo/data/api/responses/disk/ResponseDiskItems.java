package com.oblezo.data.api.responses.disk;

import com.oblezo.data.api.responses.PageResponse;

import java.util.List;

/**
 * Disk items holder.
 */
public final class ResponseDiskItems extends PageResponse<List<? extends ResponseDiskItem>> {
}
