package com.wellenex.tposapp.activities.main;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.wellenex.tposapp.components.CircleProgressBar;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.LogUtils2;

import f.e.a.c.c_2;
import f.e.a.g.d_2;

import java.io.File;

class PluginDownloadCallback extends c_2 {

    final MainActivity activity;
    final CircleProgressBar progressBar;
    final TextView statusText;
    final TextView sizeText;

    PluginDownloadCallback(MainActivity mainActivity, String url, String dest, TextView statusText, CircleProgressBar progressBar, TextView sizeText) {
        super(url, dest);
        this.activity = mainActivity;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.sizeText = sizeText;
    }

    @Override
    public void b(d_2<File> response) {
        File responseFile = response.a();
        if (responseFile != null) {
            statusText.setText("下载插件成功，正在安装插件！");
            activity.installApk(responseFile);
        } else {
            DialogUtils.showMessage(activity, "加载插件失败！");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void b(f.e.a.g.c_2 progress) {
        super.b(progress);
        String currentSizeStr = activity.formatFileSize(progress.h);
        String totalSizeStr = activity.formatFileSize(progress.g);
        int currentSize = (int) progress.h / 1024 / 1024;
        int totalSize = (int) progress.g / 1024 / 1024;
        // percentage from the byte counts, so files under one megabyte still show progress
        int progressLong = (int) ((double) progress.h / (double) progress.g * 100.0);
        LogUtils2.info("loading", "currentSize::" + currentSize + ";;;currentSize:::" + totalSize + ";;;progressLong::" + progressLong);
        progressBar.setProgress(progressLong);
        sizeText.setText(currentSizeStr + "/" + totalSizeStr);
        LogUtils2.debug("currentSize", String.valueOf(progress.h));
        LogUtils2.debug("totalSize", String.valueOf(progress.g));
        LogUtils2.debug("speed", String.valueOf(progress.i));
    }

}
