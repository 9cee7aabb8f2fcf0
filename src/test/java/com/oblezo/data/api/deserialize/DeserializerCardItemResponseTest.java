/*
 * Checks that each card type's JSON parses into a response item and maps to the matching domain
 * card, and that malformed blocks and cards are handled. Each case builds the same card envelope
 * around a type name and an optional special object, then parses it with a plain Gson. The card
 * cases also pass the parsed item through CardResponseMapper. The first test follows that full
 * path for each supported type and checks values the mapper derives. The second stops at the
 * parsed special, to see which blocks survive parsing and when a special is null or rejected.
 */
package com.oblezo.data.api.deserialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.converter.CardResponseMapper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.oblezo.data.api.cardspecials.CaseCardSpecial;
import com.oblezo.data.api.cardspecials.ExamCardSpecialDTO;
import com.oblezo.data.api.cardspecials.LongreadCardSpecial;
import com.oblezo.data.api.cardspecials.TestCardSpecial;
import com.oblezo.data.api.responses.ResponseCardItem;
import com.oblezo.domain.entity.cards.AudioCard;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.CaseCard;
import com.oblezo.domain.entity.cards.ExamCard;
import com.oblezo.domain.entity.cards.LongreadCard;
import com.oblezo.domain.entity.cards.OpenQuestionCard;
import com.oblezo.domain.entity.cards.PhotoCard;
import com.oblezo.domain.entity.cards.PrivabexCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.cards.ScormCard;
import com.oblezo.domain.entity.cards.TestCard;
import com.oblezo.domain.entity.cards.TimelineCard;
import com.oblezo.domain.entity.cards.UnsupportedCard;
import com.oblezo.domain.entity.cards.VideoCard;
import com.oblezo.domain.entity.cards.common.TestItemFeedback;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mediaconverter.MediaQualityListConverter;

/**
 * A card response of each type parses through its special's deserializer and maps to its card.
 */
@RunWith(RobolectricTestRunner.class)
public class DeserializerCardItemResponseTest {

    private static final String IMAGE = "{\"id\":\"m1\",\"type\":\"image\",\"url\":\"https://cdn/{{version}}.{{ext}}\","
            + "\"has_versions\":true,\"versions\":[{\"version\":\"w800\",\"width\":800,\"height\":600,\"ext\":{\"jpg\":10}}]}";
    /**
     * A text question with one correct and one wrong answer. It is reused as the valid block
     * placed beside blocks of unknown type.
     */
    private static final String QUESTION = "{\"id\":\"q1\",\"type\":\"text\",\"question\":\"Q?\",\"files\":[],"
            + "\"answers\":[{\"id\":\"a1\",\"text\":\"yes\",\"is_correct\":true},{\"id\":\"a2\",\"text\":\"no\",\"is_correct\":false}]}";

    private final Gson gson = new Gson();
    private final CardResponseMapper mapper = new CardResponseMapper(new MediaQualityListConverter(), null);

    /**
     * Only the type and the special vary; id, name, description, tags, publish time and image are
     * the same for every case.
     */
    private ResponseCardItem parse(String type, String special) {
        String json = "{\"card\":{\"id\":\"c1\",\"type\":\"" + type + "\",\"name\":\"Card\",\"description\":\"About\","
                + "\"tags\":[\"t\"],\"published_at\":\"2024-01-02 03:04:05\",\"image\":" + IMAGE + "}"
                + (special == null ? "" : ",\"special\":" + special) + "}";
        return gson.fromJson(json, ResponseCardItem.class);
    }

    private BasicCard card(String type, String special) {
        return mapper.convert(parse(type, special));
    }

    @Test
    public void everyCardTypeParsesToItsCard() {
        assertTrue(card("photo", null) instanceof PhotoCard);
        VideoCard video = (VideoCard) card("video", "{\"video\":{\"is_external\":false,\"has_versions\":true,\"type\":\"video\","
                + "\"url\":\"https://cdn/v/{{version}}.{{ext}}\",\"versions\":[{\"version\":\"720p\",\"width\":1280,\"ext\":{\"mp4\":1}}]}}");
        assertEquals("https://cdn/v/720p.mp4", video.getVideoLink());
        AudioCard audio = (AudioCard) card("audio", "{\"audio\":{\"duration\":12.3456,\"type\":\"audio\","
                + "\"url\":\"https://cdn/a/{{version}}.{{ext}}\",\"versions\":[{\"version\":\"128k\",\"ext\":{\"mp3\":1}}]}}");
        // The duration is given in seconds and read back in milliseconds: 12.3456 s is 12345.6 ms,
        // which rounds to 12346.
        assertEquals(12346L, audio.getAudioDuration());
        assertTrue(((RalbeNia) card("survey", "{\"is_deleted\":false,\"is_with_comments\":true}")).isCommentsAllowed());
        assertTrue(((OpenQuestionCard) card("openquestion", "{\"is_deleted\":false,\"is_with_comments\":true}")).isCommentsAllowed());
        PrivabexCard photomark = (PrivabexCard) card("photomark",
                "{\"question\":\"Find\",\"congratulations\":\"Done\",\"blocks\":[{\"type\":\"red\",\"x\":0.5,\"y\":0.25,\"description\":\"d\"}]}");
        // The block's lowercase type "red" maps to the enum constant RED.
        assertEquals(PrivabexCard.PhotoTagsItem.Type.RED, photomark.getItems().get(0).getType());
        TestCard test = (TestCard) card("test", "{\"blocks\":[" + QUESTION + ",{\"id\":\"f1\",\"type\":\"feedback\",\"question\":\"Why?\"}]}");
        // Blocks keep their order, so the question comes first and the feedback block second.
        assertTrue(test.getItems().get(0) instanceof TestItemQuestion);
        assertTrue(test.getItems().get(1) instanceof TestItemFeedback);
        ExamCard exam = (ExamCard) card("exam", "{\"blocks\":[" + QUESTION + "],\"attempts\":3,"
                + "\"timer\":{\"active\":true,\"minutes\":\"02\",\"seconds\":\"30\"},\"correct_answers_count\":-1}");
        // The timer's minutes and seconds arrive as strings: "02" and "30" give 2 × 60 + 30 = 150.
        assertEquals(150L, exam.getTimeLimit());
        assertEquals(3, exam.getAllAttempts());
        TimelineCard timeline = (TimelineCard) card("timeline", "{\"blocks\":[{\"title\":\"T\",\"description\":\"D\",\"date\":\"2020\"}]}");
        assertEquals(1, timeline.getItems().size());
        CaseCard caseCard = (CaseCard) card("case", "{\"blocks\":[{\"type\":\"slide\",\"description\":\"S\"},"
                + "{\"type\":\"text\",\"question\":\"Q\",\"answers\":[{\"text\":\"A\",\"hint\":\"H\",\"is_correct\":true}]},"
                + "{\"type\":\"feedback\",\"question\":\"F\"}]}");
        // The slide, text and feedback blocks each become one item.
        assertEquals(3, caseCard.getItems().size());
        assertEquals("https://scorm/x", ((ScormCard) card("scorm", "{\"entry_link\":\"https://scorm/x\",\"version\":\"1.2\"}")).getLink());
        LongreadCard longread = (LongreadCard) card("longread", "{\"blocks\":[{\"type\":\"text\",\"id\":\"t1\",\"description\":\"Hi\"},"
                + "{\"type\":\"image\",\"id\":\"i1\",\"title\":\"cap\",\"image\":" + IMAGE + "},"
                + "{\"type\":\"file\",\"id\":\"f1\",\"files\":[{\"id\":\"x\",\"file\":{\"id\":\"doc1\",\"name\":\"a.pdf\"}}]},"
                + "{\"type\":\"video\",\"id\":\"v1\"}]}");
        // Four blocks yield three items, and the image block stays second.
        assertEquals(3, longread.getItems().size());
        assertEquals("https://cdn/w800.jpg", ((LongreadCard.LongreadImage) longread.getItems().get(1)).getImageUrl());
        // An unrecognised card type maps to UnsupportedCard whatever its special holds.
        assertTrue(card("quiz", "{\"anything\":1}") instanceof UnsupportedCard);
    }

    @Test
    public void blocksOfUnknownTypeAreDroppedAndTypelessCardsRejected() {
        assertTrue(parse("test", "{\"blocks\":[" + QUESTION + ",{\"type\":\"poll\"}]}").getSpecial() instanceof TestCardSpecial);
        // Of the question block and the "poll" block, only the question is kept.
        assertEquals(1, ((TestCardSpecial) parse("test", "{\"blocks\":[" + QUESTION + ",{\"type\":\"poll\"}]}").getSpecial()).getBlocks().size());
        assertEquals(1, ((CaseCardSpecial) parse("case", "{\"blocks\":[{\"type\":\"poll\"},{\"type\":\"feedback\",\"question\":\"F\"}]}")
                .getSpecial()).getBlocks().size());
        assertEquals(1, ((ExamCardSpecialDTO) parse("exam", "{\"blocks\":[" + QUESTION + ",{\"type\":\"poll\"}],\"attempts\":1}")
                .getSpecial()).getBlocks().size());
        // A block that is not an object, here the number 1, is skipped like an unknown type.
        assertEquals(1, ((LongreadCardSpecial) parse("longread", "{\"blocks\":[1,{\"type\":\"text\",\"id\":\"t\"}]}")
                .getSpecial()).getBlocks().size());
        assertNull(parse("photo", null).getSpecial());
        assertNull(parse("photo", "null").getSpecial());
        // An empty special gives null blocks, not an empty list.
        assertNull(((LongreadCardSpecial) parse("longread", "{}").getSpecial()).getBlocks());
        try {
            // A card with no type fails parsing outright, with the message "No type!".
            gson.fromJson("{\"card\":{\"id\":\"c1\"}}", ResponseCardItem.class);
            throw new AssertionError("a card without a type must not parse");
        } catch (JsonParseException expected) {
            assertEquals("No type!", expected.getMessage());
        }
    }
}
