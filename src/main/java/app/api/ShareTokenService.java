/*
 * One Retrofit endpoint that posts a URL to the share-token resolver from the host root and emits
 * ResponseAutologin.
 */
package app.api;

import com.oblezo.data.api.requests.RequestUrl;
import com.oblezo.data.api.responses.ResponseAutologin;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Single;

public interface ShareTokenService {

    @POST("/v3/share/token/resolve")
    Single<ResponseAutologin> resolveShareToken(@Body RequestUrl requestUrl);

}
