package com.oblezo.domain.entity.cards.common;

/**
 * Whether a test question shows its answers as text or as images.
 */
public enum TestItemQuestionType {
    TEXT, IMAGE
}
