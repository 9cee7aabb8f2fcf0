package com.oblezo.data.api.responses

/**
 * A page of the user's favourites.
 */
class ResponseFavorites : PageResponse<List<ResponseFavoriteItem>>()
