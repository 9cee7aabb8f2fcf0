package app.model.error;

import java.io.Serializable;

import json.Exposed;
import json.JsonName;

public class ErrorResponse implements Serializable {
    /**
     * Mapped from the JSON key "errors" and returned as is by getError().
     */
    @Exposed
    @JsonName("errors")
    private ErrorDetails errorDetails;


    /**
     * @return The errorDetails
     */
    public ErrorDetails getError() {
        return errorDetails;
    }

    /**
     * Of the three mapped keys, only url can be read through a getter.
     */
    public static class ErrorDetails implements Serializable {


        @Exposed
        @JsonName("username")
        private String username;


        @Exposed
        @JsonName("authentication")
        private String authentication;

        @Exposed
        @JsonName("url")
        private String url;


        public String getUrl() {
            return url;
        }
    }
}
