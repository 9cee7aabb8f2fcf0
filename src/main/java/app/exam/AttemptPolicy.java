/*
 * Lists the five attempt policies an exam can use, as plain constants.
 */
package app.exam;

public enum AttemptPolicy {
    FIRST_ATTEMPT_FROM_SEVERAL,
    ONLY_ONE_ATTEMPT,
    LAST_ATTEMPT,
    NEXT_ATTEMPT_FROM_SEVERAL,
    NO_ATTEMPTS
}
