// Stand-in for a Herewhite SDK type (no registry serves the SDK).
package com.herewhite.sdk.domain;

public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
