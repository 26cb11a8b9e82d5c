/*
 * Converts face-tracker results from camera-image coordinates into the rotated, optionally
 * mirrored preview frame. Each input face is cloned, and the clone gets new landmark points, a new
 * box and adjusted rotation angles. Points and box corners go through the same rotate-then-flip
 * sequence. A 90 or 270 degree turn swaps the image's width and height, so the mirror axis then
 * uses raw_height instead of raw_width.
 */
package com.teldatec.sdk.actionlive.utils;

import android.graphics.Point;
import android.graphics.RectF;

import com.uls.multifacetrackerlib.bean.FaceInfo;
import com.uls.multifacetrackerlib.utils.PointUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionLivePointsUtil {

    /**
     * 检测识人的坐标转换 按照预览角度以及相机的镜像对调整后的尺寸的2d点进行转换
     *
     * @param degrees     从相机 获取的人脸需要顺时针旋转的角度
     * @param rawFaceInfo 需要剪裁的人脸特征点，非基于屏幕的坐标
     * @param raw_width   人脸特征点的图片宽
     * @param raw_height  人脸特征点的图片高
     * @return 基于屏幕的人脸特征点
     */
    public static List<FaceInfo> convertFaceInfo(int degrees, List<FaceInfo> rawFaceInfo,
                                                 int raw_width, int raw_height, boolean isMirror) {
        // A null input list gives an empty list, never null.
        List<FaceInfo> faceInfos = new ArrayList<>();
        if (rawFaceInfo == null) {
            return faceInfos;
        }
        // After a 90 or 270 degree turn the rotated image is raw_height wide. For example, a
        // 640x480 frame turned 90 degrees has x in 0..480, so mirroring must flip across 480, not
        // 640.
        boolean faceSwap = (degrees == 90 || degrees == 270);
        for (int i = 0; i < rawFaceInfo.size(); i++) {
            FaceInfo faceInfo = rawFaceInfo.get(i);
            // Results are built on a clone, and points and rect are given to it through setters
            // instead of being written back into faceInfo.
            FaceInfo newFaceInfo = faceInfo.clone();
            //修改坐标系
            float[] points = faceInfo.getPoints();
            //修改人脸的2D坐标
            if (points != null) {
                points = PointUtils.getRoatePoints(points, degrees, raw_width, raw_height);
                if (isMirror) {
                    //对特征点进行镜像对调
                    points = PointUtils.getFlipXPoints(points, faceSwap ? raw_height : raw_width);
                }
                // The converted points are stored before the box step, so a face without a rect
                // gets one derived from the converted points and its scale.
                newFaceInfo.setPoints(points);
            }
            //修改人脸的框图坐标
            if (faceInfo.getRect() == null) {
                //数据兼容
                newFaceInfo.setRect(PointUtils.points2rect(newFaceInfo.getPoints(), faceInfo.getScale()));
            } else {
                RectF rect = faceInfo.getRect();
                // Only two corners are carried, packed as x,y pairs so that the same point
                // rotation and flip apply to them.
                float[] rectPoints = new float[]{rect.left, rect.top, rect.right, rect.bottom};
                rectPoints = PointUtils.getRoatePoints(rectPoints, degrees, raw_width, raw_height);
                if (isMirror) {
                    //对特征点进行镜像对调
                    rectPoints = PointUtils.getFlipXPoints(rectPoints, faceSwap ? raw_height : raw_width);
                }
                // Rotating or mirroring can swap the corners; at 180 degrees the old top-left
                // becomes bottom-right. Taking min and max rebuilds a box with left <= right and
                // top <= bottom.
                rect = new RectF(Math.min(rectPoints[0], rectPoints[2]),
                        Math.min(rectPoints[1], rectPoints[3]),
                        Math.max(rectPoints[0], rectPoints[2]),
                        Math.max(rectPoints[1], rectPoints[3]));
                newFaceInfo.setRect(rect);
            }
            // The angles are read from the clone and changed in place in that array. Indices 0 and
            // 1 are swapped and sign-adjusted, and index 2 is shifted by the turn.
            float[] rotationAngles = newFaceInfo.getRotationAngles();
            //修改人脸的角度
            if (rotationAngles != null) {
                //旋转90度 pitch yaw交换位置
                if (faceSwap) {
                    float temp = rotationAngles[0];
                    rotationAngles[0] = rotationAngles[1];
                    rotationAngles[1] = temp;
                }
                //按旋转角度确定pitch、yaw的符号
                Point operator = new Point(1, 1);
                // Sign table for (index 0, index 1): 0 degrees gives (+,+), 90 gives (+,-), 180
                // gives (-,-) and 270 gives (-,+). Any other value leaves both signs unchanged.
                switch (degrees) {
                    case 90:
                        operator.y = -1;
                        break;
                    case 180:
                        operator.x = -1;
                        operator.y = -1;
                        break;
                    case 270:
                        operator.x = -1;
                        break;
                    default:
                        break;
                }
                rotationAngles[0] = rotationAngles[0] * operator.x;
                rotationAngles[1] = rotationAngles[1] * operator.y;
                //旋转的结果叠加顺时针的角度
                rotationAngles[2] = rotationAngles[2] - (float) Math.toRadians(degrees);
                // The two loops wrap the angle into [-π, π], whatever the size of the offset.
                while (Double.compare(rotationAngles[2], -Math.PI) < 0) {
                    rotationAngles[2] = (float) (rotationAngles[2] + 2 * Math.PI);
                }
                while (Double.compare(rotationAngles[2], Math.PI) > 0) {
                    rotationAngles[2] = (float) (rotationAngles[2] - 2 * Math.PI);
                }
            }
            faceInfos.add(newFaceInfo);
        }
        return faceInfos;
    }

}
