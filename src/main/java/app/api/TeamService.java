/*
 * Retrofit endpoints on the v1 API for teams and versions. The three team lookups emit the raw
 * retrofit2 Response, so a non-2xx status arrives as a value to inspect. getVersions emits only
 * the parsed list and fails on a non-2xx status.
 */
package app.api;

import com.oblezo.data.api.responses.ResponseTeamItem;
import com.oblezo.data.api.responses.ResponseVersion;

import java.util.List;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Single;

public interface TeamService {

    @GET("/v1/teams/namespace/{code}")
    Single<Response<List<ResponseTeamItem>>> getNamespaceTeams(@Path("code") String code);

    @GET("/v1/versions")
    Single<List<ResponseVersion>> getVersions();

    @GET("/v1/users/{user_id}/teams")
    Single<Response<List<ResponseTeamItem>>> getUserTeams(@Path("user_id") String userId);

    @GET("/v1/users/{phone}/teams")
    Single<Response<List<ResponseTeamItem>>> getUserTeamsByPhone(@Path("phone") String phone);

}
