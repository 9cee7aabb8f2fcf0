package app.model.error

import com.oblezo.domain.entity.basic.IShareable

/**
 * The content to share is gone from the server (the share link request answered 404).
 */
class ShareableNotFoundException(val type: IShareable.Type) : Exception()
