package support;

/** Implemented by app.pages.model.PageRange. */
public interface PageRangeOrBuilder {
}
