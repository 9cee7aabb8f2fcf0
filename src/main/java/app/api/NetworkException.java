/*
 * Marker IOException subtype with only the implicit no-argument constructor.
 */
package app.api;

import java.io.IOException;

public class NetworkException extends IOException {}
