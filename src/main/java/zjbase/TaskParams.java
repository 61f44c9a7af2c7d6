/*
 * Unchecked public fields: the strings default to null and darkTheme to false.
 */
package zjbase;

/**
 * Request of Zj.task, read again by TaskActivity: the task wall position, user, page and title.
 */
public class TaskParams {
    public String posId;
    public String userId;
    public String page;
    public String title;
    public boolean darkTheme;
}
