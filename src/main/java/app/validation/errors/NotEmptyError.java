/*
 * A ValidationError subtype with only the default constructor, so its message is null.
 */
package app.validation.errors;

public class NotEmptyError extends ValidationError {
}
