/*
 * Response type whose "data" payload Gson parses as one ResponseDiskItem.
 */
package com.oblezo.data.api.responses.disk;

import com.oblezo.data.api.responses.basic.AbsResponse;

public final class ResponseDataDiskItem extends AbsResponse<ResponseDiskItem> {
}
