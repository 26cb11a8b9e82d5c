/*
 * Stand-in for Matisse's CaptureStrategy (zhihu Matisse, not in a registry reached here): where a
 * camera photo is saved and the FileProvider that shares it with the camera app.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    /** True: the public Pictures folder; false: the app's own external Pictures folder. */
    public final boolean isPublic;
    public final String authority;
    /** Sub-folder of the Pictures folder. */
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
