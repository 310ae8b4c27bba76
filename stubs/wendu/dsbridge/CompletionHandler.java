// Stand-in for DSBridge (wendu.dsbridge), written from the app's callers: how a bridged method
// answers the page later.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Answers the page with value; the call is then over. */
    void complete(T value);

    /** Ends the call without a value. */
    void complete();
}
