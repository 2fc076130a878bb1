/*
 * Holds one user profile as eleven public fields: message, a Boolean status, employee_id, imei,
 * compaign_id, District_Name, Tehsil_Name, UC_Name, UC_number, Designation and Actual_Designation.
 * Getters and setters copy values unchanged, with no validation. Being Serializable, a filled
 * instance can be stored or passed as a whole.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class UserProfile implements Serializable {
    public String message;
    /**
     * Boxed Boolean, so it is null until set; unboxing it in a condition such as if
     * (profile.getStatus()) throws NullPointerException when it is null.
     */
    public Boolean status;
    public String employee_id;
    public String imei;
    public String compaign_id;
    public String District_Name;
    public String Tehsil_Name;
    public String UC_Name;
    /**
     * Held as a String, so any numeric comparison needs parsing first, and a value such as "07"
     * keeps its leading zero.
     */
    public String UC_number;
    public String Designation;
    public String Actual_Designation;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCompaign_id() {
        return compaign_id;
    }

    public void setCompaign_id(String compaign_id) {
        this.compaign_id = compaign_id;
    }

    public String getDistrict_Name() {
        return District_Name;
    }

    /**
     * Several setters assign capitalised fields from lowercase parameters without this.; the
     * differing case is what keeps the parameter from shadowing the field.
     */
    public void setDistrict_Name(String district_Name) {
        District_Name = district_Name;
    }

    public String getTehsil_Name() {
        return Tehsil_Name;
    }

    public void setTehsil_Name(String tehsil_Name) {
        Tehsil_Name = tehsil_Name;
    }

    public String getUC_Name() {
        return UC_Name;
    }

    public void setUC_Name(String UC_Name) {
        this.UC_Name = UC_Name;
    }

    public String getUC_number() {
        return UC_number;
    }

    public void setUC_number(String UC_number) {
        this.UC_number = UC_number;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getActual_Designation() {
        return Actual_Designation;
    }

    public void setActual_Designation(String actual_Designation) {
        Actual_Designation = actual_Designation;
    }


}
