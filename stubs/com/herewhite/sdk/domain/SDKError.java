// Stand-in for a Herewhite SDK type (no registry serves the SDK).
package com.herewhite.sdk.domain;

public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }
}
