/*
 * Holds process-wide session data in a lazily created singleton, such as identity fields, cookies,
 * the CSRF token, language and flags. Activities read and write the public fields directly.
 * deleteInstance blanks the fields and drops the singleton, so the next getInstance call builds a
 * fresh one with the starting defaults.
 */
package com.sec.alkahraba1.Activities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Globals {
    private static Globals instance;

    public List<String> cookieValList;
    public String cookieVal;
    public String idnumber,mobileno,bpid,fcmId,csrfToken,fullName, deviceId,mReadDate,mRead;
    public String authInfo,lang,source,aliasName;
    public boolean smEnable,checkUpdate,isCAAvailable;
    public int customertype,acIndex;
    public Locale locale;
    public String dob;

    /**
     * The lock covers only creation, so concurrent first calls share one instance; later field
     * access is unsynchronized.
     */
    public static synchronized Globals getInstance() {
        if (instance == null) {
            instance = new Globals();
            instance.source = "03";
            instance.cookieValList = new ArrayList<>();
            instance.lang = "ar";
            instance.authInfo = "";
            instance.idnumber = "";
            instance.locale = new Locale("ar", "SA");
            instance.aliasName = "";
            instance.fullName="";
            instance.checkUpdate= true;
            instance.acIndex= -2;
            instance.smEnable= false;
            instance.mReadDate="";

        }
        return instance;
    }

    /**
     * Code that kept a reference, such as a field holding getInstance(), still sees this blanked
     * object. New getInstance calls get a new default instance.
     */
    public void deleteInstance() {
        instance.source = "";
        instance.cookieValList = null;
        instance.lang = "";
        instance.authInfo = "";
        instance.idnumber = "";
        instance.mobileno = "";
        instance.customertype=0;
        instance.bpid = "";
        instance.fcmId = "";
        instance.cookieVal = "";
        instance.csrfToken = "";
        instance.fullName = "";
        instance.deviceId = "";
        instance = null;
    }

    /**
     * A null argument is ignored and the previous token stays; otherwise the token is stored
     * trimmed.
     */
    public void setCsrf(String csrfToken1) {
        if (csrfToken1 != null) {
            this.csrfToken = "";
            this.csrfToken = csrfToken1.trim();
        }
    }

    /**
     * The list is set to null, not just emptied, so getCookies returns null until setCookies
     * recreates it.
     */
    public void clearCookies() {
        if (this.cookieValList != null) {
            this.cookieValList.clear();
            this.cookieValList = null;
        }
    }

    /**
     * New cookies are put in front of existing ones; for example [a] followed by setCookies([b,
     * c]) gives [b, c, a].
     */
    public void setCookies(List<String> cookieValList1) {
        if (instance.cookieValList == null) {
            instance.cookieValList = new ArrayList<>();
        }
        instance.cookieValList.addAll(0, cookieValList1);
    }

    public List<String> getCookies() {
        return instance.cookieValList;
    }
}
