/*
 * Holds one client record as private fields with paired getters and setters, and no logic beyond
 * the date of birth. The dob string is stored as given; getDob_date and getDob_formatted pass it
 * through DateUtility anew on each call, so nothing is cached and a change to dob shows at once.
 * Names, status and audit fields each keep an id and a display name side by side with no code
 * keeping them in step.
 */
package com.cytetor.helperapp.Entity;

import com.cytetor.helperapp.Utility.DateUtility;

import java.util.Date;

public class client {
    private int clientid;
    private String client_firstname;
    private String client_lastname;
    /**
     * client_name is stored separately; it is not built from client_firstname and client_lastname,
     * so setting the parts leaves it unchanged.
     */
    private String client_name;
    private String dob;
    private String address;
    private String city;
    private String state;
    private String pincode;
    /**
     * country_id, country_name and country_code are independent fields; setting one changes
     * neither of the others.
     */
    private int country_id;
    private String country_name;
    private String country_code;
    private String email;
    /**
     * email1 and contactno1 are second values next to email and contactno, each set and read on
     * its own.
     */
    private String email1;
    private String contactno;
    private String contactno1;
    /**
     * statusid and client_statusname are set separately; the label does not follow a change to the
     * id.
     */
    private int statusid;
    private String client_statusname;
    /**
     * registeredon stays a raw string; unlike dob it has no parsed or formatted getter.
     */
    private String registeredon;
    private int createdby;
    private String createdbyname;
    private int modifiedby;
    private String modifiedbyname;



    public int getClientid(){
        return clientid;
    }
    public void setClientid(int clientid) {this.clientid = clientid; }

    public String getclient_firstname(){return client_firstname;}
    public void setclient_firstname(String client_firstname){this.client_firstname = client_firstname;}

    public String getclient_lastname(){return client_lastname;}
    public void setclient_lastname(String client_lastname){this.client_lastname = client_lastname;}

    public String getclient_name(){return client_name;}
    public void setclient_name(String client_name){this.client_name = client_name;}

    public void setDob(String dob){this.dob = dob;}
    public String getDob(){ return  dob;}
    /**
     * Parses dob on every call rather than storing the result.
     */
    public Date getDob_date(){return DateUtility.ParseToDate(dob);}
    /**
     * Parses dob and hands the result straight to the formatter, so the text always matches the
     * current dob string.
     */
    public String getDob_formatted(){return DateUtility.FormatDate_Day_Date(DateUtility.ParseToDate(dob));}

    public String getAddress(){return address;}
    public void setAddress(String address){this.address = address;}

    public String getCity(){return city;}
    public void setCity(String city){this.city = city;}

    public String getState(){return state;}
    public void setState(String state){this.state = state;}

    /**
     * Accessor names vary in case from their fields, e.g. getPinCode for pincode and
     * getCountry_Name for country_name, so callers must use them as written.
     */
    public String getPinCode(){return pincode;}
    public void setPinCode(String pincode){this.pincode = pincode;}

    public int getcountry_id(){return country_id;}
    public void setcountry_id(int country_id){this.country_id = country_id;}

    public String getCountry_Name(){return country_name;}
    public void setCountry_Name(String country_name){this.country_name = country_name;}

    public String getCountry_code(){return country_code;}
    public void setCountry_code(String country_code){this.country_code = country_code;}

    public String getEmail(){return email;}
    public void setEmail(String email){this.email = email;}

    public String getEmail1(){return email1;}
    public void setEmail1(String email1){this.email1 = email1;}

    public String getContactno(){return contactno;}
    public void setContactno(String contactno){this.contactno = contactno;}

    public String getContactno1(){return contactno1;}
    public void setContactno1(String contactno1){this.contactno1= contactno1;}

    public int getStatusid(){return statusid;}
    public void setStatusid(int statusid){this.statusid = statusid;}

    public String getclient_statusname(){return client_statusname;}
    public void setclient_statusname(String client_statusname){this.client_statusname= client_statusname;}

    public String getRegisteredon() {
        return registeredon;
    }

    public void setRegisteredon(String registeredon) {
        this.registeredon = registeredon;
    }

    public int getCreatedby() {return  createdby;}
    public void setCreatedby(int createdby) {this.createdby = createdby;}

    public String getCreatedbyname() {
        return createdbyname;
    }
    public void setCreatedbyname(String createdbyname) {
        this.createdbyname = createdbyname;
    }

    public int getModifiedby() {return  modifiedby;}
    public void setModifiedby(int modifiedby) {this.modifiedby = modifiedby;}

    public String getModifiedbyname() {
        return modifiedbyname;
    }
    public void setModifiedbyname(String modifiedbyname) {
        this.modifiedbyname = modifiedbyname;
    }
}
