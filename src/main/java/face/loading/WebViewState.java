/*
 * A single static flag, false by default, shared by everything that reads the guide web view's
 * state.
 */
package face.loading;

/**
 * The guide web view's shared state: its timers are resumed when the page needs them running
 * (the rare-character UI).
 */
public class WebViewState {
    public static boolean needResumeTimers;
}
