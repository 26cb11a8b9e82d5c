/*
 * Stand-in for TeldaTec's action-liveness manager (com.teldatec.sdk.actionlive, a native face tracker and
 * liveness engine not in a registry reached here). It reads the luminance (Y) plane of each NV21 frame,
 * turned upright by the frame orientation: the face is the box of the bright pixels (Y >= 100); dark
 * pixels (Y < 64) in the band at 25-45 % of its height are open eyes, in the band at 65-85 % an open
 * mouth; a face whose centre sits more than a tenth of its height below where it rested is a nod. An
 * action is reported once, when a frame first shows it: as a match when it is the action being checked,
 * as an error otherwise. A face showing no action is a good face.
 */
package com.teldatec.sdk.actionlive;

import android.content.Context;
import android.graphics.RectF;

import com.uls.multifacetrackerlib.bean.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class TeldaTecActionLiveManager {

    public interface ActionLiveListener {
        void onActionLiveMatch(byte[] data, FaceInfo face, LivenessType type);

        void onActionLiveError(byte[] data, FaceInfo face, LivenessType type);
    }

    public interface GoodFaceListener {
        void onGoodFaceAvailable(byte[] data, FaceInfo face);
    }

    private static final int FACE_LUMA = 100;
    private static final int DARK_LUMA = 64;

    private ActionLiveListener actionLiveListener;
    private GoodFaceListener goodFaceListener;
    private boolean ready;
    private LivenessType checking = LivenessType.LivenessTypeNone;
    /** What the last frame with a face showed, and where that face's centre rested. */
    private LivenessType lastSeen = LivenessType.LivenessTypeNone;
    private float restCentreY = -1;

    public TeldaTecActionLiveManager(Context context) {
    }

    /** Takes the licence key; an empty key leaves the engine unusable. */
    public boolean init(String key) {
        ready = key != null && !key.trim().isEmpty();
        return ready;
    }

    public void setActionLiveListener(ActionLiveListener listener) {
        actionLiveListener = listener;
    }

    public void setGoodFaceListener(GoodFaceListener listener) {
        goodFaceListener = listener;
    }

    /** The action later frames are checked for; None checks nothing. */
    public synchronized void checkLiveness(LivenessType type) {
        checking = type;
        lastSeen = LivenessType.LivenessTypeNone;
    }

    public synchronized void destroy() {
        ready = false;
        checking = LivenessType.LivenessTypeNone;
    }

    /**
     * The faces in one width x height NV21 frame whose content is turned by orientation degrees
     * (clockwise), with their boxes in the frame's own coordinates; empty when there is none.
     */
    public List<FaceInfo> updateFrame(byte[] data, int width, int height, int orientation) {
        List<FaceInfo> faces = new ArrayList<>();
        if (!ready) {
            return faces;
        }
        boolean swap = orientation == 90 || orientation == 270;
        int uprightWidth = swap ? height : width;
        int uprightHeight = swap ? width : height;
        int left = uprightWidth, top = uprightHeight, right = -1, bottom = -1;
        for (int v = 0; v < uprightHeight; v++) {
            for (int u = 0; u < uprightWidth; u++) {
                if (luma(data, width, height, orientation, u, v) >= FACE_LUMA) {
                    left = Math.min(left, u);
                    right = Math.max(right, u);
                    top = Math.min(top, v);
                    bottom = Math.max(bottom, v);
                }
            }
        }
        if (right - left < 16 || bottom - top < 16) {
            return faces;
        }
        FaceInfo face = new FaceInfo();
        int[] a = raw(width, height, orientation, left, top);
        int[] b = raw(width, height, orientation, right, bottom);
        face.setRect(new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]) + 1, Math.max(a[1], b[1]) + 1));
        face.setRotationAngles(new float[3]);
        faces.add(face);

        int faceHeight = bottom - top + 1;
        float centreY = (top + bottom) / 2f;
        LivenessType seen = LivenessType.LivenessTypeNone;
        if (darkShare(data, width, height, orientation, left, right, top + faceHeight * 25 / 100, top + faceHeight * 45 / 100) < 0.03f) {
            seen = LivenessType.LivenessTypeBlink;
        } else if (darkShare(data, width, height, orientation, left, right, top + faceHeight * 65 / 100, top + faceHeight * 85 / 100) >= 0.05f) {
            seen = LivenessType.LivenessTypeMouthOpen;
        } else if (restCentreY >= 0 && centreY - restCentreY > faceHeight / 10f) {
            seen = LivenessType.LivenessTypeNod;
        }
        report(data, face, seen, centreY);
        return faces;
    }

    private void report(byte[] data, FaceInfo face, LivenessType seen, float centreY) {
        LivenessType asked;
        boolean first;
        synchronized (this) {
            asked = checking;
            first = seen != lastSeen;
            lastSeen = seen;
            if (seen == LivenessType.LivenessTypeNone) {
                restCentreY = centreY;
            }
        }
        if (seen == LivenessType.LivenessTypeNone) {
            if (goodFaceListener != null) {
                goodFaceListener.onGoodFaceAvailable(data, face);
            }
        } else if (first && asked != LivenessType.LivenessTypeNone && actionLiveListener != null) {
            if (seen == asked) {
                actionLiveListener.onActionLiveMatch(data, face, asked);
            } else {
                actionLiveListener.onActionLiveError(data, face, asked);
            }
        }
    }

    /** The share of dark pixels in upright rows from..to (exclusive) between columns left..right. */
    private static float darkShare(byte[] data, int width, int height, int orientation, int left, int right, int from, int to) {
        int dark = 0;
        int all = 0;
        for (int v = from; v < to; v++) {
            for (int u = left; u <= right; u++) {
                all++;
                if (luma(data, width, height, orientation, u, v) < DARK_LUMA) {
                    dark++;
                }
            }
        }
        return all == 0 ? 0 : dark / (float) all;
    }

    /** The frame's luminance at (u, v) of the upright image. */
    private static int luma(byte[] data, int width, int height, int orientation, int u, int v) {
        switch (orientation) {
            case 90:
                return data[(height - 1 - u) * width + v] & 0xff;
            case 180:
                return data[(height - 1 - v) * width + width - 1 - u] & 0xff;
            case 270:
                return data[u * width + width - 1 - v] & 0xff;
            default:
                return data[v * width + u] & 0xff;
        }
    }

    /** The frame's pixel shown at (u, v) once the frame is turned upright. */
    private static int[] raw(int width, int height, int orientation, int u, int v) {
        switch (orientation) {
            case 90:
                return new int[]{v, height - 1 - u};
            case 180:
                return new int[]{width - 1 - u, height - 1 - v};
            case 270:
                return new int[]{width - 1 - v, u};
            default:
                return new int[]{u, v};
        }
    }
}
