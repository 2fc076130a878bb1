package com.VALLETIA.MSPC.CustomLibraries;

/**
 * One phone number from the phone's contacts, as DataHelper.fetchAllContacts reads it: the
 * phone row's id, the contact's display name and the number.
 */
public class UserContacts {

    public int id;
    public String name, number;

    public UserContacts(int id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }
}
