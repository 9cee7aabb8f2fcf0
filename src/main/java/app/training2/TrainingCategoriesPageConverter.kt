/*
 * Converts one page of training categories from the API response into a page holder. Count and
 * offset pass through unchanged, and each item goes to the injected item converter. Each resulting
 * category then gets its absolute position in the whole list, and reverse conversion returns null.
 */
package app.training2

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseTrainingCategories
import com.oblezo.data.api.responses.ResponseTrainingCategoryItem
import com.oblezo.domain.entity.training.TrainingCategoriesPageHolder
import com.oblezo.domain.entity.training.TrainingCategory
import error.ErrorHandler

class TrainingCategoriesPageConverter(
    private val reporter: ErrorHandler,
    converter: ValueConverter<ResponseTrainingCategoryItem,TrainingCategory>
):ValueConverter<ResponseTrainingCategories,TrainingCategoriesPageHolder>() {

    private val categoryItemConverter = converter

    override fun convert(input: ResponseTrainingCategories): TrainingCategoriesPageHolder {
        return TrainingCategoriesPageHolder(
            input.count,
            input.offset,
            categoryItemConverter.convertList(input.data).mapIndexed { index, it ->
                it.apply {
                    // With offset 20, the item at index 2 gets position 22.
                    position = index + input.offset
                }
            }
        )
    }

    override fun reverseConvert(output: TrainingCategoriesPageHolder?): ResponseTrainingCategories? {
        return null
    }
}
