package app.blocking;

import om.c_2;

/**
 * Model holding a type.
 */
public final class TypedItem {

    /**
     * Type id
     */
    @c_2("type")
    private String type;

    /**
     * Returns type
     */
    public final String getType() {
        // Nothing in this class assigns the field, so it stays null unless it is set from outside.
        return type;
    }

}
