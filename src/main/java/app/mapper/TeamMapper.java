/*
 * Maps a ResponseTeamItem to a Team by passing its name, domain, namespace and host to the
 * constructor in that order. The reverse direction always throws a RuntimeException.
 */
package app.mapper;

import app.convert.ValueConverter;

import com.oblezo.data.api.responses.ResponseTeamItem;
import com.oblezo.domain.entity.Team;

public class TeamMapper extends ValueConverter<ResponseTeamItem, Team> {

    @Override
    public Team convert(ResponseTeamItem value) {
        return new Team(value.getName(), value.getDomain(), value.getNamespace(), value.getHost());
    }

    @Override
    public ResponseTeamItem reverseConvert(Team value) {
        throw new RuntimeException("Not implemented!");
    }
}
