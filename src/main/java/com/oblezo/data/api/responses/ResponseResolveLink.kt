package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.basic.AbsResponse

/**
 * What a share link points at.
 */
class ResponseResolveLink : AbsResponse<DeepLinkContent>()
