/*
 * The animator's state.
 */
package app.ui.pager.animation;

/** What PageScrollAnimator is doing: nothing, a drag, or an animation that completes or undoes a flip. */
public enum ScrollState {
    NoScrolling,
    ManualScrolling,
    AnimatedScrollingForward,
    AnimatedScrollingBackward
}
