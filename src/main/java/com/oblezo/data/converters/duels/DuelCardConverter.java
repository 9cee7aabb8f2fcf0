/*
 * Maps between the domain DuelCard and the DuelQuestion record in both directions, using a shared
 * Gson instance to turn the card's item list into a JSON string and back. convert passes card
 * getters positionally into the DuelQuestion constructor. reverseConvert builds the card from
 * question getters, then fills the remaining values through setters.
 */
package com.oblezo.data.converters.duels;

import app.convert.ValueConverter;
import app.duel.DuelQuestion;
import com.oblezo.domain.entity.cards.DuelCard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DuelCardConverter extends ValueConverter<DuelCard, DuelQuestion> {
    private final Gson gson;

    public DuelCardConverter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Gson writes the list as a JSON array; a null list yields the string "null".
     */
    private String serializeQuestions(List<DuelCard.DuelQuestion> list) {
        return gson.toJson(list);
    }

    private List<DuelCard.DuelQuestion> deserializeQuestions(String str) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime; with a raw
        // List class Gson would fill the list with maps instead of DuelQuestion objects.
        TypeToken<ArrayList<DuelCard.DuelQuestion>> token = new TypeToken<ArrayList<DuelCard.DuelQuestion>>() {
        };
        Type type = token.getType();
        // Returns null when str is null.
        return gson.fromJson(str, type);
    }

    @Override
    public DuelQuestion convert(DuelCard duelCard) {
        return new DuelQuestion(
                duelCard.getGuid(),
                duelCard.getLabel(),
                duelCard.getImageUrl(),
                duelCard.getDescription(),
                duelCard.getTimestamp(),
                duelCard.getTimeLimit(),
                duelCard.getUpdatedAt(),
                duelCard.getFavoritesCount(),
                duelCard.isFavorite(),
                duelCard.getLikesCount(),
                duelCard.isLiked(),
                serializeQuestions(duelCard.getItems()),
                duelCard.getPublishedAt(),
                duelCard.isShared(),
                duelCard.getSharedCount(),
                duelCard.getSharedViewCount(),
                duelCard.isShareable()
        );
    }

    @Override
    public DuelCard reverseConvert(DuelQuestion question) {
        DuelCard duelCard = new DuelCard(
                question.getGuid(),
                question.getDuelGuid(),
                question.getQuestionGuid(),
                question.getImageUrl(),
                question.getStartTime(),
                question.getIndex(),
                question.getTimeLimit(),
                question.getEndTime(),
                question.getAnsweredAt(),
                question.getScore()
        );
        duelCard.setShareable(question.getRevealed());
        duelCard.setShared(question.getCompleted());
        duelCard.setSharedCount(question.getChoiceCount());
        duelCard.setSharedViewCount(question.getRank());
        // Parses the JSON held in the question text back into the card's item list.
        duelCard.setItems(deserializeQuestions(question.getQuestionText()));
        duelCard.setLiked(question.getFlagged());
        duelCard.setFavorite(question.getAnswered());
        return duelCard;
    }
}
