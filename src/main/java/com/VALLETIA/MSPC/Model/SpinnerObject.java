/*
 * Pairs an int ID, which is 0 until set, with two titles, Title and TitleAr; unlike the other
 * models here, it is not Serializable and its fields are package-private.
 */
package com.VALLETIA.MSPC.Model;

public class SpinnerObject {

    String Title;
    String TitleAr;
    int ID;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleAr() {
        return TitleAr;
    }

    public void setTitleAr(String titleAr) {
        TitleAr = titleAr;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
