package com.cytetor.helperapp.Entity;

import java.util.ArrayList;

public class helpdetails {
    public com.cytetor.helperapp.Entity.help help;
    public ArrayList<com.cytetor.helperapp.Entity.helpextension> helpextensions;

    public ArrayList<com.cytetor.helperapp.Entity.helphistory> helphistory;
}
