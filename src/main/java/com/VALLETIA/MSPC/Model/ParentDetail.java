/*
 * Describes one house entry with fifteen public string fields, covering ids, address,
 * house_locked, phone number, image data and image counts, coordinates and timestamps, plus a list
 * of ChildDetail objects. Every field, counts and coordinates included, is held as a String, so
 * callers must parse them. Getters and setters only read and write fields, and nothing keeps
 * children_count in step with the size of childrens. Java serialization of this object also writes
 * the child list, so each ChildDetail in it must be serializable for that to succeed.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentDetail implements Serializable {
    public String ID;
    public String user_id;
    public String screen_id;
    public String house_address;
    public String house_locked;
    public String phone_no;
    public String house_image_count;
    public String door_marking_image_count;
    public String house_image;
    public String latitude;
    public String longitude;
    public String date_created;
    public String door_marking_image;
    public String date_modify;
    /**
     * Stored separately from childrens, and no code here derives one from the other, so a count of
     * "2" alongside a list of three entries is accepted as it is.
     */
    public String children_count;

    /**
     * Null until set. getChildrens returns this same list, so adding to the returned list changes
     * this object's children.
     */
    public ArrayList<ChildDetail> childrens;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getScreen_id() {
        return screen_id;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public String getHouse_locked() {
        return house_locked;
    }

    public void setHouse_locked(String house_locked) {
        this.house_locked = house_locked;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getHouse_image_count() {
        return house_image_count;
    }

    public void setHouse_image_count(String house_image_count) {
        this.house_image_count = house_image_count;
    }

    public String getDoor_marking_image_count() {
        return door_marking_image_count;
    }

    public void setDoor_marking_image_count(String door_marking_image_count) {
        this.door_marking_image_count = door_marking_image_count;
    }

    public String getHouse_image() {
        return house_image;
    }

    public void setHouse_image(String house_image) {
        this.house_image = house_image;
    }

    public String getDoor_marking_image() {
        return door_marking_image;
    }

    public void setDoor_marking_image(String door_marking_image) {
        this.door_marking_image = door_marking_image;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_modify() {
        return date_modify;
    }

    public void setDate_modify(String date_modify) {
        this.date_modify = date_modify;
    }

    public String getChildren_count() {
        return children_count;
    }

    public void setChildren_count(String children_count) {
        this.children_count = children_count;
    }

    public ArrayList<ChildDetail> getChildrens() {
        return childrens;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setChildrens(ArrayList<ChildDetail> childrens) {
        this.childrens = childrens;
    }
}
