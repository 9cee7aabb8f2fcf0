/*
 * Maps a domain DuelResult to the DuelResult2 record and back, storing its question list as a
 * single JSON string via the injected Gson.
 */
package com.oblezo.data.converters.duels;

import app.convert.ValueConverter;
import app.duel.DuelResult2;
import com.oblezo.domain.entity.DuelResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DuelResultConverter extends ValueConverter<DuelResult, DuelResult2> {
    private final Gson gson;

    public DuelResultConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public DuelResult2 convert(DuelResult duelResult) {
        // A null question list serialises to the string "null", which reverseConvert turns back
        // into null.
        String questions = gson.toJson(duelResult.getQuestions());
        return new DuelResult2(
                duelResult.getGameGuid(),
                duelResult.getGameStart(),
                duelResult.getGameEnd(),
                questions,
                false
        );
    }

    @Override
    public DuelResult reverseConvert(DuelResult2 result) {
        // The TypeToken keeps the ArrayList<DuelResult.Question> element type for Gson, so entries
        // come back as Question objects rather than maps.
        TypeToken<ArrayList<DuelResult.Question>> typeToken = new TypeToken<ArrayList<DuelResult.Question>>() {
        };
        Type questionsType = typeToken.getType();
        return new DuelResult(
                result.getGameGuid(),
                result.getGameStart(),
                result.getGameEnd(),
                gson.fromJson(result.getQuestionsJson(), questionsType)
        );
    }
}
