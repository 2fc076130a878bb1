/*
 * Bundles one form's JSON text with its pictures so the form can be posted later:
 * ProjectLibrary.recForServer sends json as the "json" field and each ImagesDetail of images as
 * "image_0", "image_1" and so on. The other strings identify the record, its user, its image set
 * and its creation and change times.
 */
package com.VALLETIA.MSPC.Model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A form as it is sent: its JSON and its pictures; kept in unsent_data while offline.
 */
public class UnsentRec implements Serializable {

    public String id, user_id, json, date_created, date_modify, images_id;
    /**
     * May be null, in which case recForServer sends only the "json" pair; the list order decides
     * each picture's image_N index.
     */
    public ArrayList<ImagesDetail> images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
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

    public String getImages_id() {
        return images_id;
    }

    public void setImages_id(String images_id) {
        this.images_id = images_id;
    }

    public ArrayList<ImagesDetail> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImagesDetail> images) {
        this.images = images;
    }
}
