/*
 * Generates a QR code image for a URL with ZXing, can stamp a circular logo in its centre, saves
 * it as a JPEG and shows it in an ImageView. The fragment entry points show a progress dialog,
 * then a background thread runs createQRImage. That method encodes the matrix, paints black and
 * white pixels, passes any logo through toRoundBitmap and addLogo, and compresses the result to
 * the path held in the static filePath field. Back on the view's UI thread the saved file is
 * decoded into the ImageView and the dialog is dismissed. Only when saving succeeded does the
 * fragment's initShare callback run.
 */
package com.talvilia.sport.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.task.TaskH5MenuFragment;
import com.talvilia.sport.ui.function.task.TaskMenuFragment;
import com.talvilia.sport.ui.function.task.euro.EuroH5Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * qr util
 */
public class QRCodeUtil {
    /**
     * Path of the last generated image. The private createQRCode sets it before starting the
     * worker, and the worker and its posted UI step both read it, so each call overwrites it for
     * any call still in flight.
     */
    public static String filePath = "";

    /**
     * Prefers the app-specific directory on external storage when the medium is mounted and the
     * directory is available, and otherwise falls back to the internal files directory.
     */
    public static String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }

        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * create qr code image
     *
     * @param url      url
     * @param width    width
     * @param height   height
     * @param logoBm   logo
     * @param filePath file_path
     */
    public static boolean createQRImage(String url, final int width, final int height, Bitmap logoBm, String filePath) {
        // Gives false for an empty or null URL, when no bitmap is produced, when compress reports
        // failure, and for any exception, including failure to open filePath for writing.
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // Error correction level H is the highest ZXing offers, so the code stays readable
            // when addLogo covers its centre. The margin is in modules, and the matrix is scaled
            // to the requested width and height.
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 2);

            QRCodeWriter writer = new QRCodeWriter();
            // 此为第一步：设置二维码参数（尺寸大小、颜色等）
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);

            // 创建像素数组
            int[] pixels = new int[width * height];

            // Row-major fill: module (x, y) goes to index y * width + x, so with width 400 the
            // pixel at x = 3, y = 2 lands at 803. Set modules become opaque black and the rest
            // opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // 通过像素数组生成bitmap,具体参考api
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // The logo is first cropped to a circle and then scaled into the centre. addLogo
            // returns null on failure, and the null check below turns that into a false result.
            if (null != logoBm) {
                // 此为第二步：判断二维码中心部分的的图标是否为空
                logoBm = toRoundBitmap(logoBm); // 转换为圆型bitmap
                bitmap = addLogo(bitmap, logoBm); // 在这里绘制图片
            }

            boolean result;

            if (null != bitmap) {
                // Try-with-resources closes the stream even when compress throws. JPEG at quality
                // 100 has no alpha channel, which is harmless here because the logo is drawn over
                // an opaque code.
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } else {
                result = false;
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Crops the bitmap to a square and masks it to a circle. When width <= height the square is
     * taken from the top, for example 100x150 uses rows 0 to 100. Otherwise it is taken from the
     * horizontal centre. The side is the shorter dimension, and a corner radius of half that side
     * turns the rounded rectangle into a circle.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            roundPx = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Integer division before the float conversion: 151x100 gives clip 25, so source
            // columns 25 to 126 (101 wide) are scaled into the 100-pixel square.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Under SRC_IN the output is the bitmap's pixels times the circle's alpha, so only this
        // colour's opaque alpha matters and its RGB never shows. The transparent fill from
        // drawARGB leaves the corners outside the circle empty.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true); // 设置画笔无锯齿

        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的圆角矩形

        return output;
    }

    /**
     * 添加logo
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap) {
        // A null or zero-sized QR bitmap gives null. A null or zero-sized logo returns the QR
        // bitmap unchanged.
        if (null == srcBitmap) {
            return null;
        }

        if (null == logoBitmap) {
            return srcBitmap;
        }

        // 获取图片的宽高
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return srcBitmap;
        }

        // logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // The scale pivots on the centre, so the logo is drawn centred at its own size and
            // then shrinks toward the middle. For a 400-pixel code and a 200-pixel logo the factor
            // is 0.4, which gives an 80-pixel logo. Both axes use the same factor, so the aspect
            // ratio is kept.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logoBitmap, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * create qr code
     *
     * @param context   context
     * @param url       url
     * @param logo      logo
     * @param imageView image_view
     */
    public static void createQRCode(final EuroH5Fragment context, final String url, final Bitmap logo, final ImageView imageView) {
        // Each public overload passes that fragment's initShare as the success callback. The
        // fragment's activity must be a BeamBaseActivity, or the cast in the private method
        // throws.
        createQRCode(context, url, logo, imageView, context::initShare);
    }

    public static void createQRCode(final TaskMenuFragment context, final String url, final Bitmap logo, final ImageView imageView) {
        createQRCode(context, url, logo, imageView, context::initShare);
    }

    public static void createQRCode(final TaskH5MenuFragment context, final String url, final Bitmap logo, final ImageView imageView) {
        createQRCode(context, url, logo, imageView, context::initShare);
    }

    /**
     * The fragment's activity shows the progress dialog; onReady runs (the caller's initShare) once
     * the image is set.
     */
    private static void createQRCode(final Fragment context, final String url, final Bitmap logo, final ImageView imageView, final Runnable onReady) {
        JLog.e(url);
        ((BeamBaseActivity) context.getActivity()).getExpansion().showProgressDialog("正在生成二维码...");
        // The cache directory is created on the calling thread before the worker starts writing
        // qr_share.jpg into it.
        filePath = LhjUtlis.SDPATH + "qr_share.jpg";
        LhjUtlis.CreateACacheDir();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding and file writing run off the UI thread at a fixed 400x400 size. post
                // then brings the result back to the thread that owns imageView.
                final boolean result = createQRImage(url, 400, 400, logo, filePath);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null activity means the fragment is no longer attached, so the view,
                        // the dialog and the callback are all left untouched.
                        if (context.getActivity() == null) {
                            return;
                        }
                        if (result) {
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            imageView.setImageBitmap(bitmap);
                        }
                        ((BeamBaseActivity) context.getActivity()).getExpansion().dismissProgressDialog();
                        // initShare runs only after the image is set and the dialog dismissed, and
                        // only when the file was written.
                        if (result) {
                            onReady.run();
                        }
                    }
                });
            }
        });
        t.start();
    }
}
