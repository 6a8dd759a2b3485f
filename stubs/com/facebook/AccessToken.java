/* Stand-in for the Facebook SDK access token (not served): no one is ever signed in, so there is
 * no current token. */
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return true;
    }
}
