/*
 * Gson model of one business partner: each field is filled from the JSON key named in its
 * @SerializedName, and @Expose keeps the field when Gson is built to skip unannotated fields.
 * Twelve profile fields, from AccountID to NationalityDesc, have only getters and are read as
 * received. The language, nickname and VAT fields can be changed, and every nested related set has
 * a setter, so one loaded instance can be edited and serialized again.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A business partner (Accounts entity). The Object-typed navigation properties have no model here; the app only clears them before a PUT.
 */
public class Account {
    /**
     * Any key missing from the JSON leaves its field null, so each getter can return null.
     */
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("AccountTypeID")
    @Expose
    private String accountTypeID;
    @SerializedName("BPFullName")
    @Expose
    private String bPFullName;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("IDNumber")
    @Expose
    private String iDNumber;
    /**
     * Boxed Boolean: it is null when the key is absent, so unboxing it to boolean without a check
     * throws NullPointerException.
     */
    @SerializedName("IsCAAvailable")
    @Expose
    private Boolean isCAAvailable;
    /**
     * IDIssueDate and DOB stay the raw strings sent by the server; nothing here parses them as
     * dates.
     */
    @SerializedName("IDIssueDate")
    @Expose
    private String iDIssueDate;
    @SerializedName("IDTypeDesc")
    @Expose
    private String iDTypeDesc;
    @SerializedName("DOB")
    @Expose
    private String dOB;
    @SerializedName("NationalityDesc")
    @Expose
    private String nationalityDesc;
    /**
     * From VATNumber down to CorrespondenceLanguageISO every field has a setter, so these are the
     * profile values a caller can change before sending the object back.
     */
    @SerializedName("VATNumber")
    @Expose
    private String vATNumber;
    @SerializedName("Nickname")
    @Expose
    private String nickname;
    /**
     * Language and CorrespondenceLanguage have setters but no getters; only their ISO companions
     * can be read back.
     */
    @SerializedName("Language")
    @Expose
    private String language;
    @SerializedName("LanguageISO")
    @Expose
    private String languageISO;
    @SerializedName("CorrespondenceLanguage")
    @Expose
    private String correspondenceLanguage;
    @SerializedName("CorrespondenceLanguageISO")
    @Expose
    private String correspondenceLanguageISO;
    /**
     * Nested related sets start here. The first three, and ContractAccounts further down, have
     * getters; every other one has only a setter, so it can be cleared or replaced but not read
     * through this class.
     */
    @SerializedName("AccountAddressIndependentEmails")
    @Expose
    private AccountAddressIndependentEmails accountAddressIndependentEmails;
    @SerializedName("AccountAddressIndependentMobilePhones")
    @Expose
    private AccountAddressIndependentMobilePhones accountAddressIndependentMobilePhones;
    @SerializedName("AccountAddressIndependentPhones")
    @Expose
    private AccountAddressIndependentPhones accountAddressIndependentPhones;
    @SerializedName("AccountAddressIndependentFaxes")
    @Expose
    private AccountAddressIndependentFaxes accountAddressIndependentFaxes;
    @SerializedName("AccountAddresses")
    @Expose
    private AccountAddresses accountAddresses;
    @SerializedName("AccountAlerts")
    @Expose
    private AccountAlerts accountAlerts;
    @SerializedName("AccountAttachment")
    @Expose
    private AccountAttachment accountAttachment;
    @SerializedName("AccountBPBalance")
    @Expose
    private AccountBPBalance accountBPBalance;
    @SerializedName("AccountBalance")
    @Expose
    private AccountBalance accountBalance;
    @SerializedName("AccountContacts")
    @Expose
    private AccountContacts accountContacts;
    @SerializedName("AccountOverviews")
    @Expose
    private AccountOverviews accountOverviews;
    @SerializedName("AccountRelationships")
    @Expose
    private AccountRelationships accountRelationships;
    @SerializedName("AccountSex")
    @Expose
    private AccountSex accountSex;
    @SerializedName("AccountTitle")
    @Expose
    private AccountTitle accountTitle;
    @SerializedName("AccountType")
    @Expose
    private AccountType accountType;
    /**
     * Object-typed properties take whatever shape the JSON has: Gson fills them with a map, list,
     * string, number or boolean, so reading one needs a type check and a cast.
     */
    @SerializedName("AddressSearch")
    @Expose
    private Object addressSearch;
    @SerializedName("BankAccounts")
    @Expose
    private Object bankAccounts;
    @SerializedName("CommunicationPreferences")
    @Expose
    private Object communicationPreferences;
    @SerializedName("ContactPersons")
    @Expose
    private Object contactPersons;
    /**
     * ContractAccounts is the only nested set past the first three that can be read back, through
     * getContractAccounts.
     */
    @SerializedName("ContractAccounts")
    @Expose
    private ContractAccounts contractAccounts;
    @SerializedName("Correspondences")
    @Expose
    private Correspondences correspondences;
    @SerializedName("Invoices")
    @Expose
    private Object invoices;
    @SerializedName("Outages")
    @Expose
    private Object outages;
    @SerializedName("PaymentCards")
    @Expose
    private PaymentCards paymentCards;
    @SerializedName("PaymentDocuments")
    @Expose
    private PaymentDocuments paymentDocuments;
    @SerializedName("ServiceNotifications")
    @Expose
    private Object serviceNotifications;
    @SerializedName("ServiceOrders")
    @Expose
    private Object serviceOrders;
    @SerializedName("StandardAccountAddress")
    @Expose
    private StandardAccountAddress standardAccountAddress;

    /**
     * Getters return the stored reference itself, so changes made to a returned nested object also
     * show up in this Account.
     */
    public String getAccountID() {
        return accountID;
    }

    /**
     * AccountTypeID is returned as the raw code string; this class maps it to nothing.
     */
    public String getAccountTypeID() {
        return accountTypeID;
    }

    /**
     * BPFullName and FullName are separate keys and separate fields; neither getter builds a name
     * from FirstName and LastName.
     */
    public String getBPFullName() {
        return bPFullName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getIDNumber() {
        return iDNumber;
    }

    public Boolean getIsCAAvailable() {
        return isCAAvailable;
    }

    public String getIDIssueDate() {
        return iDIssueDate;
    }

    public String getIDTypeDesc() {
        return iDTypeDesc;
    }

    public String getDOB() {
        return dOB;
    }

    public String getNationalityDesc() {
        return nationalityDesc;
    }

    public String getVATNumber() {
        return vATNumber;
    }

    /**
     * Passing null drops the key from JSON written with Gson's default settings, which skip null
     * fields.
     */
    public void setVATNumber(String vATNumber) {
        this.vATNumber = vATNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the ISO language as last read or set; setLanguageISO and setLanguage change separate
     * fields, so keeping them consistent is up to the caller.
     */
    public String getLanguageISO() {
        return languageISO;
    }

    public void setLanguageISO(String languageISO) {
        this.languageISO = languageISO;
    }

    public void setCorrespondenceLanguage(String correspondenceLanguage) {
        this.correspondenceLanguage = correspondenceLanguage;
    }

    public String getCorrespondenceLanguageISO() {
        return correspondenceLanguageISO;
    }

    public void setCorrespondenceLanguageISO(String correspondenceLanguageISO) {
        this.correspondenceLanguageISO = correspondenceLanguageISO;
    }

    /**
     * Returns the nested email set as parsed, or null when the JSON lacked it; the setter below
     * can replace it.
     */
    public AccountAddressIndependentEmails getAccountAddressIndependentEmails() {
        return accountAddressIndependentEmails;
    }

    public void setAccountAddressIndependentEmails(AccountAddressIndependentEmails accountAddressIndependentEmails) {
        this.accountAddressIndependentEmails = accountAddressIndependentEmails;
    }

    public AccountAddressIndependentMobilePhones getAccountAddressIndependentMobilePhones() {
        return accountAddressIndependentMobilePhones;
    }

    public void setAccountAddressIndependentMobilePhones(AccountAddressIndependentMobilePhones accountAddressIndependentMobilePhones) {
        this.accountAddressIndependentMobilePhones = accountAddressIndependentMobilePhones;
    }

    public AccountAddressIndependentPhones getAccountAddressIndependentPhones() {
        return accountAddressIndependentPhones;
    }

    public void setAccountAddressIndependentPhones(AccountAddressIndependentPhones accountAddressIndependentPhones) {
        this.accountAddressIndependentPhones = accountAddressIndependentPhones;
    }

    /**
     * Faxes have a setter but, unlike emails and phones, no getter.
     */
    public void setAccountAddressIndependentFaxes(AccountAddressIndependentFaxes accountAddressIndependentFaxes) {
        this.accountAddressIndependentFaxes = accountAddressIndependentFaxes;
    }

    public void setAccountAddresses(AccountAddresses accountAddresses) {
        this.accountAddresses = accountAddresses;
    }

    public void setAccountAlerts(AccountAlerts accountAlerts) {
        this.accountAlerts = accountAlerts;
    }

    public void setAccountAttachment(AccountAttachment accountAttachment) {
        this.accountAttachment = accountAttachment;
    }

    public void setAccountBPBalance(AccountBPBalance accountBPBalance) {
        this.accountBPBalance = accountBPBalance;
    }

    public void setAccountBalance(AccountBalance accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setAccountContacts(AccountContacts accountContacts) {
        this.accountContacts = accountContacts;
    }

    /**
     * AccountOverviews here is this entity's nested property, a different type from the
     * AccountOverview response that ApiSAP requests on its own.
     */
    public void setAccountOverviews(AccountOverviews accountOverviews) {
        this.accountOverviews = accountOverviews;
    }

    public void setAccountRelationships(AccountRelationships accountRelationships) {
        this.accountRelationships = accountRelationships;
    }

    public void setAccountSex(AccountSex accountSex) {
        this.accountSex = accountSex;
    }

    public void setAccountTitle(AccountTitle accountTitle) {
        this.accountTitle = accountTitle;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    /**
     * Setting any of these to null removes the key from JSON written by a Gson that does not
     * serialize nulls, which is Gson's default.
     */
    public void setAddressSearch(Object addressSearch) {
        this.addressSearch = addressSearch;
    }

    public void setBankAccounts(Object bankAccounts) {
        this.bankAccounts = bankAccounts;
    }

    public void setCommunicationPreferences(Object communicationPreferences) {
        this.communicationPreferences = communicationPreferences;
    }

    public void setContactPersons(Object contactPersons) {
        this.contactPersons = contactPersons;
    }

    /**
     * Returns the contract accounts as parsed from JSON, or null if the key was absent or was
     * later set to null.
     */
    public ContractAccounts getContractAccounts() {
        return contractAccounts;
    }

    public void setContractAccounts(ContractAccounts contractAccounts) {
        this.contractAccounts = contractAccounts;
    }

    public void setCorrespondences(Correspondences correspondences) {
        this.correspondences = correspondences;
    }

    public void setInvoices(Object invoices) {
        this.invoices = invoices;
    }

    public void setOutages(Object outages) {
        this.outages = outages;
    }

    public void setPaymentCards(PaymentCards paymentCards) {
        this.paymentCards = paymentCards;
    }

    public void setPaymentDocuments(PaymentDocuments paymentDocuments) {
        this.paymentDocuments = paymentDocuments;
    }

    public void setServiceNotifications(Object serviceNotifications) {
        this.serviceNotifications = serviceNotifications;
    }

    public void setServiceOrders(Object serviceOrders) {
        this.serviceOrders = serviceOrders;
    }

    public void setStandardAccountAddress(StandardAccountAddress standardAccountAddress) {
        this.standardAccountAddress = standardAccountAddress;
    }

}
