/*
 * Carries one record as String fields: identifiers, names, flags, house details, image values and
 * counts, coordinates and dates. Each field is public and also has a getter and setter that only
 * read or assign it, so callers can use either route. No value is parsed or checked here, so
 * counts and coordinates stay text and may be null. Being Serializable, the whole object can be
 * written out and passed on in one piece.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

/**
 * Uses the computed default serialVersionUID, so adding, removing or retyping a field makes
 * objects serialized earlier unreadable. No equals or hashCode is defined, so two records with
 * identical fields stay distinct in sets and maps.
 */
public class ChildDetail implements Serializable {

    /**
     * getID and setID work on the upper-case ID field declared just below.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Every field defaults to null until assigned; nothing in the class fills defaults.
     */
    public String ID;
    public String vaccinator_fk;
    public String child_name;
    public String child_picture;
    public String already_vaccinated;
    public String vaccinated;
    public String not_available;
    public String refuse;
    public String zero_dose;
    public String remarks;
    public String date_modify;
    public String date_created;
    public String user_id;
    public String screen_id;
    public String house_address;
    public String house_locked;
    public String phone_no;
    /**
     * Counts are held as text. Converting one with Integer.parseInt throws NumberFormatException
     * when it is null or empty.
     */
    public String house_image_count;
    public String door_marking_image_count;
    /**
     * The image fields are separate from their count fields, and nothing here keeps a count in
     * step with its image value.
     */
    public String house_image;
    public String door_marking_image;
    /**
     * Coordinates are strings, so they keep exactly the text stored; no numeric rounding happens
     * in this class.
     */
    public String latitude;
    public String longitude;
    public String children_count;
    public String json_id;
    public String hp_department;
    public String vaccinatorChilderenID;
    public String campaign_id;
    public String imei_number;
    public String zero_zero_house;


    /**
     * Its accessors sit near the end of the class, after imei_number's.
     */
    public String father_name;


    /**
     * Like every accessor here, it returns or assigns the field with no check, so null passes
     * through.
     */
    public String getVaccinator_fk() {
        return vaccinator_fk;
    }

    public void setVaccinator_fk(String vaccinator_fk) {
        this.vaccinator_fk = vaccinator_fk;
    }


    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getVaccinated() {
        return vaccinated;
    }

    public void setVaccinated(String vaccinated) {
        this.vaccinated = vaccinated;
    }

    public String getChild_picture() {
        return child_picture;
    }

    public void setChild_picture(String child_picture) {
        this.child_picture = child_picture;
    }

    public String getNot_available() {
        return not_available;
    }

    public void setNot_available(String not_available) {
        this.not_available = not_available;
    }

    public String getZero_dose() {
        return zero_dose;
    }

    public void setZero_dose(String zero_dose) {
        this.zero_dose = zero_dose;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDate_modify() {
        return date_modify;
    }

    public void setDate_modify(String date_modify) {
        this.date_modify = date_modify;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    /**
     * A setter replaces the value outright; there is no merge with an earlier value.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getScreen_id() {
        return screen_id;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public String getHouse_locked() {
        return house_locked;
    }

    public void setHouse_locked(String house_locked) {
        this.house_locked = house_locked;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getHouse_image_count() {
        return house_image_count;
    }

    public void setHouse_image_count(String house_image_count) {
        this.house_image_count = house_image_count;
    }

    public String getDoor_marking_image_count() {
        return door_marking_image_count;
    }

    public void setDoor_marking_image_count(String door_marking_image_count) {
        this.door_marking_image_count = door_marking_image_count;
    }

    public String getHouse_image() {
        return house_image;
    }

    public void setHouse_image(String house_image) {
        this.house_image = house_image;
    }

    public String getDoor_marking_image() {
        return door_marking_image;
    }

    public void setDoor_marking_image(String door_marking_image) {
        this.door_marking_image = door_marking_image;
    }

    /**
     * Returned as stored; callers that need a number must parse it and handle null.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getChildren_count() {
        return children_count;
    }

    public void setChildren_count(String children_count) {
        this.children_count = children_count;
    }

    public String getJson_id() {
        return json_id;
    }

    public void setJson_id(String json_id) {
        this.json_id = json_id;
    }

    public String getHp_department() {
        return hp_department;
    }

    public void setHp_department(String hp_department) {
        this.hp_department = hp_department;
    }

    public String getVaccinatorChilderenID() {
        return vaccinatorChilderenID;
    }

    public void setVaccinatorChilderenID(String vaccinatorChilderenID) {
        this.vaccinatorChilderenID = vaccinatorChilderenID;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
    }

    /**
     * The same value can also be read or written directly through the public field.
     */
    public String getImei_number() {
        return imei_number;
    }

    public void setImei_number(String imei_number) {
        this.imei_number = imei_number;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getAlready_vaccinated() {
        return already_vaccinated;
    }

    public void setAlready_vaccinated(String already_vaccinated) {
        this.already_vaccinated = already_vaccinated;
    }

    /**
     * The last accessor pair; like the others, it neither converts nor validates.
     */
    public String getZero_zero_house() {
        return zero_zero_house;
    }

    public void setZero_zero_house(String zero_zero_house) {
        this.zero_zero_house = zero_zero_house;
    }
}
