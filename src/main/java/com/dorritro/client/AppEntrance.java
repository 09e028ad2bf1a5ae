/*
 * Application entry point. On creation it stores itself in a static context, registers a
 * ServiceLocator with the event center, runs core initialisation and then loads the player
 * libraries.
 */
package com.dorritro.client;

import android.content.Context;

import com.dorritro.client.base.BaseApplication;
import com.dorritro.core.CoreInitializer;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.rx.event.RxEventCenter;

/**
 * AppEntrance
 * <p/>
 * 自定义应用程序全局应用启动入口
 *
 * @see CoreInitializer
 */
public class AppEntrance extends BaseApplication {

    public static Context context;

    @Override
    public void onCreate() {
        Logger.info(this, " AppEntrance onCreate()");
        super.onCreate();
        // Set after super.onCreate; getContext returns null until this line has run.
        context = this;
        //注册服务定位器
        RxEventCenter.register(new ServiceLocator());
        //SDK&APP初始化相关
        CoreInitializer.initialize(this);
        //初始化播放器相关
        PlayerLibsInitializer.initPlayerLibs();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getContext() {
        return context;
    }

}
