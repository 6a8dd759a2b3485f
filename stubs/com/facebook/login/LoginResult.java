/* Stand-in for the Facebook login result (not served): never produced, as no login succeeds. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
