// Stand-in for the support library's ActivityCompat, the two calls ARouter 1.5.2 (built against
// android.support) makes to start a routed activity; Gradle's Jetifier would rewrite them to
// AndroidX, which this Maven build does not run. Both hand over to androidx's ActivityCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
