/*
 * Holds an int id and six boxed Boolean flags as public fields with no accessors; each flag stays
 * null until set, which is distinct from false.
 */
package com.VALLETIA.MSPC.Model;

import java.io.Serializable;

public class UPECAttendanceSheet implements Serializable {

    public int id;

    public Boolean uc_polio_worker;


    public Boolean ucmo_SHO;


    public Boolean vacc_cdcs_si_school_h_ns_lhs;


    public Boolean prin_head_of_school;


    public Boolean representative_of_village_and_mohalla;

    public Boolean SUC;

}
