/*
 * Converts one page of the trajectories feed response into a page holder. Count and offset are
 * copied unchanged, and the injected item converter's convertList maps each feed item to a domain
 * trajectory. Reverse conversion throws.
 */
package trajectory

import app.convert.ValueConverter
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoriesFeed
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedItem
import com.oblezo.domain.entity.trajectory.TrajectoryItem
import com.oblezo.domain.entity.trajectory.TrajectoryItemPageHolder

class TrajectoriesFeedConverter(
    private val dataConverter: ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem>
) : ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder>() {
    override fun convert(input: ResponseTrajectoriesFeed): TrajectoryItemPageHolder {
        val count = input.count
        val offset = input.offset
        val data = dataConverter.convertList(input.data)
        return TrajectoryItemPageHolder(
            count,
            offset,
            data
        )
    }

    override fun reverseConvert(output: TrajectoryItemPageHolder): ResponseTrajectoriesFeed {
        throw UnsupportedOperationException()
    }
}
