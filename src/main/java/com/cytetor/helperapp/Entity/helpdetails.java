/*
 * Groups one help request with its extension and history lists.
 */
package com.cytetor.helperapp.Entity;

import java.util.ArrayList;

public class helpdetails {
    public help help;
    public ArrayList<helpextension> helpextensions;

    public ArrayList<helphistory> helphistory;
}
