package eu.caltetor.xtag.app.ftag.logging;

/**
 * Static logging helper; both methods do nothing and return -1.
 */
public class Logger {
    // logging switch
    private static boolean enabled = false;

    /**
     * Always returns -1 and writes nothing; info behaves the same.
     */
    public static int debug(String className, String message) {
        return -1;
    }

    public static int info(String className, String message) {
        return -1;
    }

}
