package com.oblezo.data.api.cardspecials;

/**
 * A block of a test or exam card special: a question or a feedback request.
 */
public interface Block {
    String getId();
}
