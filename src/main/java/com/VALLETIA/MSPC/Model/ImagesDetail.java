/*
 * A plain Serializable bean for one picture: the picture as base64 text, ids tying it to a user
 * and an activity, a type and two timestamps, all kept as strings. HorizantalListAdaptar decodes
 * imageEncodedBase64 into a thumbnail, and ProjectLibrary.recForServer posts the same text as an
 * "image_N" form field.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

/**
 * One picture of a record, base64 text, kept in the images table until its record is sent.
 */
public class ImagesDetail implements Serializable {

    /**
     * Every field is a public String, ids and dates included, so Gson or other code can fill them
     * directly without the setters, and any of them may be null.
     */
    public String id, user_id, activity_id, image_type, imageEncodedBase64, date_created, date_modify;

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

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public String getImageEncodedBase64() {
        return imageEncodedBase64;
    }

    public void setImageEncodedBase64(String imageEncodedBase64) {
        this.imageEncodedBase64 = imageEncodedBase64;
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
}
