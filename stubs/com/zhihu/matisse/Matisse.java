/*
 * Stand-in for zhihu Matisse (not in a registry reached here): the system image picker, with the camera
 * offered beside it, in place of Matisse's own grid; the picked images are copied to the app's cache and
 * handed back as file paths.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The selection last started, read back when its result arrives. */
    static SelectionCreator current;

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /**
     * The picked images' Uris: the picker's, or the camera photo's when the camera was used.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < current.maxSelectable; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (current.captureFile != null && current.captureFile.length() > 0) {
            uris.add(Uri.fromFile(current.captureFile));
        }
        return uris;
    }

    /**
     * The picked images as file paths; images a filter refuses are left out and the reason is shown.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = obtainResult(data);
        List<String> paths = new ArrayList<>();
        Context context = current.context;
        for (int i = 0; i < uris.size(); i++) {
            String path = toPath(context, uris.get(i), i);
            String cause = null;
            // Filters run here on the returned files, and a refused file is dropped with a toast;
            // Matisse runs them in its own grid while items are picked.
            for (int f = 0; f < current.filters.size() && cause == null; f++) {
                cause = current.filters.get(f).filter(context, path);
            }
            if (cause == null) {
                paths.add(path);
            } else {
                Toast.makeText(context, cause, Toast.LENGTH_SHORT).show();
            }
        }
        // Called once with the final result here; Matisse calls it as the selection changes.
        if (current.onSelectedListener != null) {
            current.onSelectedListener.onSelected(uris, paths);
        }
        return paths;
    }

    private static String toPath(Context context, Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "matisse");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the picked image " + uri, e);
        }
        return file.getPath();
    }
}
