package app.blocking;

import com.google.gson.annotations.SerializedName;

/**
 * Model holding a type.
 */
public final class TypedItem {

    /**
     * Type id
     */
    @SerializedName("type")
    private String type;

    /**
     * Returns type
     */
    public final String getType() {
        // Nothing in this class assigns the field, so it stays null unless it is set from outside.
        return type;
    }

}
