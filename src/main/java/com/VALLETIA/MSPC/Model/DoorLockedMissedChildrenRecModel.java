/*
 * Carries one house record as six public string fields (house_id, team_number, day_number, area,
 * house_number and vaccination_status), with getters and setters that store values as given,
 * without parsing or validation; being Serializable, it can be passed or saved whole.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class DoorLockedMissedChildrenRecModel implements Serializable {

    public String house_id;
    public String team_number;
    public String day_number;
    public String area;
    public String house_number;
    public String vaccination_status;

    public String getHouse_id() {
        return house_id;
    }

    /**
     * Each setter here takes a camelCase parameter and assigns the snake_case field directly; this
     * works only because the names differ, so a parameter spelled like its field would need this.
     * to avoid a self-assignment.
     */
    public void setHouse_id(String houseId) {
        house_id = houseId;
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

    public String getVaccination_status() {
        return vaccination_status;
    }

    public void setVaccination_status(String vaccinationStatus) {
        vaccination_status = vaccinationStatus;
    }
}
