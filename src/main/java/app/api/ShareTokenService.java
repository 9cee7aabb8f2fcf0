package app.api;

import com.oblezo.data.api.requests.RequestUrl;
import com.oblezo.data.api.responses.ResponseAutologin;

import http.Body;
import http.POST;

import rx.Single2;

public interface ShareTokenService {

    /**
     * Resolves a share token; share links go through ApiService.resolveShareLink, which returns a
     * different response type.
     */
    @POST("/v3/share/token/resolve")
    Single2<ResponseAutologin> resolveShareToken(@Body RequestUrl requestUrl);

}
