// Stand-in for the missing part of the vendored push-notification SDK: EvdeNorActivityLauncher, which a tapped push opens.
package com.evdenor.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the app's launcher activity with the push's extras, and closes.
 */
public class EvdeNorActivityLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.putExtras(getIntent());
            startActivity(launch);
        }
        finish();
    }
}
