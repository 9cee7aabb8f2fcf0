/*
 * Converts one page of the task list response into a TaskPageHolder, passing every item to the
 * injected item converter. The reverse direction throws UnsupportedOperationException.
 */
package task.mapper

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseTaskItem
import com.oblezo.data.api.responses.task.TaskPageResponse
import com.oblezo.domain.entity.TaskItem
import com.oblezo.domain.entity.task.TaskPageHolder

internal class TaskPageConverter(
    private val converter: ValueConverter<ResponseTaskItem, TaskItem>
) : ValueConverter<TaskPageResponse, TaskPageHolder>() {

    /**
     * Count and offset are copied unchanged. Items go through the item converter's convertList.
     */
    override fun convert(r: TaskPageResponse): TaskPageHolder {
        // pageNumber receives the response offset as it is, with no division by page size.
        return TaskPageHolder(
            totalAmount = r.count,
            pageNumber = r.offset,
            taskList = converter.convertList(r.data)
        )
    }

    override fun reverseConvert(taskPageHolder: TaskPageHolder): TaskPageResponse {
        throw UnsupportedOperationException()
    }
}
