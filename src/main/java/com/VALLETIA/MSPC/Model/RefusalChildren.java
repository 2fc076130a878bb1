/*
 * Holds one record as five public string fields, recId, teamNO, date, houseNo and stillRefusal,
 * each with a getter and setter that pass values through unchanged and reject nothing; being
 * Serializable, it can be stored or sent as one object.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class RefusalChildren implements Serializable {

    public String recId,teamNO, date, houseNo, stillRefusal;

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

    public String getStillRefusal() {
        return stillRefusal;
    }

    public void setStillRefusal(String stillRefusal) {
        this.stillRefusal = stillRefusal;
    }
}
