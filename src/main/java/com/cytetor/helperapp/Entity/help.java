/*
 * Holds one help request as private fields with getters and setters: client and helper, the
 * service, category and package chosen, status, charges, address, and timestamps kept as strings.
 * Only the two timestamp groups add logic: for timehelprequired and requestedon, a _date getter
 * parses the string through DateUtility and a _formatted getter parses then formats it, both on
 * every call. Adapter_Help reads the help id, service id, service name, order number and status
 * name from it to fill and tag a row.
 */
package com.cytetor.helperapp.Entity;

import com.cytetor.helperapp.Utility.DateUtility;

import java.util.Date;

public class help {

        /**
         * clientid, createdby, modifiedby and helperid are Strings while helpid, serviceid,
         * packageid and servicecatid are ints, so code comparing ids must convert on one side.
         */
        private String clientid;
        private String client_name;
        private String createdby;
        private String modifiedby;
        private String requestedon;
        /**
         * charges is a String here, while helpextension keeps its charges as a float.
         */
        private String charges;
        /**
         * Timestamps are kept as raw strings; Date values exist only through the derived getters
         * below.
         */
        private String timehelprequired;
        private String servicecatname;
        private String servicename;
        private int servicecatid;
        /**
         * statusid and help_statusname are separate fields; no code here keeps the label in step
         * with the id.
         */
        private int statusid;
        private String help_statusname;
        /**
         * help_statusnamewaiting is a second status label beside help_statusname, stored and read
         * independently.
         */
        private String help_statusnamewaiting;
        private String comments;
        /**
         * feedback is an int and stays 0 until set.
         */
        private int feedback;
        private int serviceid;
        private String packagename;
        private String packagedescription;
        private int packageid;
        /**
         * helpid is what Adapter_Help puts in the row tag and in the "helpid" bundle argument, so
         * it must be set for a row tap to open the right request.
         */
        private int helpid;
        private String helperid;
        private String helper_name;
        private String helper_mobileno;
        private String orderno;
        /**
         * Both access flags stay false until a setter runs.
         */
        private boolean cameraaccess;
        private boolean gpsaccess;
        private String help_address1;
        private String help_address2;
        private String help_city;
        private String help_state;
        /**
         * help_country_id and help_country_name are set separately, like the country pair in
         * client.
         */
        private int help_country_id;
        private String help_country_name;



    public String getCharges() {
            return charges;
        }

    public void setCharges(String charges) {
            this.charges = charges;
    }

    public String getServicename() {
            return servicename;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        /**
         * getOrderNo and setOrderNo read and write the lower-case orderno field; Adapter_Help
         * shows it as the row's order number.
         */
        public String getOrderNo() {
            return orderno;
        }

        public void setOrderNo(String orderno) {
            this.orderno = orderno;
        }

        public String getServiceCatname() {
            return servicecatname;
        }

        public void setServiceCatname(String servicecatname) {
            this.servicecatname = servicecatname;
        }

        public int getStatusid() {
            return statusid;
        }

        public void setStatusid(int statusid) {
            this.statusid = statusid;
        }

        public String getCreatedby() {
            return createdby;
        }

        public void setCreatedby(String createdby) {
            this.createdby = createdby;
        }

        public String getModifiedby() {
            return modifiedby;
        }

        public void setModifiedby(String modifiedby) {
            this.modifiedby = modifiedby;
        }

        /**
         * Adapter_Help converts this id to a string to pick the row's service icon.
         */
        public int getServiceid() {
            return serviceid;
        }

        public void setServiceid(int serviceid) {
            this.serviceid = serviceid;
        }

        public int getPackageid() {
            return packageid;
        }

        public void setPackageid(int packageid) {
            this.packageid = packageid;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getPackagedescription() {
            return packagedescription;
        }

        public void setPackagedescription(String packagedescription) {
            this.packagedescription = packagedescription;
        }

        public int getServiceCatid() {
            return servicecatid;
        }

        public void setServiceCatid(int servicecatid) {
            this.servicecatid = servicecatid;
        }


        public String getHelperid (){
            return helperid;
        }
        public void setHelperid (String helperid){
            this.helperid = helperid;
        }

        public String getClientid(){
            return clientid;
        }
        public void setClientid(String clientid){
            this.clientid = clientid;
        }

        public String getHelper_name(){
            return helper_name;
        }
        public void setHelper_name(String helper_name){
            this.helper_name = helper_name;
        }

        public String getHelper_Mobileno(){
            return helper_mobileno;
        }
        public void setHelper_Mobileno(String helper_mobileno){
            this.helper_mobileno = helper_mobileno;
        }


        public int getHelpid(){
            return helpid;
        }
        public void setHelpid(int helpid){
            this.helpid= helpid;
        }

        public boolean getCameraAccess() { return  cameraaccess; }
        public void setCameraAccess(boolean cameraaccess){ this.cameraaccess = cameraaccess; }

        /**
         * Accessor names follow no single casing pattern, e.g. getgpsAccess, getCameraAccess,
         * getHelper_Mobileno, so callers must use them as written.
         */
        public boolean getgpsAccess() { return  gpsaccess; }
        public void setgpsAccess(boolean gpsaccess){ this.gpsaccess = gpsaccess; }

        public String getHelp_statusnamewaiting(){
            return help_statusnamewaiting;
        }
        public void setHelp_statusnamewaiting(String help_statusnamewaiting){
            this.help_statusnamewaiting = help_statusnamewaiting;
        }

        public void setTimeHelpRequired(String timehelprequired){ this.timehelprequired = timehelprequired; }

        public String  getTimeHelpRequired(){ return  timehelprequired; }
        /**
         * Parses timehelprequired on every call; nothing is cached, so a later setter call is seen
         * at once.
         */
        public Date getTimeHelpRequired_date(){return DateUtility.ParseToDate(timehelprequired);}
        /**
         * Parses then formats in one expression, so the result always reflects the current string.
         */
        public String getTimeHelpRequired_formatted(){return DateUtility.FormatDate_Day_Date(DateUtility.ParseToDate(timehelprequired));}

    public void setRequestedon(String requestedon){
        this.requestedon = requestedon;
    }
    public String getRequestedon(){
        return requestedon;
    }
    /**
     * requestedon gets the same pair of derived getters as timehelprequired.
     */
    public Date getRequestedon_date(){return DateUtility.ParseToDate(requestedon);}
    public String getRequestedon_formatted(){return DateUtility.FormatDate_Day_Date(DateUtility.ParseToDate(requestedon));}


    public String getClient_name(){
            return client_name;
        }
        public void setClient_name(String client_name){
            this.client_name = client_name;
        }

        /**
         * Adapter_Help shows this label as the row's status text.
         */
        public String getHelp_statusname(){
            return help_statusname;
        }
        public void setHelp_statusname(String help_statusname){
            this.help_statusname = help_statusname;
        }

        public String getComments(){
            return comments;
        }
        public void setComments(String comments){
            this.comments= comments;
        }


        public int getFeedback(){
            return feedback;
        }
        public void setFeedback(int feedback){
            this.feedback = feedback;
        }

        public String getHelp_address1(){
            return help_address1;
        }
        public void setHelp_address1(String help_address1){
            this.help_address1 = help_address1;
        }

        public String getHelp_address2(){
            return help_address2;
        }
        public void setHelp_address2(String help_address2){
            this.help_address2 = help_address2;
        }

        public String getHelp_city(){
            return help_city;
        }
        public void setHelp_city(String help_city){
            this.help_city = help_city;
        }

        public String getHelp_state(){
            return help_state;
        }
        public void setHelp_state(String help_state){
            this.help_state = help_state;
        }

        public int getHelp_country_id() {return  help_country_id;}
        public void setHelp_country_id(int help_country_id) {this.help_country_id = help_country_id;}

        public String getHelp_country_name(){
            return help_country_name;
        }
        public void setHelp_country_name(String help_country_name){
            this.help_country_name = help_country_name;
        }

    }
