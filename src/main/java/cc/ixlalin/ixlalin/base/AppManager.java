/*
 * Keeps every live Activity on a stack, pushed when it is created and removed when it is
 * destroyed. Of the lifecycle callbacks, only those two do anything. killTopActivity finishes the
 * newest activity, and AppExit finishes all of them from newest to oldest and then kills the
 * process. One shared instance is created lazily by getInstance.
 */
package cc.ixlalin.ixlalin.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Stack;

/**
 * 应用中 Activity 的栈：用于关闭栈顶界面和退出应用。
 * BaseApplication 把它注册为 ActivityLifecycleCallbacks，每个界面创建时入栈、销毁时出栈。
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager instance;
    private final Stack<Activity> mActivityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 关闭栈顶（最后创建）的界面
     */
    public void killTopActivity() {
        if (!mActivityStack.isEmpty()) {
            // The activity is popped before finish, so when onActivityDestroyed runs later, remove
            // finds nothing and does nothing. An empty stack is a no-op.
            mActivityStack.pop().finish();
        }
    }

    /**
     * 关闭所有界面并结束进程
     */
    public void AppExit(Context context) {
        while (!mActivityStack.isEmpty()) {
            mActivityStack.pop().finish();
        }
        // The process is killed right after the finish calls are made.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
