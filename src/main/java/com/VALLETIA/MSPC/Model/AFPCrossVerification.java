/*
 * Holds one record as plain String fields. Each field is public and also has a getter and setter
 * that only read or assign it, so callers can use either route. No value is parsed or checked
 * here, so coordinates, age and dates stay as text and may be null.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes when fields change, and bytes
 * written from an older field set fail to deserialize.
 */
public class AFPCrossVerification implements Serializable {

    /**
     * Every field starts as null; nothing in the class assigns defaults.
     */
    public String weak_child_id;
    public String latitude;
    public String longitude;
    public String createdDate;
    public String modifyDate;
    public String picture;
    public String screen_id;
    public String user_id;
    /**
     * Stored as text, so any string, including null, round-trips unchanged.
     */
    public String weakness_six_month_old;
    public String date_of_paralysis;
    public String age;

    public String included_in_list;
    public String team_id;
    public String epidNo;
    public String house_number;

    public String getScreen_id() {
        return screen_id;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWeakness_six_month_old() {
        return weakness_six_month_old;
    }

    public void setWeakness_six_month_old(String weakness_six_month_old) {
        this.weakness_six_month_old = weakness_six_month_old;
    }

    public String getDate_of_paralysis() {
        return date_of_paralysis;
    }

    public void setDate_of_paralysis(String date_of_paralysis) {
        this.date_of_paralysis = date_of_paralysis;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * getPralysis and setPralysis work on the pralysis field declared below, not on
     * date_of_paralysis.
     */
    public String getPralysis() {
        return pralysis;
    }

    public void setPralysis(String pralysis) {
        this.pralysis = pralysis;
    }

    /**
     * Declared after its accessors; it is public like the rest, so callers may also assign it
     * directly.
     */
    public String pralysis;


    public String getIncluded_in_list() {
        return included_in_list;
    }

    public void setIncluded_in_list(String included_in_list) {
        this.included_in_list = included_in_list;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getEpidNo() {
        return epidNo;
    }

    public void setEpidNo(String epidNo) {
        this.epidNo = epidNo;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getWeak_child_id() {
        return weak_child_id;
    }

    public void setWeak_child_id(String weak_child_id) {
        this.weak_child_id = weak_child_id;
    }
}
