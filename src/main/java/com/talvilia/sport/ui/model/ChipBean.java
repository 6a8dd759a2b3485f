/*
 * Holds one record with user fields, Fuliid, Support, Createt, Winteam and a list of BlockBean
 * entries, each BlockBean carrying a Number, a Count and a list of Url strings. All setters,
 * including BlockBean's, return this so they can be chained. String getters return an empty string
 * and list getters a new empty list when the field is unset, and ints start at zero. toString
 * walks into Block and prints each BlockBean in the default Object form, since BlockBean defines
 * no toString.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, as is BlockBean, so a ChipBean can be serialized together with its Block entries.
 */
public class ChipBean implements Serializable {
    private int Namiid;
    private String Uid;
    private String Nickname;
    private String Iconurl;
    private int Fuliid;
    private int Support;
    private int Createt;
    private String Winteam;

    private List<BlockBean> Block;

    /**
     * Reads raw fields, so an unset Winteam prints as null and an unset Block prints as null
     * rather than [].
     */
    @Override
    public String toString() {
        return "ChipBean{" +
                "Namiid=" + Namiid +
                ", Uid='" + Uid + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Iconurl='" + Iconurl + '\'' +
                ", Fuliid=" + Fuliid +
                ", Support=" + Support +
                ", Createt=" + Createt +
                ", Winteam='" + Winteam + '\'' +
                ", Block=" + Block +
                '}';
    }

    public int getNamiid() {
        return Namiid;
    }

    public ChipBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public ChipBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public ChipBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public ChipBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public int getFuliid() {
        return Fuliid;
    }

    public ChipBean setFuliid(int fuliid) {
        Fuliid = fuliid;
        return this;
    }

    public int getSupport() {
        return Support;
    }

    public ChipBean setSupport(int support) {
        Support = support;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public ChipBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public String getWinteam() {
        return Winteam == null ? "" : Winteam;
    }

    public ChipBean setWinteam(String winteam) {
        Winteam = winteam;
        return this;
    }

    /**
     * Returns a new empty list when Block is unset, so entries added to that result are not kept;
     * call setBlock with a list first.
     */
    public List<BlockBean> getBlock() {
        return Block == null ? new ArrayList<>() : Block;
    }

    public ChipBean setBlock(List<BlockBean> block) {
        Block = block;
        return this;
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing ChipBean, for example chip.new
     * BlockBean().
     */
    public class BlockBean implements Serializable {

        private int Number;
        private int Count;
        private List<String> Url;

        /**
         * Same null rule as getBlock: an unset Url gives a new empty list on each call.
         */
        public List<String> getUrl() {
            return Url == null ? new ArrayList<>() : Url;
        }

        public BlockBean setUrl(List<String> url) {
            Url = url;
            return this;
        }

        public int getNumber() {
            return Number;
        }

        public BlockBean setNumber(int number) {
            Number = number;
            return this;
        }

        public int getCount() {
            return Count;
        }

        public BlockBean setCount(int count) {
            Count = count;
            return this;
        }
    }
}
