/*
 * Stand-in for the face SDK's mode rules (ext.face.sdk.core, a vendor library not in a registry reached
 * here): a mode is the decimal sum of the steps it asks for, FACE (1, liveness and a face picture),
 * PASSWORD (2) and FINGERPRINT (4); other bits name nothing here.
 */
package ext.face.sdk.core.mode;

public class ModeChecker {

    public static final int FACE = 1;
    public static final int PASSWORD = 2;
    public static final int FINGERPRINT = 4;

    /** The mode's known steps as a mode; one that names none (or no number) is FACE. */
    public static String resolveMode(String mode) {
        int steps = bits(mode) & (FACE | PASSWORD | FINGERPRINT);
        return String.valueOf(steps == 0 ? FACE : steps);
    }

    public static boolean needsFacePic(String mode) {
        return (bits(mode) & FACE) != 0;
    }

    /** True for the face-only mode. */
    public static boolean isFaceMode(String mode) {
        return bits(mode) == FACE;
    }

    public static boolean needsPassword(String mode) {
        return (bits(mode) & PASSWORD) != 0;
    }

    public static boolean needsFingerprint(String mode) {
        return (bits(mode) & FINGERPRINT) != 0;
    }

    private static int bits(String mode) {
        try {
            return mode == null ? 0 : Integer.parseInt(mode.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
