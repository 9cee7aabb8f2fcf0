package app.blocking;

import app.model.error.ApiResponse;

/**
 * Typed item list
 */
public final class TypedItemList extends ApiResponse<TypedItem> {

}
