/*
 * Holds one reported child's name, father's name and contact number as a Serializable bean, so it
 * can be written whole into a Bundle or stream; AFPChildrenAdapter reads the three getters for its
 * three columns.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

/**
 * A child with acute flaccid paralysis (weakness) reported during a house visit.
 */
public class AFPChildren implements Serializable {

    public String name, fatherName, contectNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getContectNo() {
        return contectNo;
    }

    public void setContectNo(String contectNo) {
        this.contectNo = contectNo;
    }
}
