package co.welvito.init;

/**
 * Switches for the whole library. In test mode every load is answered with test ads and no
 * provider is asked.
 */
public final class WelviTo {
    private static volatile boolean testModeEnabled;

    public static boolean isTestModeEnabled() {
        return testModeEnabled;
    }

    public static void setTestModeEnabled(boolean enabled) {
        testModeEnabled = enabled;
    }
}
