/*
 * A result record of three ints and a nested OkBean. Because ok is built eagerly, getOk returns a
 * usable object on a fresh instance, and getOk().isSigntoday() needs no null check unless
 * setOk(null) was called. OkBean follows the same pattern of chained setters and null-to-"" string
 * getters.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class SignBean implements Serializable {
    private int addexp,addcoin, lv;
    private OkBean ok = new OkBean();

    @Override
    public String toString() {
        // Includes ok through OkBean.toString, so the nested fields appear inline; a null ok
        // prints as null.
        return "SignBean{" +
                "addexp=" + addexp +
                "addcoin=" + addcoin +
                ", lv=" + lv +
                ", ok=" + ok +
                '}';
    }

    public int getAddcoin() {
        return addcoin;
    }

    public SignBean setAddcoin(int addcoin) {
        this.addcoin = addcoin;
        return this;
    }

    public int getAddexp() {
        return addexp;
    }

    public SignBean setAddexp(int addexp) {
        this.addexp = addexp;
        return this;
    }

    public int getLv() {
        return lv;
    }

    public SignBean setLv(int lv) {
        this.lv = lv;
        return this;
    }

    public OkBean getOk() {
        return ok;
    }

    public SignBean setOk(OkBean ok) {
        this.ok = ok;
        return this;
    }

    /**
     * Static, so it can be created without a SignBean. It must be Serializable because serializing
     * a SignBean also writes its ok field.
     */
    public static class OkBean implements Serializable {
        private String Who, LastsignAt, SignBeginAt;
        /**
         * Seqdays and Signtoday are set independently and nothing keeps them consistent; for
         * example, Signtoday true with Seqdays 0 is stored as given.
         */
        private int Seqdays;
        private boolean Signtoday;

        @Override
        public String toString() {
            // Prints the raw string fields, so unset ones appear as null rather than the "" the
            // getters return.
            return "OkBean{" +
                    "Who='" + Who + '\'' +
                    ", Seqdays=" + Seqdays +
                    ", Signtoday=" + Signtoday +
                    ", LastsignAt='" + LastsignAt + '\'' +
                    ", SignBeginAt='" + SignBeginAt + '\'' +
                    '}';
        }

        public String getWho() {
            return Who == null ? "" : Who;
        }

        public OkBean setWho(String who) {
            Who = who;
            return this;
        }

        public int getSeqdays() {
            return Seqdays;
        }

        public OkBean setSeqdays(int seqdays) {
            Seqdays = seqdays;
            return this;
        }

        public boolean isSigntoday() {
            return Signtoday;
        }

        public OkBean setSigntoday(boolean signtoday) {
            Signtoday = signtoday;
            return this;
        }

        public String getLastsignAt() {
            return LastsignAt == null ? "" : LastsignAt;
        }

        public OkBean setLastsignAt(String lastsignAt) {
            LastsignAt = lastsignAt;
            return this;
        }

        public String getSignBeginAt() {
            return SignBeginAt == null ? "" : SignBeginAt;
        }

        public OkBean setSignBeginAt(String signBeginAt) {
            SignBeginAt = signBeginAt;
            return this;
        }
    }
}
