/*
 * Holds the OData service URLs and query fragments used for requests. Several URLs end with the
 * sap-language parameter, whose value comes from the shared Globals instance. Others end with an
 * open parameter such as IdNumber= or IdType=, and the caller appends that value.
 */
package com.sec.alkahraba1.Utility;

import com.sec.alkahraba1.Activities.Globals;

public class Constants {
    /**
     * Read once, when the class is first loaded; every URL built from globals.lang below uses the
     * language set at that moment.
     */
    private static Globals globals = Globals.getInstance();
    public static final String baseurl = "https://api.example/sap/opu/odata/sap/";
    public static final String coohdr = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_SRV/COHeaderSet";
    /**
     * Same collection as coohdr, but with the sap-client query parameter fixed in the URL.
     */
    public static final String POSTURL = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_SRV/COHeaderSet?sap-client=309";
    public final static String POSTURL1 = "https://api.example/sap/opu/odata/sap/ZBANKSET_SRV/ZBANKSet";
    public final static String POSTURL2 = "https://api.example/sap/opu/odata/sap/ZPOC_PAYFORT";
    public final static String TESTURL1 = "https://api.example/sap/opu/odata/sap/ZBANKSET_SRV/ZBANKSet?$format=json";

    /**
     * Static final string, so the language appended here is fixed for the life of the process,
     * even if globals.lang changes later.
     */
    public static final String otpurl = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_URM/UserRequestCollection?sap-language=" + globals.lang;
    /**
     * Ends with "IdNumber=", so callers append the id number to form a complete request.
     */
    public static final String CHECKORG = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_URM/CheckExistingOrganization?IdNumber=";
    /**
     * Ends with "&IdType=", so callers append the id type and any further parameters.
     */
    public static final String CHECKUSER = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_URM/CheckExistingCustomer?sap-language=" + globals.lang + "&IdType=";
    public static final String LOGIN = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_SRV/Accounts?sap-language=" + globals.lang;
    public final static String ACTIVATIONREQ = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_URM/UserRequestActivationRequestCollection";  //REQUEST_FOR_ACT
    public static final boolean testFlag = false;
    public static final String GETCOUNTRYLIST = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_URM_SRV/CountrySet?$format=json";
    public static final String GETUSERREQ = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_URM/GetUserRequest?sap-language=" + globals.lang + "&IdType=";
    public static final String DIRECTACT = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_URM/DirectActivation?sap-language=" + globals.lang + "&IdType=";
    public static final String MOBILEUPDATE = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddressIndependentMobilePhones?sap-language=" + globals.lang;
    public static final String POSTURLTEST = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_UTILITIES_UMC_SRV/AlertSet?sap-language=" + globals.lang;
    // File upload
    public static final String FILEUPLOAD = "https://api.example/sap/opu/odata/sap/ZUMC_ERP_URM_SRV/FileUploadMobileSet?sap-language=" + globals.lang;
    // Email & Mobile from SAP
    public static final String GETMOBILEEMAILDETAILS = "?$format=json&sap-language=" + globals.lang + "&$expand=AccountAddressIndependentPhones,AccountAddressIndependentMobilePhones,AccountAddressIndependentEmails";
}
