/*
 * Stand-in for TeldaTec's action-liveness SDK (com.teldatec.sdk.actionlive, a native library not in a
 * registry reached here): the actions it can be asked to check.
 */
package com.teldatec.sdk.actionlive;

public enum LivenessType {
    LivenessTypeNone,
    LivenessTypeBlink,
    LivenessTypeHeadTurnLeft,
    LivenessTypeHeadTurnRight,
    LivenessTypeMouthOpen,
    LivenessTypeNod
}
