/*
 * Bitmap helpers built on BasicBitmapUtil. One writes a bitmap to a PNG file and asks the media
 * scanner to index that file. The other decodes an image from the app's assets.
 */
package com.dorvalia.icon.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorvalia.common.util.BasicBitmapUtil;
import com.dorvalia.icon.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil extends BasicBitmapUtil {

    /**
     * 将bitmap保存为png，并保持质量
     */
    public static void savePNG_After(Bitmap bitmap, String filePath, int quality) {
        File file = new File(filePath);
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            // The stream is closed whether or not compress succeeds; the scan broadcast below is
            // sent either way.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, quality, outStream)) {
                outStream.flush();
            }
            outStream.close();

            // The scan broadcast goes out through the application context and asks the system
            // media scanner to pick up the new file.
            Uri fileUri = Uri.fromFile(file);
            MyApplication.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取asset目录下的图片
     *
     * @param context
     * @param name
     * @return
     */
    public static Bitmap openAssetsImg(Context context, String name) {
        AssetManager am = context.getAssets();
        // Stays null when the asset can't be opened or decoded, so callers must handle a null
        // return.
        Bitmap image = null;

        try (InputStream in = am.open(name)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

}
