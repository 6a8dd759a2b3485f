/*
 * Holds a name, a logo and list data, where Player is a list of string lists and Count a flat
 * string list; setters return this for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CensusBean implements Serializable {

    private String Name;
    private String Logo;
    private List<List<String>> Player;
    private List<String> Count;

    public String getName() {
        return Name == null ? "" : Name;
    }

    public CensusBean setName(String name) {
        Name = name;
        return this;
    }

    public String getLogo() {
        return Logo == null ? "" : Logo;
    }

    public CensusBean setLogo(String logo) {
        Logo = logo;
        return this;
    }

    /**
     * Returns a new empty outer list when Player is unset, so changes to that list are not stored;
     * inner lists come back as stored.
     */
    public List<List<String>> getPlayer() {
        return Player == null ? new ArrayList<>() : Player;
    }

    public CensusBean setPlayer(List<List<String>> player) {
        Player = player;
        return this;
    }

    public List<String> getCount() {
        return Count == null ? new ArrayList<>() : Count;
    }

    public CensusBean setCount(List<String> count) {
        Count = count;
        return this;
    }
}
