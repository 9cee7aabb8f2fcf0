/*
 * Assigns a forwarding data source as the navigator of a timeline item view holder.
 */
package timeline;

import app.content.ForwardingDataSource;

public final class NavigatorInjector {
    public static void injectNavigator(TimelineItemViewHolder instance, ForwardingDataSource navigator) {
        instance.navigator = navigator;
    }
}
