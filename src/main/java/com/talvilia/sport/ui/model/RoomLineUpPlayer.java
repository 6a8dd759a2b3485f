/*
 * Holds one starter, substitute or coach in a lineup: identity, shirt number, position, a rating
 * string, map coordinates x and y with two scale factors, and that player's incidents. The String
 * getters return an empty string for null and getIncidents returns an empty list for null, while
 * numeric fields default to 0. Setters return this, so one player can be filled in a chain.
 * RoomLineUp keeps two lists of these, one for each side.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomLineUpPlayer implements Serializable {
    private int id;
    /**
     * The comments on first and type describe the same 0/1/2 code, but the two fields are set
     * independently and nothing here keeps them equal.
     */
    private int first;//:0首发，1替补,2教练
    private String name;//名字
    private String logo;//图片
    private int shirt_number;//编码
    private String position;//位置
    private int x;//对应图上的坐标
    private int y;//对应图上的坐标
    /**
     * Public, unlike the other fields, so code can assign it directly and skip the setter; this
     * class never combines x or y with these scales.
     */
    public double width_scale;//x 坐标换算成真实的坐标需要换成UI 坐标的比例
    public double height_scale;//y 坐标换算成真实的坐标需要换成UI 坐标的比例
    /**
     * Stored as a string, so a missing rating reads as empty rather than 0.
     */
    private String rating;//:球员的分数
    private List<RoomLineUpIncidents> incidents;
    /**
     * An int with no documented values; it is only stored and printed.
     */
    private int substitution;
    private int type;//:0 首发;1   替补 ; 2 : 教练

    @Override
    public String toString() {
        // Leaves out type and both scale fields, so two players that differ only in those print
        // the same.
        return "RoomLineUpPlayer{" +
                "id=" + id +
                ", first=" + first +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", shirt_number=" + shirt_number +
                ", position='" + position + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", rating='" + rating + '\'' +
                ", incidents=" + incidents +
                ", substitution=" + substitution +
                '}';
    }

    public int getType() {
        return type;
    }

    public RoomLineUpPlayer setType(int type) {
        this.type = type;
        return this;
    }

    public double getWidth_scale() {
        return width_scale;
    }

    public RoomLineUpPlayer setWidth_scale(double width_scale) {
        this.width_scale = width_scale;
        return this;
    }

    public double getHeight_scale() {
        return height_scale;
    }

    public RoomLineUpPlayer setHeight_scale(double height_scale) {
        this.height_scale = height_scale;
        return this;
    }

    public int getSubstitution() {
        return substitution;
    }

    public RoomLineUpPlayer setSubstitution(int substitution) {
        this.substitution = substitution;
        return this;
    }

    public List<RoomLineUpIncidents> getIncidents() {
        // The empty list returned for null is not stored; attach incidents through setIncidents.
        return incidents==null?new ArrayList<>():incidents;
    }

    public RoomLineUpPlayer setIncidents(List<RoomLineUpIncidents> incidents) {
        this.incidents = incidents;
        return this;
    }
    public int getId() {
        return id;
    }

    public RoomLineUpPlayer setId(int id) {
        this.id = id;
        return this;
    }

    public int getFirst() {
        return first;
    }

    public RoomLineUpPlayer setFirst(int first) {
        this.first = first;
        return this;
    }

    public String getName() {
        return name==null?"":name;
    }

    public RoomLineUpPlayer setName(String name) {
        this.name = name;
        return this;
    }

    public String getLogo() {
        return logo==null?"":logo;
    }

    public RoomLineUpPlayer setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public int getShirt_number() {
        return shirt_number;
    }

    public RoomLineUpPlayer setShirt_number(int shirt_number) {
        this.shirt_number = shirt_number;
        return this;
    }

    public String getPosition() {
        return position==null?"":position;
    }

    public RoomLineUpPlayer setPosition(String position) {
        this.position = position;
        return this;
    }

    public int getX() {
        return x;
    }

    public RoomLineUpPlayer setX(int x) {
        this.x = x;
        return this;
    }

    public int getY() {
        return y;
    }

    public RoomLineUpPlayer setY(int y) {
        this.y = y;
        return this;
    }

    public String getRating() {
        return rating==null?"":rating;
    }

    public RoomLineUpPlayer setRating(String rating) {
        this.rating = rating;
        return this;
    }
}
