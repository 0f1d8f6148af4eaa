/*
 * Keeps one process-wide Tag Manager ContainerHolder in a static field, which stays null until
 * setContainerHolder is called.
 */
package app.dallevik.activity.util.tagmanager;

import com.google.android.gms.tagmanager.ContainerHolder;

public class ContainerHolderSingleton {
    public static ContainerHolder containerHolder;

    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder c) {
        containerHolder = c;
    }
}
