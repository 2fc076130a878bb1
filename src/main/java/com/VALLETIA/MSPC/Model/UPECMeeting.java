/*
 * Records one meeting as public fields: a user id, eight Boolean flags, two images as raw byte
 * arrays, double coordinates, creation and modification date strings, and a list of ImagesDetail
 * entries, each field with a plain getter and setter. The flags are boxed Boolean, so an
 * unanswered item can stay null, and unboxing one, as in if (m.getSUC()), then throws
 * NullPointerException. Latitude and longitude default to 0.0, so an unset position cannot be told
 * apart from a real zero. Serializing the object writes both byte arrays and the ImagesDetail
 * list, which must itself be serializable.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class UPECMeeting implements Serializable {


    public String user_id;
    /**
     * Null by default, so Boolean.TRUE, Boolean.FALSE and null are three distinct states for each
     * flag below.
     */
    public Boolean meeting_held_timely;

    public Boolean chaired_by_ucmo;

    public Boolean ucmo_SHO;

    public Boolean SUC;

    public Boolean vacc_cdcs_si_school_h_ns_lhs;

    public Boolean prin_head_of_school;

    public Boolean representative_of_village_and_mohalla;

    public Boolean uc_polio_worker;

    /**
     * The getters for meetingImage and attendanceImage1 return this same array, and the setters
     * keep the caller's array, so writing into either array changes this object's bytes.
     */
    public byte[] meetingImage;

    public byte[] attendanceImage1;

    /**
     * A primitive double, unlike the string coordinates in ParentDetail, so it can never be null.
     */
    public double latitude;

    public double longitude;

    public String date_created;

    public String date_modify;

    /**
     * Null until set; the setter keeps the given list reference rather than copying it.
     */
    public ArrayList<ImagesDetail> attendanceList;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Boolean getMeeting_held_timely() {
        return meeting_held_timely;
    }

    public void setMeeting_held_timely(Boolean meeting_held_timely) {
        this.meeting_held_timely = meeting_held_timely;
    }

    public Boolean getChaired_by_ucmo() {
        return chaired_by_ucmo;
    }

    public void setChaired_by_ucmo(Boolean chaired_by_ucmo) {
        this.chaired_by_ucmo = chaired_by_ucmo;
    }

    public Boolean getUcmo_SHO() {
        return ucmo_SHO;
    }

    public void setUcmo_SHO(Boolean ucmo_SHO) {
        this.ucmo_SHO = ucmo_SHO;
    }

    public Boolean getSUC() {
        return SUC;
    }

    public void setSUC(Boolean SUC) {
        this.SUC = SUC;
    }

    public Boolean getVacc_cdcs_si_school_h_ns_lhs() {
        return vacc_cdcs_si_school_h_ns_lhs;
    }

    public void setVacc_cdcs_si_school_h_ns_lhs(Boolean vacc_cdcs_si_school_h_ns_lhs) {
        this.vacc_cdcs_si_school_h_ns_lhs = vacc_cdcs_si_school_h_ns_lhs;
    }

    public Boolean getPrin_head_of_school() {
        return prin_head_of_school;
    }

    public void setPrin_head_of_school(Boolean prin_head_of_school) {
        this.prin_head_of_school = prin_head_of_school;
    }

    public Boolean getRepresentative_of_village_and_mohalla() {
        return representative_of_village_and_mohalla;
    }

    public void setRepresentative_of_village_and_mohalla(Boolean representative_of_village_and_mohalla) {
        this.representative_of_village_and_mohalla = representative_of_village_and_mohalla;
    }

    public Boolean getUc_polio_worker() {
        return uc_polio_worker;
    }

    public void setUc_polio_worker(Boolean uc_polio_worker) {
        this.uc_polio_worker = uc_polio_worker;
    }

    public byte[] getMeetingImage() {
        return meetingImage;
    }

    public void setMeetingImage(byte[] meetingImage) {
        this.meetingImage = meetingImage;
    }

    public byte[] getAttendanceImage1() {
        return attendanceImage1;
    }

    public void setAttendanceImage1(byte[] attendanceImage1) {
        this.attendanceImage1 = attendanceImage1;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_modify() {
        return date_modify;
    }

    public void setDate_modify(String date_modify) {
        this.date_modify = date_modify;
    }

    public ArrayList<ImagesDetail> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(ArrayList<ImagesDetail> attendanceList) {
        this.attendanceList = attendanceList;
    }
}
