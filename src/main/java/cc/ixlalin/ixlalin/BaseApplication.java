/*
 * Installs a process-wide crash handler and lets AppManager follow every activity's lifecycle, and
 * hands out the EZOpenSDK instance keyed by Url.BASE.
 */
package cc.ixlalin.ixlalin;

import android.app.Application;

import cc.ixlalin.ixlalin.base.AppManager;
import cc.ixlalin.ixlalin.contants.Url;

import com.videogo.openapi.EZOpenSDK;

/**
 * 应用入口：安装未捕获异常处理器，并让 AppManager 记录界面栈
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created, so a crash on the first screen also reaches
        // AppExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    /**
     * 萤石云 SDK；设备云在服务器地址上
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance(Url.BASE);
    }
}
