// Stand-in for a joined Herewhite room (no registry serves the SDK): it logs what is set on it.
package com.herewhite.sdk;

import android.util.Log;

public class Room {
    public void disableOperations(boolean disable) {
        Log.d("Room", "disableOperations " + disable);
    }

    public void disableCameraTransform(boolean disable) {
        Log.d("Room", "disableCameraTransform " + disable);
    }

    public void disableDeviceInputs(boolean disable) {
        Log.d("Room", "disableDeviceInputs " + disable);
    }

    public void scalePptToFit() {
        Log.d("Room", "scalePptToFit");
    }
}
