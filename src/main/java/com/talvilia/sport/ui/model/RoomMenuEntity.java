/*
 * Holds one menu item: id, name, a selection flag and a general flag, an int image value, and a
 * marker for whether the image applies. Unlike the other models here it does not implement
 * Serializable, so Java serialization cannot write it the way it can write them.
 */
package com.talvilia.sport.ui.model;

public class RoomMenuEntity {
    private int id;
    private String name;
    /**
     * flag and choice are separate booleans; setting one leaves the other unchanged.
     */
    private boolean flag;
    private boolean choice;//是否选中
    private int img;
    private boolean is_img;

    /**
     * Named is_img with no get or is prefix, matching the field as written; setIs_img is its
     * setter.
     */
    public boolean is_img() {
        return is_img;
    }

    public RoomMenuEntity setIs_img(boolean is_img) {
        this.is_img = is_img;
        return this;
    }

    public int getImg() {
        return img;
    }

    public RoomMenuEntity setImg(int img) {
        this.img = img;
        return this;
    }

    public boolean isChoice() {
        return choice;
    }

    public RoomMenuEntity setChoice(boolean choice) {
        this.choice = choice;
        return this;
    }

    public int getId() {
        return id;
    }

    public RoomMenuEntity setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name==null?"":name;
    }

    public RoomMenuEntity setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public RoomMenuEntity setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
