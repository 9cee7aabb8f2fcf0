/*
 * A typed ValidationError that passes its message straight to the superclass.
 */
package app.validation.errors;

public class EmptyCheckError extends ValidationError {

    public EmptyCheckError(String message) {
        super(message);
    }
}
