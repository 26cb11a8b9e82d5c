/*
 * Tracks a plugin file download into a given directory and file name, showing progress in a
 * circular bar and a size label. When it finishes, it hands the file to the activity for
 * installation. downloadProgress updates the UI repeatedly during the transfer; onSuccess then
 * either starts installation or shows a failure dialog.
 */
package com.wellenex.tposapp.activities.main;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.wellenex.tposapp.components.CircleProgressBar;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.LogUtils2;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

class PluginDownloadCallback extends FileCallback {

    final MainActivity activity;
    final CircleProgressBar progressBar;
    final TextView statusText;
    final TextView sizeText;

    PluginDownloadCallback(MainActivity mainActivity, String destFileDir, String destFileName, TextView statusText, CircleProgressBar progressBar, TextView sizeText) {
        super(destFileDir, destFileName);
        this.activity = mainActivity;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.sizeText = sizeText;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // A null body counts as a failed load and is reported in a dialog instead of being
        // installed.
        File responseFile = response.body();
        if (responseFile != null) {
            statusText.setText("下载插件成功，正在安装插件！");
            activity.installApk(responseFile);
        } else {
            DialogUtils.showMessage(activity, "加载插件失败！");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void downloadProgress(Progress progress) {
        String currentSizeStr = activity.formatFileSize(progress.currentSize);
        String totalSizeStr = activity.formatFileSize(progress.totalSize);
        // These megabyte counts are only logged. Integer division floors them, so a 512000-byte
        // transfer logs 0 here.
        int currentSize = (int) progress.currentSize / 1024 / 1024;
        int totalSize = (int) progress.totalSize / 1024 / 1024;
        // percentage from the byte counts, so files under one megabyte still show progress
        int percent = (int) ((double) progress.currentSize / (double) progress.totalSize * 100.0);
        LogUtils2.info("loading", "currentSize::" + currentSize + ";;;currentSize:::" + totalSize + ";;;progressLong::" + percent);
        // Worked example: 512000 of 1024000 bytes gives 0.5 × 100, so the bar receives 50.
        progressBar.setProgress(percent);
        sizeText.setText(currentSizeStr + "/" + totalSizeStr);
        LogUtils2.debug("currentSize", String.valueOf(progress.currentSize));
        LogUtils2.debug("totalSize", String.valueOf(progress.totalSize));
        LogUtils2.debug("speed", String.valueOf(progress.speed));
    }

}
