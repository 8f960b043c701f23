/*
 * Country entry; Adapter_Country shows country_name and tags rows by country_id.
 */
package com.cytetor.helperapp.Entity;

public class country {
    public Object country_code;
    public int country_id;
    public Object country_name;
}
