package cc.ixlalin.ixlalin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cc.ixlalin.ixlalin.base.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * 捕获未catch住的异常
 *
 */
@SuppressLint("SimpleDateFormat")
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Kept for the process lifetime; every crash report reads its context and files directory
     * through it.
     */
    private Application softApp;
    /**
     * Shared across calls and never cleared, so each saved file also holds the text of every
     * earlier report from this instance.
     */
    private StringBuffer sb = new StringBuffer();
    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    private static final String CRASH_TIME = "crashTime";
    private static final String PET_NAME = "petName";
    private static final String CRASH_REPORTER_EXTENSION = ".log";

    /**
     * AppExceptionHandler构造函数
     *
     * @param application application实例
     */
    public AppExceptionHandler(Application application) {
        softApp = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 收集完信息后，保存到本地
        saveCrashInfoToFile(ex, 1);
        // 使用toast来显示异常信息
        handleException("程序运行异常,即将退回上一界面！", ex);
        try {
            // Sleeps so the toast thread gets time to show before the process is killed below; an
            // interrupt only shortens the wait.
            Thread.sleep(3000); // 如果不阻塞一会儿，程序直接退出，上边的toast也不会显示出来
        } catch (InterruptedException e) {
        }
        AppManager.getInstance().killTopActivity();
        // Ends the process itself instead of handing the throwable to any earlier default handler.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Appends the stack trace and device info to the shared buffer and writes the buffer to a
     * file; type == 1 names it "crash-", any other value "error-". Returns the file name, or null if
     * writing failed.
     */
    public String saveCrashInfoToFile(Throwable ex, int type) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        // Prints the trace a second time to standard error, besides the copy kept for the file.
        ex.printStackTrace();
        Throwable cause = ex.getCause();
        // Prints each nested cause as well, so the text holds every cause down to the root.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = info.toString();
        printWriter.close();
        Log.e("Crash错误信息:", result);
        // 收集设备信息
        collectCrashDeviceInfo(softApp.getApplicationContext());
        // The pattern contains no colons or spaces, so the timestamp can go straight into a file
        // name, e.g. crash-2020-01-02_03-04-05.log.
        SimpleDateFormat dfe = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        sb.append(CRASH_TIME + "=" + dfe.format(new Date()) + "\n");
        sb.append("STACK_TRACE=" + result);
        // 保存文件
        String fileName = "";
        FileOutputStream outStream = null;
        try {
            if (type == 1) {
                fileName = "crash-" + dfe.format(new Date()) + CRASH_REPORTER_EXTENSION;
            } else {
                fileName = "error-" + dfe.format(new Date()) + CRASH_REPORTER_EXTENSION;
            }
            File dir = null;
            File fileRoot = softApp.getApplicationContext().getFilesDir();
            if (fileRoot != null) {
                dir = new File(fileRoot.getAbsolutePath() + File.separator + "ixlalinCrashLog");
            }
            // If no files directory is found, dir stays null and the log is written relative to
            // the process working directory.
            if (dir != null) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
            // The name resolves to the second, so two reports of the same kind in one second
            // overwrite each other.
            File logFile = new File(dir, fileName);
            outStream = new FileOutputStream(logFile);
            outStream.write(sb.toString().getBytes("utf-8"));
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            Log.i("e", e.toString());
            // Null tells the caller that no file was written.
            fileName = null;// 可能由于文件原因,文件写入错误,没有sd卡等错误导致无法正确的写入文件
        } finally {
            // A failed write skips the close above; the stream is closed here either way.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                }
            }
        }
        return fileName;
    }

    /**
     * Toast显示异常信息
     *
     * @param showText 要Toast显示的文本
     * @param ex       异常对象
     * @return 返回处理状态
     */
    private boolean handleException(final String showText, final Throwable ex) {
        // 异常对象为空,不处理
        if (null == ex) {
            return true;
        }
        // The crashing thread may have no Looper, so the toast is shown from a new thread with its
        // own Looper. loop() never returns, and the thread lives until the process is killed.
        new Thread() {
            public void run() {
                Looper.prepare();
                Toast.makeText(softApp.getApplicationContext(), showText,
                        Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        return true;
    }

    /**
     * 收集设备信息：应用版本、IMSI/IMEI及Build字段
     */
    public void collectCrashDeviceInfo(Context ctx) {
        try {
            // Class for retrieving various kinds of information related to the
            // application packages that are currently installed on
            // the device.
            PackageManager pm = ctx.getPackageManager();
            // getPackageInfo(String packageName, int flags)
            // Retrieve overall information about an application package that is
            // installed on the system.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // The model and version lines are written only when the package info is found; the
            // rest is collected either way.
            if (pi != null) {
                sb.append(PET_NAME + "=" + android.os.Build.MODEL + "\n");
                sb.append(VERSION_NAME + "="
                        + (pi.versionName == null ? "not set" : pi.versionName)
                        + "\n");
                sb.append(VERSION_CODE + "=" + pi.versionCode + "\n");
                sb.append("SDK_VERSION=" + android.os.Build.VERSION.SDK_INT + "\n");
                sb.append("RELEASE=" + android.os.Build.VERSION.RELEASE + "\n");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("Error while collect package info", "" + e);
        }
        TelephonyManager telMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null) {
            String imsi = "";
            String imei = "";
            // Each id is read twice, once for the null check and once for the value. Without the
            // phone-state permission the reads throw, and the ids not read yet stay unknown.
            try {
                if (telMgr.getSubscriberId() != null) {
                    imsi = telMgr.getSubscriberId();
                } else {
                    imsi = "unknow";
                }
                if (telMgr.getDeviceId() != null) {
                    imei = telMgr.getDeviceId();
                } else {
                    imei = "unknow";
                }
            } catch (SecurityException e) {
                if (imsi.length() == 0) {
                    imsi = "unknow";
                }
                imei = "unknow";
            }
            sb.append("Globe.REQUEST_HEADER_IMSI" + "=" + imsi + "\n");
            sb.append("Globe.REQUEST_HEADER_IMEI" + "=" + imei + "\n");
        }
        Field[] fields = Build.class.getDeclaredFields();// 反射机制
        for (Field field : fields) {
            try {
                // Lets private static Build fields be read too; a field that still cannot be read
                // is logged and skipped.
                field.setAccessible(true);
                sb.append(field.getName() + "=").append(field.get(null))
                        .append("\n");
            } catch (Exception e) {
                Log.i("UEHandler" + "Error while collect crash info", "" + e);
            }
        }
    }
}
