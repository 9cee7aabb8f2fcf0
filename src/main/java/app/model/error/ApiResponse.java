package app.model.error;

import json.Exposed;
import json.JsonName;

public abstract class ApiResponse<T> {

    /**
     * Boxed, so getCode() can return null and must not be unboxed blindly.
     */
    @Exposed
    @JsonName("code")
    private Integer code;

    @Exposed
    @JsonName("errors")
    private T error;

    /**
     * @return The code
     */
    public Integer getCode() {
        return code;
    }


    /**
     * @return The error
     */
    public T getError() {
        return error;
    }
}
