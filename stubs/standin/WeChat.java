package standin;

import java.util.UUID;

/**
 * Stand-in for the WeChat app and its SDK, which cannot be had here. Sign-in hands back a fresh auth
 * code; payment answers unpaid; sharing answers not shared. Tests may put another Api in its place.
 */
public class WeChat {

    public interface Api {
        /** Whether the WeChat app is on this device. */
        boolean isWXAppInstalled();

        /** The auth code of a sign-in, or null when the user refused. */
        String auth();

        /** True when the order with this prepay id was paid. */
        boolean pay(String prepayId);

        /** True when the content was shared. */
        boolean share(String url, String title);
    }

    public static Api api = new Api() {
        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public String auth() {
            return "wx-" + UUID.randomUUID();
        }

        @Override
        public boolean pay(String prepayId) {
            return false;
        }

        @Override
        public boolean share(String url, String title) {
            return false;
        }
    };
}
