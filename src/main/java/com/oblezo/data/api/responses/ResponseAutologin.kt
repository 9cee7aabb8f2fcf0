package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.basic.AbsResponse

/**
 * The token pair a share token (a https://host/token/... link) is traded for.
 */
class ResponseAutologin : AbsResponse<ResponseAuthorization>()
