/*
 * Starts screens from a Context. Most methods go through showSimpleBack, which opens
 * SimpleBackActivity with the page's int key and an optional argument Bundle, while showMain and
 * showFormList start their activities directly. Every method does nothing when the context is
 * null.
 */
package com.evrelia.dangerous.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrelia.dangerous.activity.FormListActivity;
import com.evrelia.dangerous.activity.MainActivity;

/**
 * 提供界面跳转的辅助方法
 */
public class UIHelper {

    /**
     * 打开一个简单的无菜单的Activity
     * @param context
     */
    public static void showSimpleBack(Context context, SimpleBackPage page) {
        if (context != null) {
            // page must be non-null, since its getValue() supplies the key stored under
            // BUNDLE_KEY_PAGE.
            Intent intent = new Intent(context, SimpleBackActivity.class);
            intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
            context.startActivity(intent);
        }
    }

    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        if (context != null) {
            Intent intent = new Intent(context, SimpleBackActivity.class);
            // args is stored as given, including null. Both extras use SimpleBackActivity's key
            // constants, so the receiving side must read the same keys.
            intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
            intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
            context.startActivity(intent);
        }
    }

    /**
     * 打开程序主页
     * @param context
     */
    public static void showMain(Context context) {
        if (context != null) {
            // Opens MainActivity with no extras or flags.
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    public static void showReport(Context context, Bundle bundle) {
        // Delegates to the three-argument showSimpleBack so the bundle travels with the REPORT
        // key.
        showSimpleBack(context, SimpleBackPage.REPORT, bundle);
    }

    public static void showLogin(Context context) {
        // Uses the two-argument overload, so the login page gets no args extra.
        showSimpleBack(context, SimpleBackPage.LOGIN);
    }

    public static void showVehicleList(Context context) {
        showSimpleBack(context, SimpleBackPage.VEHICLELIST);
    }

    public static void showFormList(Context context) {
        if (context != null) {
            // FormListActivity is started directly, not through the FORMLIST page of
            // SimpleBackPage.
            Intent intent = new Intent(context, FormListActivity.class);
            context.startActivity(intent);
        }
    }

    public static void showOffLineVehicleList(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.OFFLINE_VEHICLELIST, bundle);
    }

    public static void showVehicleInfo(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.VEHICLEINFO, bundle);
    }

    public static void showSpeedList(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.SPEEDLIST, bundle);
    }

    public static void showTruckList(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.TRUCKLIST, bundle);
    }

    public static void showSpeedInfo(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.SPEEDINFO, bundle);
    }

    public static void showMileageList(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.MILEAGELIST, bundle);
    }

    public static void showMileageInfo(Context context, Bundle bundle) {
        // MILEAGEINFO carries key 255, outside the 0 to 14 run used by the other pages.
        showSimpleBack(context, SimpleBackPage.MILEAGEINFO, bundle);
    }

    public static void showTruckLocation(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.TRUCKLOCATION, bundle);
    }

    public static void showTrackList(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.TRACKLIST, bundle);
    }

    public static void showTrackReplay(Context context, Bundle bundle) {
        showSimpleBack(context, SimpleBackPage.TRACKREPLAY, bundle);
    }

    public static void changePassword(Context context) {
        // Opens the password page with no arguments, as feedBack below does for its page.
        showSimpleBack(context, SimpleBackPage.CHANGEPASSWORD);
    }

    public static void feedBack(Context context) {
        showSimpleBack(context, SimpleBackPage.FEEDBACK);
    }
}
