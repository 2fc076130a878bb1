/*
 * Summarises one child entry as seven public string fields, weak_child_id, created_datetime,
 * house_number, team_id, child_name, epidNo and contact_number, with getters and setters that
 * store values unchanged. It shares weak_child_id, house_number, team_id and epidNo with
 * WeakChildDetailConfirm, which carries more fields under the same id name. Being Serializable, it
 * can be passed as one object.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class WeakChildObject implements Serializable {

    public String weak_child_id;
    public String created_datetime;
    public String house_number;
    public String team_id;
    public String child_name;
    public String epidNo;
    /**
     * Kept as a String, so leading zeros and symbols such as + survive; nothing here checks its
     * format.
     */
    public String contact_number;

    public String getWeak_child_id() {
        return weak_child_id;
    }

    public void setWeak_child_id(String weak_child_id) {
        this.weak_child_id = weak_child_id;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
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

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getEpidNo() {
        return epidNo;
    }

    public void setEpidNo(String epidNo) {
        this.epidNo = epidNo;
    }
}
