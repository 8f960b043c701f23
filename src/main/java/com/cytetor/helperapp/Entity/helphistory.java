/*
 * Holds one history entry of a help request: status id and two status labels, comments, and the
 * update time as a string. Adapter_HelpHistory shows the status name and comments and splits
 * getUpdatedon_date into day and month labels.
 */
package com.cytetor.helperapp.Entity;

import com.cytetor.helperapp.Utility.DateUtility;

import java.util.Date;

public class helphistory {
    private int historyid;
    private int helpid;
    private int statusid;
    private String help_statusname;
    private String help_statusnamewaiting;
    private String comments;
    /**
     * updatedon stays a raw string; getUpdatedon_date parses it anew on every call.
     */
    private String updatedon;

    public int getHistoryid(){
        return historyid;
    }

    public void setHistoryid(int historyid){
        this.historyid = historyid;
    }

    public int getHelpid(){
        return helpid;
    }

    public void setHelpid(int helpid){
        this.helpid = helpid;
    }


    public int getStatusid(){
        return statusid;
    }
    public void setStatusid(int statusid){
        this.statusid = statusid;
    }

    /**
     * getHelpStatusname reads help_statusname; the accessor drops the underscore the field has.
     */
    public String getHelpStatusname(){
        return help_statusname;
    }
    public void setHelpStatusname(String help_statusname){

        this.help_statusname = help_statusname;

    }

    public String getHelpStatusnamewaiting(){
        return help_statusnamewaiting;
    }
    public void setHelpStatusnamewaiting(String help_statusnamewaiting){
        this.help_statusnamewaiting = help_statusnamewaiting;
    }


    public String getComments(){
        return comments;
    }

    public void setComments(String comments){
        this.comments= comments;
    }

    public void setUpdatedon(String updatedon){
        this.updatedon = updatedon;
    }

    public String getUpdatedon(){
        return  updatedon;
    }
    public Date getUpdatedon_date(){return DateUtility.ParseToDate(updatedon);}
    /**
     * Adapter_HelpHistory builds its own day and month labels instead of using this string.
     */
    public String getUpdatedon_formatted(){return DateUtility.FormatDate_Day_Date(DateUtility.ParseToDate(updatedon));}
}
