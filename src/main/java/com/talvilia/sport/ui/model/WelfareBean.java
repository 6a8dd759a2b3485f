/*
 * Holds one record of a name, several ints and nested photo URL lists, with chained setters and
 * null-safe getters. Int fields read 0 until they are set, and getName maps null to an empty
 * string.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WelfareBean  implements Serializable {
    private String Name;
    private int Id;
    private int Maxheat;
    private int Count;
    private int Quota;
    private int Heat;
    private int Blockotherprice;
    private int Blocksixprice;
    /**
     * The outer list holds inner lists of strings; nothing here checks their sizes or whether the
     * inner lists are null.
     */
    private List<List<String>> Photourl;


    public int getMaxheat() {
        return Maxheat;
    }

    public WelfareBean setMaxheat(int maxheat) {
        Maxheat = maxheat;
        return this;
    }

    public List<List<String>> getPhotourl() {
        // When the field is null, each call returns a fresh empty list that is not stored, so
        // adding to it leaves the bean unchanged. Once the field is set, the stored list itself is
        // returned, and changes to it show in the bean.
        return Photourl == null ? new ArrayList<>() : Photourl;
    }

    public WelfareBean setPhotourl(List<List<String>> photourl) {
        // Stores the reference as given, including null.
        Photourl = photourl;
        return this;
    }

    public int getQuota() {
        return Quota;
    }

    public WelfareBean setQuota(int quota) {
        Quota = quota;
        return this;
    }

    public int getId() {
        return Id;
    }

    public WelfareBean setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public WelfareBean setName(String name) {
        Name = name;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public WelfareBean setCount(int count) {
        Count = count;
        return this;
    }

    public int getBlockotherprice() {
        return Blockotherprice;
    }

    public WelfareBean setBlockotherprice(int blockotherprice) {
        Blockotherprice = blockotherprice;
        return this;
    }

    public int getBlocksixprice() {
        return Blocksixprice;
    }

    public WelfareBean setBlocksixprice(int blocksixprice) {
        Blocksixprice = blocksixprice;
        return this;
    }

    public int getHeat() {
        return Heat;
    }

    public WelfareBean setHeat(int heat) {
        Heat = heat;
        return this;
    }
}
