package app.team;

import com.oblezo.data.api.responses.ResponseVersion;
import com.oblezo.domain.entity.Team;

import java.util.List;

import reactive.Single2;

/**
 * Team lookups by owner, group or course, each emitting the matching teams as one list.
 */
public interface TeamApi {
    Single2<List<Team>> fetchTeamsByOwner(String userId);
    Single2<List<Team>> fetchTeamsByGroup(String groupId);
    Single2<List<Team>> fetchTeamsByCourse(String id);
    Single2<List<ResponseVersion>> fetchVersions();
}
