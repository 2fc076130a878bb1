/*
 * Holds one confirmation record as fifteen public string fields. These are screen_id,
 * weak_child_id, team_id and user_id, house_number, the three answer fields
 * weaknessInLastSixMonths, alreadyReportedInSia and alreadyInLineList, age, epidNo, a picture,
 * coordinates, and created and modified dates. Every value, including age and coordinates, stays a
 * String, so nothing here parses, checks ranges or rejects null and empty values. Each getter and
 * setter only reads or writes its field, and the public fields can be used directly. Being
 * Serializable, a filled instance can be stored or sent as one object.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class WeakChildDetailConfirm implements Serializable {

    public String screen_id;
    public String weak_child_id;
    public String house_number;
    public String team_id;
    public String weaknessInLastSixMonths;
    /**
     * A String, so an age such as "3" must be parsed before any comparison; compared as text, "10"
     * sorts before "3".
     */
    public String age;
    public String alreadyReportedInSia;
    public String alreadyInLineList;
    public String epidNo;
    /**
     * Holds the picture as a String, unlike the byte arrays in UPECMeeting; no encoding or
     * decoding is applied here.
     */
    public String picture;
    public String latitude;
    public String longitude;
    /**
     * Uses camelCase names while screen_id and user_id use snake_case, so callers that map by
     * field name must match each spelling exactly.
     */
    public String createdDate;
    public String modifyDate;
    public String user_id;

    public String getScreen_id() {
        return screen_id;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public String getWeak_child_id() {
        return weak_child_id;
    }

    public void setWeak_child_id(String weak_child_id) {
        this.weak_child_id = weak_child_id;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getWeaknessInLastSixMonths() {
        return weaknessInLastSixMonths;
    }

    public void setWeaknessInLastSixMonths(String weaknessInLastSixMonths) {
        this.weaknessInLastSixMonths = weaknessInLastSixMonths;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAlreadyReportedInSia() {
        return alreadyReportedInSia;
    }

    public void setAlreadyReportedInSia(String alreadyReportedInSia) {
        this.alreadyReportedInSia = alreadyReportedInSia;
    }

    public String getAlreadyInLineList() {
        return alreadyInLineList;
    }

    public void setAlreadyInLineList(String alreadyInLineList) {
        this.alreadyInLineList = alreadyInLineList;
    }

    public String getEpidNo() {
        return epidNo;
    }

    public void setEpidNo(String epidNo) {
        this.epidNo = epidNo;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
