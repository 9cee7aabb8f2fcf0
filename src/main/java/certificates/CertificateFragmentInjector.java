/*
 * Sets the certificate fragment's event hub interactor field from an injected data source.
 */
package certificates;

import app.content.ForwardingDataSource;

public final class CertificateFragmentInjector {
    public static void injectField(CertificateFragment instance, ForwardingDataSource eventHubInteractor) {
        instance.eventHubInteractor = eventHubInteractor;
    }
}
