/* Stand-in for the Lelink cast SDK bind callback (not served). */
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
