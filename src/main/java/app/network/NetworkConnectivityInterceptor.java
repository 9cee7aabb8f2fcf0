/*
 * Before each request, checks whether the device has an active network that is connected or
 * connecting. It records the result in the shared ForwardingDataSource and fails the call with
 * NoInternetException when the device is offline.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.content.ForwardingDataSource;

import java.io.IOException;

import com.google.common.base.Preconditions;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkConnectivityInterceptor implements Interceptor {
    private Context context;
    private ForwardingDataSource networkState;

    public NetworkConnectivityInterceptor(Context context, ForwardingDataSource networkState) {
        this.context = context;
        this.networkState = networkState;
    }

    /** Проверка доступности подключения. */
    private boolean isNetworkAvailable(Context context) {
        // A null context or a missing connectivity service counts as offline.
        if (context == null) {
            return false;
        }
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null data source fails here with a NullPointerException before the request is
        // examined.
        Preconditions.checkNotNull(networkState);
        Request request = chain.request();
        if (!isNetworkAvailable(context)) {
            networkState.setOnline(false);
            // Because NoInternetException is an IOException, OkHttp hands it to the caller as an
            // ordinary call failure, and the request is never sent.
            throw new NoInternetException("No internet connection");
        } else {
            networkState.setOnline(true);
        }
        return chain.proceed(request);
    }
}
