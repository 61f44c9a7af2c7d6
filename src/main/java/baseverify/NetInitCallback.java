/*
 * VerifyLauncher.buildInitParams calls these from the init request's APICallback: onSuccess for
 * code "OK", onServerError otherwise, onError when the request itself fails.
 */
package baseverify;

/**
 * The answer to the init request: the protocol with its extra parameters and wish config, a
 * failed request (onError), or the service's refusal with its code (onServerError).
 */
public interface NetInitCallback {
    void onSuccess(String protocol, String extParams, String wish);

    void onError(String reason, String detail);

    void onServerError(String reason, String detail);
}
