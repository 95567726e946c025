package cc.ixlalin.ixlalin;

import android.app.Application;

import cc.ixlalin.ixlalin.base.AppManager;

/**
 * 应用入口：安装未捕获异常处理器，并让 AppManager 记录界面栈
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

}
