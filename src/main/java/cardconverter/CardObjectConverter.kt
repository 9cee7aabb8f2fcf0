package cardconverter

import app.card.CardObject
import app.convert.ValueConverter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CaseCard
import com.oblezo.domain.entity.cards.LongreadCard
import com.oblezo.domain.entity.cards.common.TestItem
import error.ErrorHandler

/**
 * A card and its row in the card table (CardWriter, the training and feed card queries): guid,
 * type value, label, image, description and timestamp in their columns, and the whole card in
 * `special` as JSON, with the concrete class of the card and of its test, case and longread items
 * (abstract in the card's fields) written beside each, so that reading the row gives back the
 * same card.
 */
class CardObjectConverter(gson: Gson, reporter: ErrorHandler) : ValueConverter<BasicCard, CardObject>(reporter) {

    private val cardGson: Gson = gson.newBuilder()
        .registerTypeAdapterFactory(ClassTagging(BasicCard::class.java))
        .registerTypeAdapterFactory(ClassTagging(TestItem::class.java))
        .registerTypeAdapterFactory(ClassTagging(CaseCard.CaseItem::class.java))
        .registerTypeAdapterFactory(ClassTagging(LongreadCard.LongreadItem::class.java))
        .create()

    override fun convert(input: BasicCard): CardObject = CardObject(
        guid = input.guid,
        type = (input.cardType ?: BasicCard.Type.UNSUPPORTED).typeValue,
        label = input.label ?: "",
        imageUrl = input.imageUrl,
        description = input.description ?: "",
        timestamp = input.timestamp,
        special = cardGson.toJson(input, BasicCard::class.java)
    )

    override fun reverseConvert(output: CardObject): BasicCard =
        cardGson.fromJson(output.special, BasicCard::class.java)

    /**
     * Writes the class of a value of [base] (or of a subclass, such as a test question that has
     * its own JSON adapter) beside its fields, and reads it back by that class.
     */
    private class ClassTagging(private val base: Class<*>) : TypeAdapterFactory {

        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (!base.isAssignableFrom(type.rawType)) return null
            val factory = this
            val elements = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                @Suppress("UNCHECKED_CAST")
                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) {
                        out.nullValue()
                        return
                    }
                    val adapter = gson.getDelegateAdapter(factory, TypeToken.get(value.javaClass)) as TypeAdapter<Any>
                    val tree = adapter.toJsonTree(value).asJsonObject
                    tree.addProperty(CLASS, value.javaClass.name)
                    elements.write(out, tree)
                }

                @Suppress("UNCHECKED_CAST")
                override fun read(reader: JsonReader): T? {
                    val tree = elements.read(reader)
                    if (tree == null || tree.isJsonNull) return null
                    val json: JsonObject = tree.asJsonObject
                    val valueClass = json[CLASS]?.asString?.let { Class.forName(it) } ?: type.rawType
                    return gson.getDelegateAdapter(factory, TypeToken.get(valueClass)).fromJsonTree(json) as T
                }
            }
        }
    }

    private companion object {
        const val CLASS = "class"
    }
}
