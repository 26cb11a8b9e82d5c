package com.wellenex.tposapp.activities.person;

import com.bumptech.glide.Glide;
import com.wellenex.tposapp.util.ToastUtils;

import java.io.File;

/**
 * Clears Glide's memory cache and the app's cache folder (which holds Glide's disk cache), then
 * tells the user.
 */
class ClearSuccessRunnable implements Runnable {
    final SafeSettingActivity activity;

    ClearSuccessRunnable(SafeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Glide.get(activity).clearMemory();
        deleteContents(activity.getCacheDir());
        ToastUtils.show(activity, "清除成功");
    }

    /**
     * Depth first, so a folder is emptied before its own delete is tried. The top folder itself is
     * kept. When listFiles returns null, that branch ends.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
