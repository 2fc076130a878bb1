package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

/**
 * One child entered on AddChildViewController: names, the status toggles, remarks, the photo as
 * base64 text and the entry times. Handed back to the calling screen as the extra "child".
 */
public class Children implements Serializable {

    public String name, fatherName, remarks, date_created, date_modify, imageEncodedBase64;
    public boolean vaccinated, zeroDose, available, refuse, alreadyVaccinated;

    public void setName(String name) {
        this.name = name;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setVaccinated(boolean vaccinated) {
        this.vaccinated = vaccinated;
    }

    public void setZeroDose(boolean zeroDose) {
        this.zeroDose = zeroDose;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }

    public void setAlreadyVaccinated(boolean alreadyVaccinated) {
        this.alreadyVaccinated = alreadyVaccinated;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public void setDate_modify(String date_modify) {
        this.date_modify = date_modify;
    }

    public void setImageEncodedBase64(String imageEncodedBase64) {
        this.imageEncodedBase64 = imageEncodedBase64;
    }
}
