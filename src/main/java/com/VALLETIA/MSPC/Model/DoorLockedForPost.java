/*
 * Holds one record as five public string fields, recId, teamNO, date, houseNo and DoorLocked, each
 * with a getter and setter that store values unchanged, with no checks for null or empty input;
 * being Serializable, it can be stored or sent as one object.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class DoorLockedForPost implements Serializable {

    public String recId,teamNO, date, houseNo, DoorLocked;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getTeamNO() {
        return teamNO;
    }

    public void setTeamNO(String teamNO) {
        this.teamNO = teamNO;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getDoorLocked() {
        return DoorLocked;
    }

    /**
     * The parameter differs from the field only in case, so no this. is needed; naming the
     * parameter DoorLocked would shadow the field and turn this line into a self-assignment.
     */
    public void setDoorLocked(String doorLocked) {
        DoorLocked = doorLocked;
    }
}
