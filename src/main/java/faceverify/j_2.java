/*
 * The completion contract for k_2: each run of b() calls exactly one of these methods.
 */
package faceverify;

/**
 * Result of a video encoding task k_2: a() on failure, a(video, zip) with the files written.
 */
public interface j_2 {
    void a();

    void a(String videoFileInfo, String zipFileInfo);
}
