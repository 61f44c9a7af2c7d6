/*
 * A generic two-argument callback with no result.
 */
package callback;

// Stand-in for the app host's result callback, through which a plug-in answers the host.
public interface Callback<A, B> {
    void onResult(A a, B b);
}
