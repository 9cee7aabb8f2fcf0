package com.oblezo.data.api.responses

/**
 * A page of duel games.
 */
class ResponsePageDuelGames : PageResponse<List<ResponseDuelGameItem>>()
