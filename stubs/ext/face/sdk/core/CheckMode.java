/*
 * Stand-in for the face SDK's check setting (ext.face.sdk.core, a vendor library not in a registry
 * reached here): the mode FaceDetectView authenticates in (see ModeChecker), face by default.
 */
package ext.face.sdk.core;

import ext.face.sdk.core.mode.ModeChecker;

public class CheckMode {

    public static String mode = String.valueOf(ModeChecker.FACE);
}
