/*
 * Two static helpers: one decodes a Base64 string into a Bitmap, the other reads a whole file into
 * a byte array. readFile returns null for a missing or unreadable file instead of throwing.
 */
package com.unionpay.fasteid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class FileUtil {
	
	/**
	 * Base64.decode throws IllegalArgumentException on malformed input, while bytes that do not
	 * form an image give a null bitmap.
	 */
	public static Bitmap base64ToBitmap(String base64) {
		byte[] decode = Base64.decode(base64, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
		return bitmap;
	}
	
    /**
     * 读取指定路径的文件
     */
    public static byte[] readFile(String fileName)
    {
        // 创建文件对象
        File file = new File(fileName);
        if (!file.exists())
        {
        	LogUtils.e("文件不存在");
            return null;
        }
        LogUtils.e("文件存在");
        byte[] b = new byte[1024]; // 1K

        try
        {
            // 创建文件系统对象
            file = new File(fileName);

            // 创建文件输入流，为取得文件输入的字节数
            FileInputStream fis = new FileInputStream(file);

            // 创建字节数组输出流，将文件以字节内容写到对象数组中
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            // The loop copies in 1 KB chunks; a 2500-byte file takes reads of 1024, 1024 and 452
            // before -1.
            int n = 0;

            // 从文件输入流中逐次读入 1K 字节
            while ((n = fis.read(b)) != -1)
            {
                // 把 1k 字节写入字节数组
                bos.write(b, 0, n);
            }
            // 关闭文件输入流
            fis.close();
            // 关闭字节数组输出流
            bos.close();
            // 将输出流转换为字节数组
            LogUtils.e("" + bos.toByteArray().length);
            return bos.toByteArray();

        }
        catch (Exception ex)
        {
            // Any read failure yields null, just as a missing file does, so callers must check for
            // null.
            ex.printStackTrace();
            return null;
        }
    }
}
