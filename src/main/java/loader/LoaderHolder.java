/*
 * Creates its single instance eagerly when the class loads, and get returns that same instance
 * every time.
 */
package loader;

/** The process-wide loader. */
public final class LoaderHolder {
    private static final LoaderHolder INSTANCE = new LoaderHolder();

    public static LoaderHolder get() {
        return INSTANCE;
    }
}
