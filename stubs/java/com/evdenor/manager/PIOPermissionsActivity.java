// Stand-in for the missing part of the vendored push-notification SDK: PIOPermissionsActivity, the SDK's own activity, which PIOAppLifecycleManager does not track.
package com.evdenor.manager;

import android.app.Activity;

public class PIOPermissionsActivity extends Activity {
}
