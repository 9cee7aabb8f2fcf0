/*
 * Dispatches on a value's runtime class: chained ifInstanceOf calls run their action on each
 * match, and runIfNotConsumed runs a fallback only if none matched.
 */
package app.util;

public class ValueMatcher {
    private boolean consumed = false;
    private final Object value;

    public ValueMatcher(Object value) {
        this.value = value;
    }

    public void runIfNotConsumed(Runnable action) {
        if (!consumed) {
            action.run();
        }
    }

    public <T> ValueMatcher ifInstanceOf(Class<T> cl, TypedConsumer<T> action) {
        if (cl.isInstance(value)) {
            consumed = true;
            action.accept(cl.cast(value));
        }

        return this;
    }

    public interface TypedConsumer<T> {
        void accept(T object);
    }
}
