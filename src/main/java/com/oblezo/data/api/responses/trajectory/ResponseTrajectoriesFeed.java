package com.oblezo.data.api.responses.trajectory;

import com.oblezo.data.api.responses.PageResponse;

import java.util.List;

/**
 * Trajectory feed holder.
 */
public final class ResponseTrajectoriesFeed extends PageResponse<List<? extends ResponseTrajectoryFeedItem>> {
}
