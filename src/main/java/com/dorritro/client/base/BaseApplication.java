package com.dorritro.client.base;

import android.app.Application;

/**
 * The app's Application base; AppEntrance extends it.
 */
public class BaseApplication extends Application {
}
