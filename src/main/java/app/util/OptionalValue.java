/*
 * Holds a possibly absent value: of wraps any value, empty returns one shared instance, and get
 * and orElse consult isPresent before returning the stored value.
 */
package app.util;

import java.util.NoSuchElementException;

public class OptionalValue<T> {
    // Shared empty instance; it holds a non-null sentinel, so emptiness is checked by identity
    private static final OptionalValue<?> EMPTY = new OptionalValue<>(EmptyHolder.instance);

    private static class EmptyHolder {
        private static final EmptyHolder instance = new EmptyHolder();
    }

    private T value;

    protected OptionalValue(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> empty() {
        return (OptionalValue<T>) EMPTY;
    }

    public static <T> OptionalValue<T> of(final T value) {
        return new OptionalValue<>(value);
    }

    public T get() {
        if (!isPresent()) {
            throw new NoSuchElementException();
        }
        return value;
    }

    public boolean isPresent() {
        // A null stored value also counts as absent, so of(null).orElse("x") yields "x" and
        // of(null).get() throws NoSuchElementException.
        return value != null && this != EMPTY;
    }

    public T orElse(T other) {
        return isPresent() ? value : other;
    }
}
