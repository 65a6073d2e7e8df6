/*
 * Points both of the app's base URLs at an in-process HTTP server on a free port, then builds the
 * launcher activity. It walks the activity's content view tree depth-first and prints every
 * visible text view that has an id, then stops the server.
 */
package com.renmerex.tvdefrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * The start, not a test: runs the stand-in API server, launches the manifest's launcher activity
 * under Robolectric and prints the views it shows. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0);
        // Both URLs are set before the activity is built, so requests made during setup reach this
        // server; port 0 lets the system pick a port, which origin() reports.
        RetrofitClientInstance.BASE_URL = server.origin() + "/api/";
        RetrofitClientInstance.BASE_URL_CLICKTV = server.origin() + "/clicktv/";

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // when printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(activity.getTitle() + " (" + launcher.getSimpleName() + ", API " + server.origin() + "):");
        print(activity.findViewById(android.R.id.content));
        server.stop();
    }

    private static void print(View view) {
        // A hidden view returns before its children, so none of its subtree is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView text = (TextView) view;
            // An id with entry name "title", empty text and hint "Search" prints "  title:
            // [Search]"; an empty text with no hint prints "[null]".
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
