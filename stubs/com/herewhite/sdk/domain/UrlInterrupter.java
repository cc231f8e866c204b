// Stand-in for a Herewhite SDK type (no registry serves the SDK).
package com.herewhite.sdk.domain;

public interface UrlInterrupter {
    String urlInterrupter(String url);
}
