// Stand-in for a Herewhite SDK type (no registry serves the SDK).
package com.herewhite.sdk.domain;

public enum DeviceType { touch }
