/*
 * Stores one child record as eleven public string fields, running from identifiers and location
 * through child_name, father_name and address to no_team, expected_date_return and
 * vaccination_status, each with a getter and setter that pass values through unchanged. Every
 * value, including day_number and expected_date_return, stays a String, so any numeric or date
 * meaning must be parsed by the caller. Nothing here checks format, null or emptiness. As a
 * Serializable class, a populated instance can be sent or saved as a single object.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class NA_RefusalChildRec implements Serializable {

    /**
     * Fields are public, so callers may read or write them directly and bypass the accessors,
     * which add no behaviour of their own.
     */
    public String child_id;
    public String team_number;
    public String day_number;
    public String area;
    public String house_number;
    public String child_name;
    public String father_name;
    public String address;
    public String no_team;
    public String expected_date_return;
    public String vaccination_status;

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String childId) {
        child_id = childId;
    }

    public String getTeam_number() {
        return team_number;
    }

    public void setTeam_number(String teamNumber) {
        team_number = teamNumber;
    }

    public String getDay_number() {
        return day_number;
    }

    public void setDay_number(String dayNumber) {
        day_number = dayNumber;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String houseNumber) {
        house_number = houseNumber;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String childName) {
        child_name = childName;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String fatherName) {
        father_name = fatherName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNo_team() {
        return no_team;
    }

    public void setNo_team(String noTeam) {
        no_team = noTeam;
    }

    public String getExpected_date_return() {
        return expected_date_return;
    }

    public void setExpected_date_return(String expectedDateReturn) {
        expected_date_return = expectedDateReturn;
    }

    public String getVaccination_status() {
        return vaccination_status;
    }

    public void setVaccination_status(String vaccinationStatus) {
        vaccination_status = vaccinationStatus;
    }
}
