/*
 * Read-only holder for a helper's profile: name parts, postal address, country id and name, and
 * two emails and two contact numbers. It has getters only, with no setters or constructor
 * arguments, so its fields are filled from outside by reflection, as Gson does for other entities
 * in the app. helperid has no getter.
 */
package com.cytetor.helperapp.Entity;

public class helper {
    private int helperid;
    private String helper_firstname;
    private String helper_lastname;
    private String helper_name;
    private String address;
    private String city;
    private String state;
    private String pincode;
    private int country_id;
    private String country_name;
    private String email;
    private String email1;
    private String contactno;
    private String contactno1;

    public String getHelperFirstname() { return helper_firstname; }

    public String getHelperLastname() { return helper_lastname; }

    public String getHelperName() { return helper_name; }

    public String getAddress() { return address; }

    public String getCity() { return city; }

    public String getState() { return state; }

    public String getPinCode() { return pincode; }

    public int getcountry_id() { return country_id; }

    public String getCountry_Name() { return country_name; }

    public String getEmail() { return email; }

    public String getEmail1() { return email1; }

    public String getContactno() { return contactno; }

    public String getContactno1() { return contactno1; }
}
