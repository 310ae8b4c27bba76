// Stand-in for the app's server (not the real one): one endpoint of the stand-in backend.
package standin.server;

/**
 * Handles one path under /rest/front/. Returns the response "data" (null for none); a failure is
 * thrown as an {@link ApiException} and becomes the response code and message.
 */
@FunctionalInterface
public interface Endpoint {
    Object handle(Request request);
}
