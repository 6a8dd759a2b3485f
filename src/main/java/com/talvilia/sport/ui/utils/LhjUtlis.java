/* The app's own mixed helpers: channel, app state, files and folders, images, the local gift catalogue, numbers. */
package com.talvilia.sport.ui.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.function.room.chat.ChatGiftAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.RoomGift;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class LhjUtlis {

    /**
     * Folder for the app's working files (uploads, share images, the QR code), ending in "/".
     * It lies in the external cache, so clearing the cache removes it and CreateACacheDir makes it
     * again.
     */
    public static String SDPATH = baseDir(true) + "talvilia" + File.separator;

    /**
     * Folder for the crash logs written by CrashHandler. It is kept when the cache is cleared.
     */
    public static File file_log = new File(baseDir(false) + "log");

    private static String baseDir(boolean cache) {
        File dir = null;
        BaseApplication app = BaseApplication.getInstance();
        if (app != null && app.getApplication2() != null) {
            Context context = app.getApplication2();
            dir = cache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
            if (dir == null) {
                dir = cache ? context.getCacheDir() : context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "talvilia");
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** True when id stands as a whole number in text, e.g. 12 in "[[12,34]]" but not in "[[123]]". */
    public static boolean containsId(String text, String id) {
        return ("," + text.replaceAll("\\D+", ",") + ",").contains("," + id + ",");
    }

    /**
     * Makes the working and log folders if they are missing.
     */
    public static void CreateACacheDir() {
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!file_log.exists()) {
            file_log.mkdirs();
        }
    }

    /**
     * The string meta-data under key in the manifest's application tag, "" when it is absent.
     */
    public static String getChannelName(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static int processImportance(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance;
                }
            }
        }
        return ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE;
    }

    /**
     * True when the app's process is not visible to the user.
     */
    public static boolean isRunBackground(Context context) {
        return processImportance(context) > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * True when the app's process is in the foreground.
     */
    public static boolean isForeground(Context context) {
        return processImportance(context) == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * SHA1 of the app's signing certificate as upper-case hex pairs joined by ":", or null.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            byte[] digest = MessageDigest.getInstance("SHA1").digest(cert);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(":");
                }
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean isMobileNO2(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * The text of an asset file, "" when it cannot be read.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * The number in s, 0 when s is empty or not a number.
     */
    public static Double analysisDouble(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    public static int roundHalfUp(double d) {
        return new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * The sum of three count texts; an empty or non-numeric text counts as 0.
     */
    public static int replyCount(String a, String b, String c) {
        return analysisDouble(a).intValue() + analysisDouble(b).intValue() + analysisDouble(c).intValue();
    }

    private static final String[] CHN_NUM = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHN_UNIT = {"", "十", "百", "千"};

    /**
     * A number below 10000 in Chinese numerals, e.g. 1 gives "一", 12 "十二", 105 "一百零五".
     */
    public static String NumberToChn(int num) {
        if (num == 0) {
            return CHN_NUM[0];
        }
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        String s = String.valueOf(Math.abs(num));
        int len = s.length();
        for (int i = 0; i < len; i++) {
            int d = s.charAt(i) - '0';
            int unit = len - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(CHN_NUM[0]);
                zero = false;
            }
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(CHN_NUM[d]);
            }
            sb.append(unit < CHN_UNIT.length ? CHN_UNIT[unit] : "");
        }
        return (num < 0 ? "负" : "") + sb.toString();
    }

    /**
     * Opens WeChat's scan screen, where the saved QR image can be picked. Without WeChat a toast
     * says so.
     */
    public static void openWeixinQRCode(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            JUtils.Toast("未安装微信");
        }
    }

    // ---- images ----

    /**
     * Draws the view into a new bitmap. A ScrollView is drawn at the full height of its content.
     * whiteBackground paints the bitmap white first; otherwise the areas the view leaves empty
     * stay transparent.
     */
    public static Bitmap getBitmapByView(View view, boolean whiteBackground) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (view instanceof ScrollView) {
            height = 0;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                height += group.getChildAt(i).getHeight();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality into SDPATH/name and returns the file, or null when
     * writing fails.
     */
    public static File saveBitmap2(Bitmap bitmap, String name, int quality) {
        CreateACacheDir();
        File file = new File(SDPATH + name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the image at srcPath (shrunk as by revitionImageSize), lowers the JPEG quality until
     * it fits in maxKb and writes it to dstPath. False when the source cannot be read or the file
     * cannot be written.
     */
    public static boolean compressBitmap(String srcPath, int maxKb, String dstPath) {
        try {
            Bitmap bitmap = revitionImageSize(srcPath);
            if (bitmap == null) {
                return false;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.size() / 1024 > maxKb && quality > 10) {
                baos.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            CreateACacheDir();
            try (FileOutputStream out = new FileOutputStream(dstPath)) {
                baos.writeTo(out);
                out.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static final int MAX_SIDE = 1280;

    private static int sampleSize(int width, int height) {
        int size = 1;
        while (width / size > MAX_SIDE || height / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    /**
     * Decodes the image at path, halved as often as needed so no side exceeds 1280 px.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            throw new IOException("no image at " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    /**
     * Decodes the image behind a content or file uri, shrunk like revitionImageSize; null when it
     * cannot be read.
     */
    public static Bitmap getBitmapFromBigImagByUri(Uri uri, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The rotation in degrees recorded in the image's EXIF data, 0 when there is none.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A copy of bitmap turned clockwise by angle degrees.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The file path behind a picked image's uri (document, content or file uri), or null.
     */
    public static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + File.separator + split[1];
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // ---- gift catalogue ----

    /**
     * The gift codes the app has artwork for (ChatGiftAdapter.getGiftIco and the H5_<code>.svga
     * animations), in the order the gift grid shows them.
     */
    private static final int[] GIFT_CODES = {9, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 314, 315, 316, 317};

    /**
     * Names and prices come from the asset gift_index.json, an object keyed by gift code whose
     * values hold RoomGift fields (desc, desc2, money, other), as daoju_xiaofei_index.json does
     * for props. A code the asset does not list keeps an empty name and price 0.
     */
    private static final String GIFT_ASSET = "gift_index.json";

    /**
     * A fresh list of the local gift catalogue, each with its icon, count 0 and not selected.
     * Callers change flag and num on the entries, so every call builds new objects.
     */
    public static List<RoomGift> initGiftList(Context context) {
        HashMap<String, RoomGift> asset = null;
        try {
            String json = getJson(GIFT_ASSET, context);
            if (!TextUtils.isEmpty(json)) {
                asset = JsonManager.jsonToMap(json, RoomGift.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<RoomGift> list = new ArrayList<>();
        for (int code : GIFT_CODES) {
            RoomGift gift = asset == null ? null : asset.get("" + code);
            if (gift == null) {
                gift = new RoomGift();
            }
            gift.setCode(code)
                    .setId("" + code)
                    .setImg(ChatGiftAdapter.getGiftIco("" + code))
                    .setNum(0)
                    .setFlag(false);
            list.add(gift);
        }
        return list;
    }

    /**
     * The same catalogue keyed by the gift code as a string, e.g. "302".
     */
    public static HashMap<String, RoomGift> initGiftMap(Context context) {
        HashMap<String, RoomGift> map = new HashMap<>();
        for (RoomGift gift : initGiftList(context)) {
            map.put("" + gift.getCode(), gift);
        }
        return map;
    }
}
