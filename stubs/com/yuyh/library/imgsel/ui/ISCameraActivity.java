/*
 * Replacement for the ImageSelector library (not served): fires the system camera intent into
 * a new MediaStore entry, copies the photo to a file of the app (optionally cropped to the
 * configured aspect and size) and returns its path as the String extra "result".
 * Must be declared in the manifest.
 */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISCameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ISCameraActivity extends Activity {

    private static final int CAMERA = 1;
    private ISCameraConfig config;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISCameraConfig) getIntent().getSerializableExtra("config");
        if (config == null) {
            config = new ISCameraConfig();
        }
        if (savedInstanceState != null) {
            output = savedInstanceState.getParcelable("output");
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            output = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA);
        } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException
                | UnsupportedOperationException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("output", output);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && output != null) {
            path = copyToFile(this, output);
            if (path != null && config.needCrop) {
                path = crop(this, path, config.aspectX, config.aspectY, config.outputX, config.outputY);
            }
        } else if (output != null) {
            getContentResolver().delete(output, null, null);
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra(Constant.RESULT, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static File newFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    static String copyToFile(Context context, Uri uri) {
        File file = newFile(context, "IMG_");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Cuts the centre of the picture to aspectX:aspectY, scales it to outputX x outputY, saves it. */
    static String crop(Context context, String path, int aspectX, int aspectY, int outputX, int outputY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= outputX
                && options.outHeight / (options.inSampleSize * 2) >= outputY) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null || aspectX <= 0 || aspectY <= 0 || outputX <= 0 || outputY <= 0) {
            return path;
        }
        int w = source.getWidth(), h = source.getHeight();
        int cw = w, ch = w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = h * aspectX / aspectY;
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, outputX, outputY, true);
        File file = newFile(context, "CROP_");
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }
}
