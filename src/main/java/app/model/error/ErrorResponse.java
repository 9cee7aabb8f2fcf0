/*
 * Gson-mapped, Serializable error reply whose errors object becomes ErrorDetails; of its username,
 * authentication and url strings, only url has a getter.
 */
package app.model.error;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse implements Serializable {
    @Expose
    @SerializedName("errors")
    private ErrorDetails errorDetails;


    /**
     * @return The errorDetails
     */
    public ErrorDetails getError() {
        return errorDetails;
    }

    public static class ErrorDetails implements Serializable {


        @Expose
        @SerializedName("username")
        private String username;


        @Expose
        @SerializedName("authentication")
        private String authentication;

        @Expose
        @SerializedName("url")
        private String url;


        public String getUrl() {
            return url;
        }
    }
}
