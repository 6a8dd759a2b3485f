/* Stand-in for the Facebook share content base type (not served). */
package com.facebook.share.model;

public abstract class ShareContent {
}
