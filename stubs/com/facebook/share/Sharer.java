/* Stand-in for the Facebook share result types (not served). */
package com.facebook.share;

public interface Sharer {

    /** Never produced, as no share succeeds. */
    final class Result {
        private final String mPostId;

        Result(String postId) {
            mPostId = postId;
        }

        @Override
        public String toString() {
            return "Sharer.Result{postId=" + mPostId + "}";
        }
    }
}
