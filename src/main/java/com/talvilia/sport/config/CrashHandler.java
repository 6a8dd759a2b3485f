/*
 * Handles uncaught exceptions for the whole process once init is called. For any non-null
 * throwable, it shows a toast from a helper thread and builds a report with device, user, version,
 * time and stack trace. It appends the report to a timestamped file under LhjUtlis.file_log, waits
 * three seconds, then kills the process. The previous default handler is kept, but it is reached
 * only when handleException returns false, which happens just for a null throwable.
 */
package com.talvilia.sport.config;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Used as the log tag in uncaughtException.
     */
    public static final String TAG = "CrashHandler";
    /**
     * Prefix of each report file name, also placed in the report's system-version line.
     */
    public static final String LogName = "Talvilia";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    //程序的Context对象
    private Context mContext;

    //用于格式化异常时间
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");



    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        // Created eagerly when the class loads, so each caller gets the same handler.
        return INSTANCE;
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        // The context is kept for the toast and for reading the app version when writing a report.
        mContext = context;
        // Saves the previous default before replacing it, so that handler can still be called for
        // unhandled cases.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * uncaughtException 回调函数
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Chains to the saved handler only for a null throwable. A null throwable with no saved
        // handler also falls into the else branch and kills the process.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Gives the toast thread about three seconds to show its message before the
                // process ends.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        //使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(mContext, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        //保存日志文件
        String fileName = LogName+System.currentTimeMillis() + ".txt";
        // ex.getMessage() is passed as the title and may be null.
        writeFileSdcardFile(LhjUtlis.file_log.getAbsolutePath() + File.separator, fileName, saveCrashInfo2File(ex),ex.getMessage());
        JLog.e(LhjUtlis.file_log + fileName);

        return true;
    }

    /**
     * 收集设备信息和异常信息
     * @param ex
     * @return  崩溃信息文本
     */
    public String saveCrashInfo2File(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        sb.append("生产厂商：\n");
        sb.append(Build.MANUFACTURER +"\n\n");
        sb.append("手机型号：\n");
        sb.append(Build.MODEL +"\n\n");
        sb.append("UserId：\n");
        // Reads the current user id, so the report ties the crash to the signed-in account.
        sb.append(UserDataManager.newInstance().getUserInfo().getUserid() +"\n\n");
        sb.append("系统版本：\n");
        // Parts join with no separator, for example release "11" and version "1.0" give
        // "11Talvilia1.0".
        sb.append(Build.VERSION.RELEASE +LogName + JUtils.getAppVersionName(mContext) + "\n\n");
        sb.append("异常时间：\n");
        // The formatter takes the millisecond count as a Number and gives, for example,
        // "yyyy-MM-dd-HH-mm-ss" fields joined by dashes.
        sb.append(formatter.format(Calendar.getInstance().getTimeInMillis()) + "\n\n");
        sb.append("异常类型：\n");
        sb.append(ex.getClass().getName() + "\n\n");
        sb.append("异常信息：\n");
        // When the throwable has no message, string concatenation writes the word "null".
        sb.append(ex.getMessage() + "\n\n");

        sb.append("异常堆栈：\n");

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the full trace into the StringWriter. The loop then appends each
        // cause's own trace, following getCause until it returns null.
        ex.printStackTrace(pw);
        // 循环到最终异常
        Throwable cause =ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause =cause.getCause();
        }
        // Closing flushes the PrintWriter so sw holds all the text before it is read.
        pw.close();
        sb.append(sw.toString ());

        return sb.toString();
    }

    /**
     * 将数据写入本地
     *
     * @param path
     * @param fileName
     * @param message
     */
    public void writeFileSdcardFile(String path, String fileName, String message, String title) {
        try {

            // Append mode adds to an existing file of the same name instead of replacing it.
            // getBytes uses the platform default charset.
            try (FileOutputStream fout = new FileOutputStream(path + fileName, true)) {//true关键字表示追加模式。
                byte[] bytes = message.getBytes();
                fout.write(bytes);
            }
            JLog.e("保存成功" + path + fileName);

            // Reached only after the write succeeds.
            uploadLogFile(new File(path + fileName), title);

        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("保存失败");

        }
    }

    public void uploadLogFile(File file, String title) {

    }
}
