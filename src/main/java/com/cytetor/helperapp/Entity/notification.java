/*
 * Notification record. getcreatedon_formatted parses the createdon text with DateUtility and
 * formats it as day and date anew on each call, rather than storing the formatted value.
 */
package com.cytetor.helperapp.Entity;

import com.cytetor.helperapp.Utility.DateUtility;

public class notification {
    private int id;
    private String title;
    private String message;
    private String createdon;

    public int getId() { return id; }

    public String gettitle() { return title; }

    public String getmessage() { return message; }

    public String getcreatedon_formatted() { return DateUtility.FormatDate_Day_Date(DateUtility.ParseToDate(createdon)); }
}
