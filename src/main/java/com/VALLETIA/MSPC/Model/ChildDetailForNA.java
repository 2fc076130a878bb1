/*
 * Holds four public String fields, recId, teamNO, date and houseNo, plus stillNA declared last,
 * each with a plain getter and setter. It is Serializable with the computed default version
 * identity.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class ChildDetailForNA implements Serializable {

    public String recId;
    public String teamNO;
    public String date;


    public String houseNo;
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

    public String getStillNA() {
        return stillNA;
    }

    public void setStillNA(String stillNA) {
        this.stillNA = stillNA;
    }

    /**
     * Kept as text, so any value, including null, is stored unchanged.
     */
    public String stillNA;





}
