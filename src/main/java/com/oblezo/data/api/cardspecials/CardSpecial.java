package com.oblezo.data.api.cardspecials;

/**
 * The type-specific part ("special") of a card response; its class follows the card type.
 */
public interface CardSpecial {
}
