package support;

/** Implemented by app.pages.model.PageGroup. */
public interface PageGroupOrBuilder {
}
