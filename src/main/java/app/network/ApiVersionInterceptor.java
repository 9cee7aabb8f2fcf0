/*
 * Adds a fixed X-API-Version header to each outgoing request, replacing any value already set
 * under that name, then passes the request on down the chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiVersionInterceptor implements Interceptor {

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request original = chain.request();
        Request request = original.newBuilder()
                .header("X-API-Version", "1.13")
                .build();
        return chain.proceed(request);
    }
}
