package faceverify;

/**
 * Listener of the verify task h_2.
 */
public interface i_2 {
}
