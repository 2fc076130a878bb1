/*
 * Holds one record as public String totals and flags plus a list of AFPChildren, each with a plain
 * getter and setter. Totals are text, so no arithmetic or consistency check between them happens
 * here. Being Serializable, writing it out also writes the list and its elements.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this object serializes every list element too, so each element's class must be
 * Serializable or writing throws NotSerializableException.
 */
public class ChildMoreDetailForNA implements Serializable {

    public String recId;
    public String HouseNumber;
    public String modifyDate;
    public String date;
    /**
     * The totals are independent strings; nothing checks, for example, that the NA count stays
     * within the count in the house.
     */
    public String TotalChildrenInHouse;
    public String TotalChildrenNA;
    public String TotalChildrenVaccinated;
    public String TotalChildrenZeroDose;
    public String Refusal;
    public String alreadyVaccinated;
    public String coveredNA;
    public String coveredRefusal;

    /**
     * Null until set; callers iterating it must handle that case.
     */
    public ArrayList<AFPChildren> AFPchildren;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getHouseNumber() {
        return HouseNumber;
    }

    /**
     * The parameter differs from the field only in case, so assigning without "this" still reaches
     * the field.
     */
    public void setHouseNumber(String houseNumber) {
        HouseNumber = houseNumber;
    }

    public String getTotalChildrenInHouse() {
        return TotalChildrenInHouse;
    }

    public void setTotalChildrenInHouse(String totalChildrenInHouse) {
        TotalChildrenInHouse = totalChildrenInHouse;
    }

    public String getTotalChildrenNA() {
        return TotalChildrenNA;
    }

    public void setTotalChildrenNA(String totalChildrenNA) {
        TotalChildrenNA = totalChildrenNA;
    }

    public String getTotalChildrenVaccinated() {
        return TotalChildrenVaccinated;
    }

    public void setTotalChildrenVaccinated(String totalChildrenVaccinated) {
        TotalChildrenVaccinated = totalChildrenVaccinated;
    }

    public String getTotalChildrenZeroDose() {
        return TotalChildrenZeroDose;
    }

    public void setTotalChildrenZeroDose(String totalChildrenZeroDose) {
        TotalChildrenZeroDose = totalChildrenZeroDose;
    }

    public String getRefusal() {
        return Refusal;
    }

    public void setRefusal(String refusal) {
        Refusal = refusal;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getAlreadyVaccinated() {
        return alreadyVaccinated;
    }

    public void setAlreadyVaccinated(String alreadyVaccinated) {
        this.alreadyVaccinated = alreadyVaccinated;
    }

    public String getCoveredNA() {
        return coveredNA;
    }

    public void setCoveredNA(String coveredNA) {
        this.coveredNA = coveredNA;
    }

    public String getCoveredRefusal() {
        return coveredRefusal;
    }

    public void setCoveredRefusal(String coveredRefusal) {
        this.coveredRefusal = coveredRefusal;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<AFPChildren> getAFPchildren() {
        return AFPchildren;
    }

    /**
     * Stores the given reference rather than a copy, so the caller and this object share one list.
     */
    public void setAFPchildren(ArrayList<AFPChildren> AFPchildren) {
        this.AFPchildren = AFPchildren;
    }






}
