package unnamed;

/**
 * The listener that a Loader holds; Loader only compares it.
 */
public interface LoaderListener {
}
