/*
 * Holds the parsed test blocks, questions and feedback items, in JSON order, built by its Gson
 * adapter.
 */
package com.oblezo.domain.entity.cards.common;

import com.oblezo.domain.entity.cards.deserializer.TestCardSpecialWrapperDeserializer;

import java.util.List;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(TestCardSpecialWrapperDeserializer.class)
public class TestCardSpecialWrapper {
    public List<TestItem> blocks;
}
