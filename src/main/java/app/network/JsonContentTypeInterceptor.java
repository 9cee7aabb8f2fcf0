/*
 * Sets the Content-Type header of each outgoing request to application/json, replacing any earlier
 * value for that header. It then sends the rebuilt request on down the chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Установка заголовка Content-Type: application/json
 */
public class JsonContentTypeInterceptor implements Interceptor {

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request original = chain.request();
        Request request = original.newBuilder()
                .header("Content-Type", "application/json")
                .build();
        return chain.proceed(request);
    }
}
