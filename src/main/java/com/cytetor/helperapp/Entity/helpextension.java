/*
 * Holds one extension to a help request: hours and comments as text, charges and status as floats,
 * plus id and audit fields, all behind getters and setters. Adapter_HelpExtension reads sub-help
 * id, hours, charges, comments and status to fill a row, testing the status against 30 for the
 * paid image. requestedon is a string whose _date and _formatted getters pass it through
 * DateUtility on each call.
 */
package com.cytetor.helperapp.Entity;

import com.cytetor.helperapp.Utility.DateUtility;

import java.util.Date;

public class helpextension {
    private String comments;
    private String orderno;
    /**
     * Ids, status and audit ids are floats, not ints; a float holds every whole number exactly
     * only up to 16,777,216, and setTag boxes these values as Float.
     */
    private float subhelpid;
    private float helpid;
    /**
     * hours is a String and is shown as given, with no arithmetic on it.
     */
    private String hours;
    /**
     * charges is a float, unlike the String charges in help; the adapter puts "Rp. " in front of
     * its text.
     */
    private float charges;
    private float statusid;
    private float createdby;
    /**
     * createdbyname and modifiedbyname start as null explicitly, the same as the default.
     */
    private String createdbyname = null;
    private float modifiedby;
    private String modifiedbyname = null;
    private String help_extension_statusname;
    private String help_extension_statusnamewaiting;
    private String requestedon;



    //region getters


    public float getSubhelpid() { return  subhelpid; }
    public float getHelpid() { return  helpid; }
    public String getOrderno(){ return  orderno;}
    public String getHours(){ return hours;}
    public float getCharges(){return charges;}
    public float getStatusid(){return statusid;}
    public String getComments(){return comments;}

    public float getCreatedby() {return  createdby;}
    public String getCreatedbyname() {return createdbyname;  }


    public float getModifiedby() {return modifiedby;}
    public String getModifiedbyname() { return modifiedbyname; }

    public String getHelp_extension_statusname(){return help_extension_statusname;}
    public String getHelp_extension_statusnamewaiting(){return help_extension_statusnamewaiting;}


    public String getRequestedon(){return requestedon;}
    public Date getRequestedon_date(){return DateUtility.ParseToDate(requestedon);}
    public String getRequestedon_formatted(){return DateUtility.FormatDate_Day_Date(DateUtility.ParseToDate(requestedon));}


    //endregion

    //region setters

    public void setSubhelpid(float subhelpid) { this.subhelpid = subhelpid; }
    public void setHelpid(float helpid) { this.helpid = helpid; }
    public void setOrderno(String orderno){  this.orderno = orderno;}
    public void setHours(String hours){ this.hours = hours;}
    public void setCharges(float charges){ this.charges = charges;}
    public void setStatusid(float statusid){this.statusid = statusid;}
    public void setComments(String comments){this.comments = comments;}

    public void setCreatedby(float createdby) { this.createdby = createdby; }
    public void setCreatedbyname(String createdbyname) {this.createdbyname = createdbyname; }


    public void setModifiedby(float modifiedby) { this.modifiedby = modifiedby;}
    public void setModifiedbyname(String modifiedbyname) {this.modifiedbyname = modifiedbyname;}

    public void setHelp_extension_statusname(String help_extension_statusname){this.help_extension_statusname = help_extension_statusname;}
    public void setHelp_extension_statusnamewaiting(String help_extension_statusnamewaiting){this.help_extension_statusnamewaiting = help_extension_statusnamewaiting;}
    public void setRequestedon(String requestedon){this.requestedon = requestedon;}
    //endregion setters
}
