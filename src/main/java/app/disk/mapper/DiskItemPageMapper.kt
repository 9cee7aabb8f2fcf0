/*
 * Wraps a page of API disk items in a DiskItemPageHolder. It keeps the response's count and offset
 * and converts each entry through the injected item converter; only this direction is supported,
 * and reverseConvert throws.
 */
package app.disk.mapper

import app.convert.ValueConverter
import com.oblezo.data.api.responses.disk.ResponseDiskItem
import com.oblezo.data.api.responses.disk.ResponseDiskItems
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.DiskItemPageHolder

class DiskItemPageMapper(private val dataConverter: ValueConverter<ResponseDiskItem, DiskItem>) :
    ValueConverter<ResponseDiskItems, DiskItemPageHolder>() {

    override fun convert(input: ResponseDiskItems): DiskItemPageHolder = DiskItemPageHolder(
        input.count,
        input.offset,
        dataConverter.convertList(input.data)
    )

    override fun reverseConvert(output: DiskItemPageHolder): ResponseDiskItems =
        throw UnsupportedOperationException()
}
