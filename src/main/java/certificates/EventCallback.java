/*
 * Declares a callback that receives an event's category, name and description.
 */
package certificates;

public interface EventCallback {

    void onEvent(String category, String eventName, String description);
}
