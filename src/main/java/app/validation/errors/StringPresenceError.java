/*
 * A ValidationError subtype with no message, so callers can tell it apart only by its class.
 */
package app.validation.errors;

public class StringPresenceError extends ValidationError {
}
