/*
 * Redeclares ComponentBinder's getState with a BindingState result; the interface is marked
 * deprecated.
 */
package app.session;

@Deprecated
public interface SessionBinding extends ComponentBinder {
    @Override
    BindingState getState();
}
