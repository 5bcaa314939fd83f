/*
 * Application subclass with no added fields or methods of its own.
 */
package com.evrelia.dangerous.base;

import android.app.Application;

public class BaseApplicaiton extends Application {
}
