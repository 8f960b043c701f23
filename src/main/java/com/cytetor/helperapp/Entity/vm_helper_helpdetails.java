/*
 * Groups a help's details and its client into one object, both held in public fields.
 */
package com.cytetor.helperapp.Entity;

public class vm_helper_helpdetails {
    public helpdetails helpdetails;
    public client client;
}
