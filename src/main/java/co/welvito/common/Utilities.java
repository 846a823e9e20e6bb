package co.welvito.common;

/**
 * Small helpers shared by the ad types.
 */
public final class Utilities {

    /**
     * Try parse int.
     *
     * @return whether Integer.parseInt reads the value
     */
    public static boolean tryParseInt(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
