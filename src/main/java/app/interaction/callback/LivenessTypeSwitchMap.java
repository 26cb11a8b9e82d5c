/*
 * Maps each LivenessType constant's ordinal to a fixed case number from 1 to 6, so code that
 * switches on a liveness type can use stable small integers.
 */
package app.interaction.callback;

import com.teldatec.sdk.actionlive.LivenessType;

/**
 * LivenessType 的 switch 映射表
 * */
public class LivenessTypeSwitchMap {
    public static final int[] CASES =
            new int[LivenessType.values().length];

    static {
        try {
            // Each entry has its own try, so a constant missing at run time throws
            // NoSuchFieldError only for itself; its slot stays 0 and the other slots are still
            // filled.
            CASES[LivenessType.LivenessTypeNone.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[LivenessType.LivenessTypeBlink.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[LivenessType.LivenessTypeHeadTurnLeft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[LivenessType.LivenessTypeHeadTurnRight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[LivenessType.LivenessTypeMouthOpen.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[LivenessType.LivenessTypeNod.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
