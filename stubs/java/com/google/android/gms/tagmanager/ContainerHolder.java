// Stand-in for Google Tag Manager v4 (com.google.android.gms:play-services-tagmanager-v4-impl), which no registry serves: a plain stand-in that loads the default container from the app's resources and sends pushed events nowhere.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
}
