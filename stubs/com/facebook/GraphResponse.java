/* Stand-in for the Facebook Graph API response (not served): carries the error that no request
 * could be made. */
package com.facebook;

public class GraphResponse {

    private final FacebookException mError;

    GraphResponse(FacebookException error) {
        mError = error;
    }
}
