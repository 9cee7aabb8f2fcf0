package com.oblezo.data.api.responses.trajectory;

import com.oblezo.data.api.responses.PageResponse;

import java.util.Map;

/**
 * Trajectory feed stats holder.
 */
public final class ResponseTrajectoriesFeedStats
        extends PageResponse<Map<String, ? extends ResponseTrajectoryFeedStatsItem>> {
}
