/*
 * Gson-mapped base for API replies that holds a numeric code and an errors payload whose type T
 * each subclass chooses.
 */
package app.model.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class ApiResponse<T> {

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("errors")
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
