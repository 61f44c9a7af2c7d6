package faceverify;

/**
 * Base of the states the algorithm reports per frame.
 */
public class s_2 {
}
