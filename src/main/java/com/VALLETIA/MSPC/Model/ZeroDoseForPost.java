/*
 * Holds one record as five public string fields, recId, teamNO, date, houseNo and zeroDose, with
 * pass-through getters and setters; it matches DoorLockedForPost and RefusalChildren field for
 * field except for its last value.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class ZeroDoseForPost implements Serializable {

    public String recId,teamNO, date, houseNo, zeroDose;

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

    public String getZeroDose() {
        return zeroDose;
    }

    public void setZeroDose(String zeroDose) {
        this.zeroDose = zeroDose;
    }
}
