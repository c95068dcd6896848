package com.valnomex.router;

import android.app.Application;

/**
 * Application base of the router: the app registers its module actions in registerAction.
 */
public abstract class SApplication extends Application {
    public abstract void registerAction();
}
