// Stand-in for the OneSignal push SDK (com.onesignal.OSPermissionState): whether the OS lets the app notify.
package com.onesignal;

public class OSPermissionState {
    private final boolean enabled;

    OSPermissionState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
