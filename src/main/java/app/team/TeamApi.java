/*
 * Fetches teams asynchronously by owner user, group or course id, plus a list of response
 * versions.
 */
package app.team;

import com.oblezo.data.api.responses.ResponseVersion;
import com.oblezo.domain.entity.Team;

import java.util.List;

import io.reactivex.Single;

public interface TeamApi {
    Single<List<Team>> fetchTeamsByOwner(String userId);
    Single<List<Team>> fetchTeamsByGroup(String groupId);
    Single<List<Team>> fetchTeamsByCourse(String id);
    Single<List<ResponseVersion>> fetchVersions();
}
