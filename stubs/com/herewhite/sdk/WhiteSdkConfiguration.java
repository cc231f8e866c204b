// Stand-in for the Herewhite SDK's configuration (no registry serves the SDK).
package com.herewhite.sdk;

import com.herewhite.sdk.domain.DeviceType;

public class WhiteSdkConfiguration {
    public WhiteSdkConfiguration(DeviceType deviceType, double zoomMaxScale, double zoomMinScale) {
    }

    public WhiteSdkConfiguration(DeviceType deviceType, double zoomMaxScale, double zoomMinScale, boolean debug) {
    }

    public void setHasUrlInterrupterAPI(boolean hasUrlInterrupterAPI) {
    }
}
