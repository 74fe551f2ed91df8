/*
 * Declares the Retrofit contract the app uses to call its backend OData services, with one method
 * for each HTTP request. Each method returns an unsent Call that does nothing until it is executed
 * or enqueued, and a Call can run only once. Paths have no leading slash, so Retrofit resolves
 * them against the base URL given where the Retrofit instance is built. Entity keys go into the
 * path through @Path, and OData options ($format, $filter, $expand) are either fixed in the
 * annotation or added through @Query. The interface keeps no state, so callers pass Authorization,
 * x-csrf-token and Cookie values on every call that needs them.
 */
package com.sec.alkahraba1.Interfaces;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.ab.models.StationRent;
import com.sec.alkahraba1.ab.models.StationRentSet;
import com.sec.alkahraba1.models.AccountOverview;
import com.sec.alkahraba1.models.AccountSet;
import com.sec.alkahraba1.models.AccountsRespAdapter;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.AcctAddrIndEmailsResult;
import com.sec.alkahraba1.models.AcctAddrIndMobPhonesResult;
import com.sec.alkahraba1.models.AcctAddrIndPhonesResult;
import com.sec.alkahraba1.models.ActivateInstallmentPlanPayLoad;
import com.sec.alkahraba1.models.AddressModelRespAdapter;
import com.sec.alkahraba1.models.BPBalanceRespAdapter;
import com.sec.alkahraba1.models.BPContractAccountBalanceSetRespAdapter;
import com.sec.alkahraba1.models.BankAccountRespAdapter;
import com.sec.alkahraba1.models.BankAccounts;
import com.sec.alkahraba1.models.BankAccountsRespAdapter;
import com.sec.alkahraba1.models.BillCalculator;
import com.sec.alkahraba1.models.BillEstimateRespAdapter;
import com.sec.alkahraba1.models.BillHistoryConsumptionSetRespAdapter;
import com.sec.alkahraba1.models.BillHistoryHdrSetRespAdapter;
import com.sec.alkahraba1.models.BillHistoryPaymentSetRespAdapter;
import com.sec.alkahraba1.models.BreakerCapacity;
import com.sec.alkahraba1.models.BuildingPropertys;
import com.sec.alkahraba1.models.BuildingPropertysRespAdapter;
import com.sec.alkahraba1.models.COHeaderSet;
import com.sec.alkahraba1.models.COHeaderSetRespAdapter;
import com.sec.alkahraba1.models.COOSetRespAdapter;
import com.sec.alkahraba1.models.COPremiseSearchSetRespAdapter;
import com.sec.alkahraba1.models.CategoryComplaint;
import com.sec.alkahraba1.models.CheckWelfareRefundAvailable;
import com.sec.alkahraba1.models.ComplaintsCategoryAdapter;
import com.sec.alkahraba1.models.ConfigurationRespAdapter;
import com.sec.alkahraba1.models.ConsumptionGenrateSet;
import com.sec.alkahraba1.models.ConsumptionGenrateSetRespAdapter;
import com.sec.alkahraba1.models.ConsumptionHistoryRespAdapter;
import com.sec.alkahraba1.models.ContactPersonSet;
import com.sec.alkahraba1.models.ContactPersonSetRespAdapter;
import com.sec.alkahraba1.models.ContractAccountDetailAdapter;
import com.sec.alkahraba1.models.ContractAccountInfoAdapter;
import com.sec.alkahraba1.models.ContractAccountRespAdapter;
import com.sec.alkahraba1.models.CountriesModelSetRespAdapter;
import com.sec.alkahraba1.models.CurrentUser;
import com.sec.alkahraba1.models.CurrentUserRespAdapter;
import com.sec.alkahraba1.models.CustomerSuggestionSet;
import com.sec.alkahraba1.models.DeactivateInstallmentPlans;
import com.sec.alkahraba1.models.FBPUnSubscribe;
import com.sec.alkahraba1.models.FileUploadMobileSet;
import com.sec.alkahraba1.models.FixedBillAttachmentResp;
import com.sec.alkahraba1.models.FixedBillList;
import com.sec.alkahraba1.models.FixedBillWOL;
import com.sec.alkahraba1.models.FixedVsActualRespAdapter;
import com.sec.alkahraba1.models.FixedbillPayLoad;
import com.sec.alkahraba1.models.FixedbillWOLPayLoad;
import com.sec.alkahraba1.models.GetComplaintTypes;
import com.sec.alkahraba1.models.GetContractAccountsAdapter;
import com.sec.alkahraba1.models.GetTawasulComplaint;
import com.sec.alkahraba1.models.GetTawasulComplaintDetails;
import com.sec.alkahraba1.models.GetUDSRequestNoAdapter;
import com.sec.alkahraba1.models.GetWelfareRefund;
import com.sec.alkahraba1.models.HomeDashboardRespAdaptor;
import com.sec.alkahraba1.models.InstallmentPlansDetails;
import com.sec.alkahraba1.models.InstallmentPlansList;
import com.sec.alkahraba1.models.MCContractsRespAdapter;
import com.sec.alkahraba1.models.MIMOValidationRespAdapter;
import com.sec.alkahraba1.models.MessageCenter;
import com.sec.alkahraba1.models.MobileConfigAdapter;
import com.sec.alkahraba1.models.MoveOutSetRespAdapter;
import com.sec.alkahraba1.models.NonSaudiSetRespAdapter;
import com.sec.alkahraba1.ab.utils.JsonMaps;
import com.sec.alkahraba1.models.ParkedDocuments;
import com.sec.alkahraba1.models.ParkedDocumentsResponseAdapter;
import com.sec.alkahraba1.models.PayFortCAListRespAdapter;
import com.sec.alkahraba1.models.PayFortCreditCardRespAdapter;
import com.sec.alkahraba1.models.PayFortResp;
import com.sec.alkahraba1.models.PayFortRespAdapter;
import com.sec.alkahraba1.models.PayLoadTawasulAttachment;
import com.sec.alkahraba1.models.PayLoadTawasulRequest;
import com.sec.alkahraba1.models.PayLoadWelfareRefund;
import com.sec.alkahraba1.models.PayfortBINRespAdapter;
import com.sec.alkahraba1.models.PremiseSearchSetRespAdapter;
import com.sec.alkahraba1.models.PropDeclNotificationRespAdapter;
import com.sec.alkahraba1.models.PropertyDeclToDisownPropertyPOST;
import com.sec.alkahraba1.models.PropertyDisown;
import com.sec.alkahraba1.models.PropertyDisownPayLoad;
import com.sec.alkahraba1.models.RequestDetails;
import com.sec.alkahraba1.models.RequestList;
import com.sec.alkahraba1.models.ResponseAdapter;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.models.SessionIDResp;
import com.sec.alkahraba1.models.SmartMeterConHdrRespAdapter;
import com.sec.alkahraba1.models.SmartMeterReadingRespAdapter;
import com.sec.alkahraba1.models.StdAcAddrResp;
import com.sec.alkahraba1.models.StdAcAddrRespAdapter;
import com.sec.alkahraba1.models.SurveyAnswer;
import com.sec.alkahraba1.models.SurveyPost;
import com.sec.alkahraba1.models.TarrifType;
import com.sec.alkahraba1.models.TawasulTicketDetailsAdapter;
import com.sec.alkahraba1.models.TawasulTicketImageAdapter;
import com.sec.alkahraba1.models.TawasulTicketStatusAdapter;
import com.sec.alkahraba1.models.TwoFactorValidSetResp;
import com.sec.alkahraba1.models.UDSRequestList;
import com.sec.alkahraba1.models.UserAliasResp;
import com.sec.alkahraba1.models.UserCredentialResetUsingEmailResp;
import com.sec.alkahraba1.models.UserCredentialResetUsingIDSetResp;
import com.sec.alkahraba1.models.UserDeviceSetResp;
import com.sec.alkahraba1.models.UserOTPSetResponse;
import com.sec.alkahraba1.models.UserRequestActivationRequestCollectionBody;
import com.sec.alkahraba1.models.UserRequestCollection;
import com.sec.alkahraba1.models.UserRequestCollectionResp;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MyApiEndpointInterface {

    @POST("ZUMC_ERP_UTILITIES_UMC_URM/GetUserRequest?$format=json")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest"
    })
    Call<UserRequestCollectionResp> postGetUserRequest(@Query("IdType") String idType , @Query("IdNumber") String idNumber);


    /**
     * Declares no headers or parameters, so the request carries only what the HTTP client adds on
     * its own. It asks for JSON through $format in the URL, not through an Accept header.
     */
    @GET("IWBEP/USERMANAGEMENT/CurrentUser?$format=json")
     Call<CurrentUserRespAdapter> getCurrentUser();

    /**
     * Retrofit percent-encodes the username, including '/' and '%', but leaves a single quote
     * unchanged. The value therefore must not contain a quote, because the OData key is delimited
     * by quotes. The CurrentUser body is serialized by the converter installed on the Retrofit
     * builder, and the response is parsed into the same adapter type that getCurrentUser returns.
     */
    @PUT("IWBEP/USERMANAGEMENT/CredentialCollection('{username}')")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<CurrentUserRespAdapter> putCredentialCollection(@Header("x-csrf-token") String csrf,
                                                         @Path(value="username") String username,
                                                         @Body CurrentUser CurrentUserData);

    /**
     * The Java parameter names do not match the query names. The first argument is sent as
     * IdNumber and the second as MobileNumber, so callers must pass arguments by position, not by
     * what the names suggest.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/SendOTP")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserOTPSetResponse> postSendOTP(@Query("IdNumber") String mobNumber,
                                         @Query("MobileNumber") String userID,@Query("ProcessType") String ProcessType);

    /**
     * Takes the whole registration request as a JSON body and returns the same response type that
     * the query-only URM calls such as postGetUserRequest use.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/UserRequestCollection")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserRequestCollectionResp> postUserRequestCollection(@Body UserRequestCollection UserRequest );


    /**
     * The entity key is fixed in the template, so this call always reads the same configuration
     * record. The static Content-Type value has a trailing space; Retrofit trims header values
     * when it parses them, and on a GET the value is sent as a plain header.
     */
    @GET("ZUMC_ERP_URM_SRV/MobileConfigSet('03')")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json "
    })
    Call<MobileConfigAdapter> getMobileConfigSet();

    /**
     * Reads the whole country collection with no filter or paging, so the result size depends
     * entirely on what the service holds.
     */
    @GET("ZUMC_ERP_URM_SRV/CountrySet?$format=json")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<CountriesModelSetRespAdapter> getCountrySet();

    /**
     * Adds Authorization and x-csrf-token to the plain OTP call and also sends SessionId. As with
     * postSendOTP, the first query argument is sent as IdNumber and the second as MobileNumber.
     * The JSONObject result type depends on the converter registered on the Retrofit builder.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/SendOTP2F")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<JSONObject> postSendOTP2F(@Header("Authorization") String authorization,
                                                                             @Header("x-csrf-token") String csrf, @Query("IdNumber") String mobNumber,
                                   @Query("MobileNumber") String userID,@Query("ProcessType") String ProcessType,
                                   @Query("SessionId") String sessionID);

    /**
     * Sends only IdNumber, taken from the userID argument. Like the other URM calls it carries no
     * Authorization header.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/SendOTPRayah")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserOTPSetResponse> postSendOTPRayah(@Query("IdNumber") String userID);

    /**
     * Declares no headers or parameters and asks for JSON through the fixed $format option. The
     * SessionIDResp it returns is parsed by the builder's converter.
     */
    @GET("ZUMC_GW_UTILITY_SRV/GetSessionID?$format=json")
     Call<SessionIDResp> getSessionID();

    /**
     * Sends two headers and five query values. Retrofit appends the query values in declaration
     * order: IdNumber, MobileNumber, OTP, SessionId, DeviceID. A null DeviceID (or any other null
     * value) leaves that parameter out of the URL instead of sending an empty one.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/Validate2FOTP")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<TwoFactorValidSetResp> postValidate2FOTP(@Header("Authorization") String authorization,
                                                  @Header("x-csrf-token") String csrf,
                                                  @Query("IdNumber") String IdNumber,
                                   @Query("MobileNumber") String MobileNumber,
                                                  @Query("OTP") String OTP,
                                   @Query("SessionId") String SessionId,
                                                  @Query("DeviceID") String DeviceID);

    /**
     * NationalID goes out as IdNumber and DOB as Birthday. A caller can pass null for
     * PassportNumber (or any other field) to leave it out of the query string.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/CheckExistingCustomer")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserRequestCollectionResp> postCheckExistingCustomer(@Query("IdType") String idType ,
                                                              @Query("IdNumber") String NationalID,
                                                              @Query("Birthday") String DOB,
                                                              @Query("OTP") String OTP,
                                                              @Query("PassportNumber") String PassportNumber);

    /**
     * Content-Type and Accept are dynamic headers here, not static ones. Retrofit parses a dynamic
     * Content-Type as a media type and fails to build the request if the value is malformed; a
     * null value skips the header. The boolean is written as "true" or "false".
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/SaveUserDeviceInfo?$format=json")
     Call<UserDeviceSetResp> postSaveUserDeviceInfo(@Header("Authorization") String authorization,
                                                                          @Header("x-csrf-token") String csrf,
                                                                          @Header("Content-Type") String ContentType,
                                                                          @Header("accept") String Accept,
                                                                          @Query("DeviceID") String DeviceID,
                                                   @Query("DeviceType") String DeviceType,
                                                   @Query("FCMID") String FCMID,
                                                   @Query("DirectActivation") boolean DirectActivation);

    /**
     * Mirrors postCheckExistingCustomer for organizations. It sends IssueDate in place of Birthday
     * and PassportNumber and returns the same response type.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/CheckExistingOrganization")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserRequestCollectionResp> postCheckExistingOrganization(@Query("IdType") String idType ,
                                                              @Query("IdNumber") String NationalID,
                                                              @Query("OTP") String OTP,
                                                                  @Query("IssueDate") String IssueDate);


    /**
     * Has no $format option, so JSON is requested only through the static Accept header. Unlike
     * most methods here, bpid comes before the Authorization argument.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{bpid}')/AccountOverviews")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<AccountOverview> AccountOverviews(@Path(value="bpid") String bpid , @Header("Authorization") String Authorization);

    /**
     * Follows the same pattern as AccountOverviews: the bpid key goes in the path and the format
     * comes from the Accept header. The result is parsed into the dashboard adapter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/HomeDashboards('{bpid}')")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<HomeDashboardRespAdaptor> getHomeDashboards(@Path(value="bpid") String bpid , @Header("Authorization") String Authorization);

    /**
     * The fixed $expand=ContractAccounts makes the server inline the account's contract accounts
     * in one response. Note that Authorization comes first and the key second, the reverse of
     * AccountOverviews.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{TNumber}')?$format=json&$expand=ContractAccounts")
    Call<GetContractAccountsAdapter> GetMyAccounts(@Header("Authorization") String Authorization , @Path(value = "TNumber") String TNumber);

    /**
     * Sends x-csrf-token on a GET alongside Authorization. The category list comes from the URM
     * root, not the utilities root used by GetRequestCategory.
     */
    @GET("ZUMC_ERP_URM_SRV/RequestCategorySet?$format=json")
    @Headers({"Accept: application/json"})
     Call<CategoryComplaint> GetRequestAlkahrabaFriendCategory(@Header("Authorization") String Authorization,
                                                                            @Header("x-csrf-token") String csrf);

    /**
     * Uses the same Accounts key pattern as GetMyAccounts but expands UDSRequestSet, so the same
     * path returns different nested data depending on the fixed expansion.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{TNumber}')?$format=json&$expand=UDSRequestSet")
    Call<GetUDSRequestNoAdapter> GetMyUDSRequest(@Header("Authorization") String Authorization , @Path(value = "TNumber") String TNumber);


    /**
     * The caller builds the full OData $filter expression, and Retrofit percent-encodes it as one
     * query value. Passing null removes the filter and asks for the unfiltered set.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillHistoryCASet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
     Call<ResponseAdapter> getBillHistoryCASet(@Header("Authorization") String Authorization , @Query("$filter") String $filter);

    /**
     * Combines the fixed $format=json with a caller-built $filter. The address search criteria
     * live entirely in that filter string.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/AddressSearchSet?$format=json")
     Call<AddressModelRespAdapter> getAddressSearchSet(@Header("Authorization") String Authorization , @Query("$filter") String $filter);

    /**
     * The contract account is placed inside quotes in the key, so it must not contain a single
     * quote. The caller chooses which navigation properties to inline through $expand; null drops
     * the option and returns the header alone.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillHistoryHeaderSet(ContractAccount='{contractac}')")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<BillHistoryHdrSetRespAdapter> getBillHistoryHeaderSet(@Path(value="contractac") String CA,
                                                            @Query("$expand") String $expand,@Header("Authorization") String Authorization);

    /**
     * Reads consumption history rows selected by a caller-built $filter. Authorization comes first
     * here, unlike getBillHistoryHeaderSet.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillHistoryConsumptionSet?$format=json")
    Call<BillHistoryConsumptionSetRespAdapter> getBillHistoryConsumptionSet( @Header("Authorization") String Authorization,@Query("$filter") String $filter);

    /**
     * Same shape as getBillHistoryConsumptionSet, but reads the payment history set.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillHistoryPaymentSet?$format=json")
    Call<BillHistoryPaymentSetRespAdapter> getBillHistoryPaymentSet( @Header("Authorization") String Authorization,@Query("$filter") String $filter);

    /**
     * Sends exactly the same request as getBillHistoryCASet; only the declared result type
     * differs, so the choice decides how the body is converted.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillHistoryCASet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<JSONObject> getBillHistoryCASet1( @Header("Authorization") String Authorization,@Query("$filter") String $filter);

    /**
     * The caller-supplied $expand is appended after $format=json. This overload takes three
     * strings and is chosen over the two-argument getAccounts by its argument count.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{bpid}')?$format=json")
    Call<AccountsResponseAdapter> getAccounts(@Path(value="bpid") String bpid,
                              @Query("$expand") String $expand,@Header("Authorization") String Authorization);

    /**
     * Reads the Accounts collection with no key, sending x-csrf-token on a GET. The two-string
     * signature separates it from the keyed three-argument overload.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts?$format=json")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<AccountsRespAdapter> getAccounts(
                                          @Header("x-csrf-token") String csrf,
                                          @Header("Authorization") String Authorization);

    /**
     * Follows the AccountBPBalance navigation from one account and returns its balance set.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{bpid}')/AccountBPBalance?$format=json")
    Call<BPContractAccountBalanceSetRespAdapter> getAccountBPBalance(@Path(value="bpid") String bpid,
                                                                     @Header("Authorization") String Authorization);

    /**
     * Follows the ContractAccounts navigation from one account. It returns the same data
     * GetMyAccounts inlines through $expand, but as a separate request.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{bpid}')/ContractAccounts?$format=json")
    Call<ContractAccountRespAdapter> getContractAccounts(@Path(value="bpid") String bpid,
                                                         @Header("Authorization") String Authorization);

    /**
     * Returns the account's standard address. Its response model StdAcAddrResp is reused as the
     * request body of putAccountAddresses.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{bpid}')/StandardAccountAddress?$format=json")
    Call<StdAcAddrRespAdapter> getStandardAccountAddress(@Path(value="bpid") String bpid,
                                                         @Header("Authorization") String Authorization);

    /**
     * The result is the nested Root type of JsonMaps, so the converter maps the response straight
     * into that holder.
     */
    @GET("ZUMC_ERP_URM_SRV/OfficeLocationSet?$format=json")
     Call<JsonMaps.Root> OfficeLocationSet(@Header("Authorization") String Authorization);

    /**
     * This overload fixes Accept and Content-Type statically and serializes a typed AccountSet. It
     * is told apart from the six-argument overload by its argument count.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<JSONObject> postAccounts(@Header("Authorization") String authorization,
                                                                    @Header("x-csrf-token") String csrf,
                                                                    @Body AccountSet data);
    /**
     * This overload passes Content-Type, Accept and Cookie per call and sends a raw Gson
     * JsonObject. The caller therefore controls the exact JSON shape and media type. A malformed
     * Content-Type makes Retrofit fail while building the request.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts")
    Call<JSONObject> postAccounts(@Header("Authorization") String authorization,
                                  @Header("x-csrf-token") String csrf,
                                  @Header("Content-Type") String ContentType,
                                  @Header("accept") String Accept,
                                  @Header("Cookie") String Cookie,
                                                                   @Body JsonObject  AccountsData
    );

    /**
     * Addresses one phone entry by the two-part key of account and sequence number. A DELETE has
     * no body, so the dynamic Content-Type is sent only as a plain header.
     */
    @DELETE("ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddressIndependentPhones(AccountID='{bpid}',SequenceNo='{seqno}')")
    Call<JSONObject> delAccountAddressIndependentPhones(@Path(value="bpid") String bpid,
                                                                         @Path(value="seqno") String seqno,
                                                                                 @Header("Authorization") String authorization,
                                                                                 @Header("x-csrf-token") String csrf,
                                                                                @Header("Content-Type") String ContentType,
                                                                                @Header("accept") String Accept,
                                                                                @Header("Cookie") String Cookie);

    /**
     * Addresses a property by partner id and building sequence number. Expand lets the caller
     * inline related data, and the x-csrf-token header is sent even though this is a GET.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BuildingPropertys(CcPartnerId='{ccpartnerid}',BldSeqNo='{bldseqno}')?$format=json")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<BuildingPropertysRespAdapter> getBuildingPropertys(@Header("Authorization") String authorization,
                                                                      @Header("x-csrf-token") String csrf,
                                                                     @Path(value="ccpartnerid") String ccpartnerid,
                                                                      @Path(value="bldseqno") String bldseqno,
                                                                      @Query("$expand") String Expand);


    /**
     * The dynamic Content-Type overrides the media type chosen by the converter for the serialized
     * BankAccounts body. A null value leaves the converter's own type in place.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/BankAccounts")
    Call<BankAccountRespAdapter> postBankAccounts(@Header("Authorization") String authorization,
                                                                              @Header("x-csrf-token") String csrf,
                                                                              @Header("Content-Type") String ContentType,
                                                                              @Header("accept") String Accept,
                                                                              @Header("Cookie") String Cookie,
                                                                              @Body BankAccounts  BankAccountsData);


    /**
     * The meter reading goes into the key unquoted and followed by 'm', which OData uses to mark a
     * decimal literal. The caller passes plain numeric text, so "1234.5" becomes
     * CurrentMtrRead=1234.5m. A value with its own suffix or quotes would break the key.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillEstimateSet(Vkont='{vkont}',CurrentMtrRead={currentmtrread}m)?$expand=BillEstimate_SlabInfo")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<BillEstimateRespAdapter> getBillEstimateSet( @Path(value="vkont") String vkont,
                                                                   @Path(value="currentmtrread") String currentmtrread,
                                                                   @Header("Authorization") String Authorization);
    /**
     * Sends the same estimate key as getBillEstimateSet, but to the URM root and with no
     * Authorization parameter. The reading must again be bare numeric text.
     */
    @GET("ZUMC_ERP_URM_SRV/BillEstimateSet(Vkont='{vkont}',CurrentMtrRead={currentmtrread}m)?$expand=BillEstimate_SlabInfo")
    @Headers("Accept: application/json")
    Call<BillEstimateRespAdapter> getBillEstimateSetQS( @Path(value="vkont") String vkont,
                                                      @Path(value="currentmtrread") String currentmtrread);

    /**
     * The date is placed inside an OData datetime literal with the time fixed at midnight. The
     * caller must pass only the date part in yyyy-MM-dd form; for example fromdate "yyyy-MM-dd"
     * yields ConDate=datetime'yyyy-MM-ddT00:00:00'.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/SmartMeterConHeaderSet(Vkont='{vkont}',ConDate=datetime'{fromdate}T00:00:00')?$expand=SMHeader_Consumption")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<SmartMeterConHdrRespAdapter> getSmartMeterConHeaderSet(@Path(value="vkont") String vkont,
                                                                @Path(value="fromdate") String fromdate,
                                                                @Header("Authorization") String Authorization);

    /**
     * Follows the BankAccounts navigation from one account, with an optional caller-supplied
     * $expand.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{bpid}')/BankAccounts?$format=json")
    Call<BankAccountsRespAdapter> getBankAccounts(@Path(value="bpid") String bpid,
                                  @Query("$expand") String $expand,@Header("Authorization") String Authorization);

    /**
     * Follows the ContactPersons navigation. Its item model ContactPersonSet is the body type that
     * putContactPersonSet and postContactPersonSet send.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{bpid}')/ContactPersons?$format=json")
    Call<ContactPersonSetRespAdapter> getContactPersons(@Path(value="bpid") String bpid,
                                              @Header("Authorization") String Authorization);

    /**
     * Updates one contact by the two-part key of organization partner and contact partner. The
     * whole ContactPersonSet is sent as the JSON body.
     */
    @PUT("ZUMC_ERP_UTILITIES_UMC_SRV/ContactPersonSet(OrgBp='{bpid}',Partner='{partner}')")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<JSONObject> putContactPersonSet(     @Path(value="bpid") String bpid,
                                              @Path(value="partner") String partner,
                                              @Header("Authorization") String Authorization,
                                              @Header("x-csrf-token") String csrf,
                                              @Body ContactPersonSet  ContactPersonData
    );

    /**
     * Creates a contact with the same body model used for updates. The key travels inside the body
     * rather than in the path.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/ContactPersonSet")
    @Headers({
             "Accept: application/json",
             "Content-Type: application/json"
    })

    Call<JSONObject> postContactPersonSet(  @Header("Authorization") String authorization,
                                                      @Header("x-csrf-token") String csrf,
                                                      @Body ContactPersonSet ContactPersonSet);

    /**
     * Posts a ConsumptionGenrateSet and reads back a typed adapter, so the server's reply is
     * parsed rather than left as a raw JSON object.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/ConsumptionGenrateSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })

    Call<ConsumptionGenrateSetRespAdapter> postConsumptionGenrateSet(  @Header("Authorization") String authorization,
                                     @Header("x-csrf-token") String csrf,
                                     @Body ConsumptionGenrateSet ConsumptionGenrateSet);

    /**
     * Creates parked documents from a typed body and returns them parsed into
     * ParkedDocumentsResponseAdapter.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/ParkedDocuments")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })

    Call<ParkedDocumentsResponseAdapter> postParkedDocuments(  @Header("Authorization") String authorization,
                                                                     @Header("x-csrf-token") String csrf,
                                                                    @Body ParkedDocuments  parkedDocuments);


    /**
     * The path is only the service root with a trailing slash and names no entity set. What comes
     * back is the root response, not a collection of parked documents.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<JSONObject>  getParkedDocuments(@Header("Authorization") String authorization,
                                                    @Header("x-csrf-token") String csrf);





    /**
     * Same URL as getBillingContractSet and FixedBillingContractSet. This variant adds static
     * headers and parses the reply into InstallmentPlansList; the caller's $filter decides which
     * contracts are returned.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillingContractSet?$format=json")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<InstallmentPlansList> InstallmentBillingContractSet(@Query("$filter") String $filter,@Header("Authorization") String Authorization);

    /**
     * Same request as InstallmentBillingContractSet minus the static headers, with the reply typed
     * as a JSONObject.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillingContractSet?$format=json")
    Call<JSONObject> getBillingContractSet(@Query("$filter") String $filter,@Header("Authorization") String Authorization);

    /**
     * Reads an OTP entity by a three-part quoted key of mobile number, OTP and process type. It
     * sits on the URM root and needs no Authorization.
     */
    @GET("ZUMC_ERP_URM_SRV/SendOTPSet(MobileNumber='{mobno}',OTPNumber='{otp}',ProcessType='{proctype}')?$format=json")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
     Call<SendOTPSetRespAdapter> getAlkahrabaFriendSendOTPSet(@Path(value="mobno") String mobno,
                                                                          @Path(value="otp") String otp,
                                                                           @Path(value="proctype") String proctype);

    /**
     * Uses a five-part key, with every part quoted. Each argument must be free of single quotes,
     * and Retrofit fills placeholders by name regardless of parameter order.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/SendOTPSet(AccountId='{bpid}',MobileNumber='{mobno}',OTPNumber='{otp}',EmailId='{email}',ProcessType='{proctype}')?$format=json")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<SendOTPSetRespAdapter> getSendOTPSet(@Path(value="bpid") String bpid,
                                              @Path(value="mobno") String mobno,
                                              @Path(value="otp") String otp,
                                              @Path(value="email") String email,
                                              @Path(value="proctype") String proctype,
                                              @Header("Authorization") String Authorization,
                                              @Header("x-csrf-token") String csrf);


    /**
     * Creates a mobile-phone entry from AcctAddrIndMobPhonesResult. The PUT counterpart sends the
     * same model once the entry exists.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddressIndependentMobilePhones")
    Call<JSONObject> postAccountAddressIndependentMobilePhones(@Header("Authorization") String authorization,
                                                     @Header("x-csrf-token") String csrf,
                                                               @Header("Content-Type") String ContentType,
                                                               @Header("accept") String Accept,
                                                               @Header("Cookie") String Cookie,
                                                               @Body AcctAddrIndMobPhonesResult AcctAddrIndMobPhonesResultData);

    /**
     * Creates an e-mail entry, with Content-Type, Accept and Cookie supplied per call like the
     * other address-independent writes.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddressIndependentEmails")
    Call<JSONObject> postAccountAddressIndependentEmails(@Header("Authorization") String authorization,
                                                         @Header("x-csrf-token") String csrf,
                                                         @Header("Content-Type") String ContentType,
                                                         @Header("accept") String Accept,
                                                         @Header("Cookie") String Cookie,
                                                         @Body AcctAddrIndEmailsResult AcctAddrIndEmailsResultData);

    /**
     * Updates one e-mail entry addressed by account and sequence number and sends the same model
     * used to create it.
     */
    @PUT("ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddressIndependentEmails(AccountID='{bpid}',SequenceNo='{seqno}')")
    Call<JSONObject> putAccountAddressIndependentEmails(@Path(value="bpid") String bpid,
                                                              @Path(value="seqno") String seqno,
                                                              @Header("Authorization") String authorization,
                                                              @Header("x-csrf-token") String csrf,
                                                              @Header("Content-Type") String ContentType,
                                                              @Header("accept") String Accept,
                                                              @Header("Cookie") String Cookie,
                                                              @Body AcctAddrIndEmailsResult  AcctAddrIndEmailsResultData);

    /**
     * Updates one mobile-phone entry by account and sequence number, mirroring
     * putAccountAddressIndependentEmails.
     */
    @PUT("ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddressIndependentMobilePhones(AccountID='{bpid}',SequenceNo='{seqno}')")
    Call<JSONObject> putAccountAddressIndependentMobilePhones(@Path(value="bpid") String bpid,
                                                            @Path(value="seqno") String seqno,
                                                            @Header("Authorization") String authorization,
                                                            @Header("x-csrf-token") String csrf,
                                                            @Header("Content-Type") String ContentType,
                                                            @Header("accept") String Accept,
                                                            @Header("Cookie") String Cookie,
                                                            @Body AcctAddrIndMobPhonesResult  AcctAddrIndMobPhonesResultData);

    /**
     * Sends an AccountsResponseAdapter, the same model getAccounts returns, as the update body. A
     * caller can therefore read, change and write back one object.
     */
    @PUT("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts('{bpid}')")
    Call<JSONObject> putAccounts(@Path(value="bpid") String bpid,
                                                @Header("Authorization") String authorization,
                                                @Header("x-csrf-token") String csrf,
                                                @Header("Content-Type") String ContentType,
                                                @Header("accept") String Accept,
                                                @Header("Cookie") String Cookie,
                                                @Body AccountsResponseAdapter  AccountsResponseAdapterData);

    /**
     * Sends a raw Gson JsonObject, so the fields written to PersonalInfoSet are whatever the
     * caller puts into it.
     */
    @PUT("ZUMC_ERP_UTILITIES_UMC_SRV/PersonalInfoSet('{bpid}')")
    Call<JSONObject> putPersonalInfoSet(@Path(value="bpid") String bpid,
                                                      @Header("Authorization") String authorization,
                                                      @Header("x-csrf-token") String csrf,
                                                      @Header("Content-Type") String ContentType,
                                                      @Header("accept") String Accept,
                                                      @Header("Cookie") String Cookie,
                                                      @Body JsonObject  PersonalInfoData);

    /**
     * Creates a landline entry. The DELETE and PUT methods later address it by account and
     * sequence number.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddressIndependentPhones")
    Call<JSONObject> postAccountAddressIndependentPhones(@Header("Authorization") String authorization,
                                                               @Header("x-csrf-token") String csrf,
                                                               @Header("Content-Type") String ContentType,
                                                               @Header("accept") String Accept,
                                                               @Header("Cookie") String Cookie,
                                                               @Body AcctAddrIndPhonesResult  AcctAddrIndPhonesResultData);


    /**
     * Updates one landline entry. It takes the same key and header arguments as
     * delAccountAddressIndependentPhones, plus the body.
     */
    @PUT("ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddressIndependentPhones(AccountID='{bpid}',SequenceNo='{seqno}')")
    Call<JSONObject> putAccountAddressIndependentPhones(@Path(value="bpid") String bpid,
                                                             @Path(value="seqno") String seqno,
                                                             @Header("Authorization") String authorization,
                                                             @Header("x-csrf-token") String csrf,
                                                             @Header("Content-Type") String ContentType,
                                                             @Header("accept") String Accept,
                                                             @Header("Cookie") String Cookie,
                                                             @Body AcctAddrIndPhonesResult  AcctAddrIndPhonesResultData);

    /**
     * Addresses one address by account and address id and sends the StdAcAddrResp model that
     * getStandardAccountAddress returns.
     */
    @PUT("ZUMC_ERP_UTILITIES_UMC_SRV/AccountAddresses(AccountID='{bpid}',AddressID='{addrid}')")
    Call<JSONObject> putAccountAddresses(@Path(value="bpid") String bpid,
                                                @Path(value="addrid") String addrid,
                                                @Header("Authorization") String authorization,
                                                @Header("x-csrf-token") String csrf,
                                                @Header("Content-Type") String ContentType,
                                                @Header("accept") String Accept,
                                                @Header("Cookie") String Cookie,
                                                @Body StdAcAddrResp  AddrResultData);

    /**
     * Removes one stored card by token name and partner number. The x-csrf-token and Authorization
     * headers are both passed per call.
     */
    @DELETE("ZUMC_ERP_UTILITIES_UMC_SRV/PayFortCreditCardSet(TokenName='{tokenname}',PartnerNo='{partnerno}')")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<JSONObject> delPayFortCreditCardSet(@Path(value="tokenname") String tokenname,
                                                  @Path(value="partnerno") String partnerno,
                                                             @Header("Authorization") String Authorization,
                                                             @Header("x-csrf-token") String csrf);

    /**
     * The second key part is fixed in the template, so callers supply only the contract account.
     * It has no Authorization parameter, unlike getBillHistoryHeaderSet on the utilities root.
     */
    @GET("ZUMC_ERP_URM_SRV/BillHistoryHeaderSet(ContractAccount='{contractac}',EncryptCA='')?$format=json")
     Call<BillHistoryHdrSetRespAdapter> getBillHistoryHeaderSetQS(@Path(value="contractac") String CA,
                                                                @Query("$expand") String $expand);
    /**
     * Reads the full breaker capacity list in one call, with only the Authorization header.
     */
    @GET("ZUMC_ERP_URM_SRV/BreakerCapacitySet?$format=json")
     Call<BreakerCapacity> BreakerCapacity(@Header("Authorization") String Authorization);

    /**
     * Only Connection is fixed. JSON is requested through $format, and the caller's $filter
     * selects the ownership rows.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/COOwnershipSet?$format=json")
    @Headers({
            "Connection: keep-alive"
    })
    Call<COOSetRespAdapter> getCOOwnershipSet(@Header("Authorization") String Authorization ,
                                                                            @Query("$filter") String $filter);

    /**
     * Sends a single e-mail query value with no body; the reply is parsed into
     * UserCredentialResetUsingEmailResp.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/ResetUserCredentialUsingEmail")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserCredentialResetUsingEmailResp> postResetUserCredentialUsingEmail(@Query("UserEmailID") String email);

    /**
     * Pairs the e-mail with an OTP and returns the same response type as the other URM
     * user-request calls.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/ResetUserCredentialUsingEmailSMS")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserRequestCollectionResp> postResetUserCredentialUsingEmailSMS(@Query("Email") String email,
                                                                         @Query("OTP") String OTP);

    /**
     * Starts a reset by id number and user category and returns its own set response type.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/ResetUserCredentialUsingID")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserCredentialResetUsingIDSetResp> postResetUserCredentialUsingID(@Query("IdNumber") String idNumber,
                                                                           @Query("UserCategory") String UserCategory);

    /**
     * Adds the OTP to the id-based reset, with query values appended in the order IdNumber, OTP,
     * UserCategory.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/ResetUserCredentialUsingIDSMS")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserRequestCollectionResp> postResetUserCredentialUsingIDSMS(@Query("IdNumber") String idNumber,
                                                                      @Query("OTP") String OTP,
                                                                      @Query("UserCategory") String UserCategory);

    /**
     * Sends id number and user category only, with no OTP, unlike postOnlineOTPActivation.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/OnlineEmailActivation")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserRequestCollectionResp> postOnlineEmailActivation(@Query("IdNumber") String idNumber,
                                                              @Query("UserCategory") String UserCategory);

    /**
     * Same query shape as postResetUserCredentialUsingIDSMS, sent to the activation endpoint.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/OnlineOTPActivation")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserRequestCollectionResp> postOnlineOTPActivation(@Query("IdNumber") String idNumber,
                                                            @Query("OTP") String OTP,
                                                            @Query("UserCategory") String UserCategory);

    /**
     * Searches premises for the CO flow using a caller-built $filter and the fixed $format.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/COPremiseSearchSet?$format=json")
     Call<COPremiseSearchSetRespAdapter> getCOPremiseSearchSet(@Header("Authorization") String Authorization ,
                                                               @Query("$filter") String $filter);

    /**
     * Posts a COHeaderSet body with four static headers, and the reply is parsed into the matching
     * adapter.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/COHeaderSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<COHeaderSetRespAdapter> postCOHeaderSet(@Header("Authorization") String authorization,
                                                  @Header("x-csrf-token") String csrf,
                                                  @Body COHeaderSet CO);

    /**
     * Creates a building property. getBuildingPropertys later reads it back by partner id and
     * sequence number.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/BuildingPropertys")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<BuildingPropertysRespAdapter> postBuildingPropertys(@Header("Authorization") String authorization,
                                                                      @Header("x-csrf-token") String csrf,
                                                                      @Body BuildingPropertys BuildingPropertysData);

    /**
     * Has no $format option, so JSON is requested through the Accept header. Results are selected
     * by the caller's filter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/PremiseSearchSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
     Call<PremiseSearchSetRespAdapter> getPremiseSearchSet(@Header("Authorization") String Authorization ,
                                                           @Query("$filter") String $filter);

    /**
     * Declares no Authorization parameter, so the filter alone selects the readings, carried by
     * whatever the client adds.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/SmartMeterReadingSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<SmartMeterReadingRespAdapter> getSmartMeterReadingSet( @Query("$filter") String $filter);
    /**
     * Passes Vkont and Partner as query parameters instead of a filter. The reply uses the same
     * adapter as getSmartMeterReadingSet.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/GetMRHistory")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<SmartMeterReadingRespAdapter> getMRHistory( @Query("Vkont") String Vkont ,
                                                     @Query("Partner") String Partner);
    /**
     * Sends the same request as getUserRefereneSet1 and GetTawasulCom. The two-string signature
     * separates it from the three-argument keyed overload.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/UserRefereneSet?$format=json")
    Call<RequestList> getUserRefereneSet(@Query("$filter") String $filter,@Header("Authorization") String Authorization);

    /**
     * The fixed $expand=SlabInfoSet inlines the slab rows with each calculator entry. The caller's
     * filter picks which entries.
     */
    @GET("ZUMC_ERP_URM_SRV/BillCalculatorSet?$format=json&$expand=SlabInfoSet")
    Call<BillCalculator> BillCalculatorSet(@Header("Authorization") String Authorization ,
                                                      @Query("$filter") String $filter);

    /**
     * ReqCat is passed as a query value, so the caller must format it the way the service expects,
     * quotes included if required.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/GetRequestCategory?$format=json")
    Call<CategoryComplaint> GetRequestCategory(@Header("Authorization") String Authorization ,
                                               @Query("ReqCat") String ReqCat);

    /**
     * Reads the complaint type list with only Authorization.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/ComplaintTypesSet?$format=json")
    Call<GetComplaintTypes> GetComplaintTypes(@Header("Authorization") String Authorization );

    /**
     * Sends four identifying values as query parameters. Any null value is left out of the URL.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/GetWelfareRefund?$format=json")
    Call<GetWelfareRefund> GetWelfareRefund(@Header("Authorization") String Authorization ,
                                               @Query("PartnerNo") String PartnerNo,
                                            @Query("IDNo") String IDNo,
                                            @Query("ContractAccount") String ContractAccount,
                                            @Query("IBAN") String IBAN);

    /**
     * Sends ReqCat already percent-encoded as a pair of single quotes in the annotation, so no
     * category is supplied by the caller.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/GetRequestCategory?$format=json&ReqCat=%27%27")
    Call<ComplaintsCategoryAdapter> GetComplaintsCategory(@Header("Authorization") String Authorization);

    /**
     * Posts the refund payload with Authorization, x-csrf-token and Cookie passed per call. The
     * reply is kept as a Gson JsonObject.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/WelfareRefundSet")
    @Headers({
            "Accept: application/json"
    })
    Call<JsonObject> WelfareRefundSet( @Header("Authorization") String Authorization,
                                                               @Header("x-csrf-token") String csrf,
                                                               @Header("Cookie") String Cookie,
                                                               @Body PayLoadWelfareRefund Data);

    /**
     * The URM version of GetRequestCategory, with no Authorization and no $format; JSON is asked
     * for through Accept.
     */
    @GET("ZUMC_ERP_URM_SRV/GetRequestCategory")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<CategoryComplaint> getRequestCategory(@Query("ReqCat") String ReqCat);



    /**
     * Identical request to getUserRefereneSet with a filter. A distinct name avoids depending on
     * overload resolution.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/UserRefereneSet?$format=json")
    Call<RequestList> getUserRefereneSet1(@Query("$filter") String $filter,@Header("Authorization") String Authorization);

    /**
     * Reads one request by its quoted key with an optional caller-supplied $expand. This overload
     * is chosen by its three arguments.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/UserRefereneSet('{reqno}')?$format=json")
    Call<RequestDetails> getUserRefereneSet(@Path(value="reqno") String reqno , @Query("$expand") String $expand,
                                             @Header("Authorization") String Authorization);

    /**
     * Same key as getUserRefereneSet but with UserRequest expansion fixed in the URL, so the
     * caller passes only the id.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/UserRefereneSet('{ID}')?$format=json&$expand=UserRequest")
    Call<RequestDetails> UserRefereneSet(@Path(value="ID") String id,
                                            @Header("Authorization") String Authorization);

    /**
     * The key is composite, so the record is addressed by process type as well as request number.
     * Retrofit fills placeholders by name, so the declared parameter order differs from the
     * template order without effect.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/UserRefereneSet(ProcessType='{ProcessType}',UserRequestNo='{ID}')?$expand=UDSRequestAccounts,UDSTimelineSteps")
    @Headers("Accept: application/json")
    Call<UDSRequestList> getUDSTimeline_New(@Path(value="ID") String id,
                                                        @Path(value="ProcessType") String ProcessType,
                                                             @Header("x-csrf-token") String csrf);

    /**
     * $format is a caller-supplied query value here, not fixed, so passing null leaves it out and
     * the reply format falls to the server's default. Five query values are sent, followed by
     * three headers.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/DeactivateInstallmentPlan")
     Call<DeactivateInstallmentPlans> DeactivateInstallmentPlan(  @Query("$format") String $format,
                                                                 @Query("InstPlanNo") String InstPlanNo,
                                                                 @Query("AccountID") String AccountID,
                                                                 @Query("RequestFrom") String RequestFrom,
                                                                 @Query("ContractAccount") String ContractAccount,
                                                                     @Header("Authorization") String Authorization,
                                                                     @Header("x-csrf-token") String csrf,
                                                                     @Header("Cookie") String Cookie);



    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/DirectActivation")
    Call<UserRequestCollectionResp> postDirectActivation(@Query("IdType") String IdType,
                                                                            @Query("IdNumber") String idNumber);

    /**
     * Same composite key as getUDSTimeline_New, expanding UserRequest. It returns the
     * RequestDetails type that the single-key lookups also use.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/UserRefereneSet(ProcessType='{ProcessType}',UserRequestNo='{ID}')?$expand=UserRequest")
    @Headers("Accept: application/json")
    Call<RequestDetails> UserRefereneSet_New(@Path(value="ID") String id,
                                                                  @Path(value="ProcessType") String ProcessType,
                                                                  @Header("x-csrf-token") String csrf);



    /**
     * The X-Requested-With value is supplied per call instead of being fixed. The body comes first
     * in the signature.
     */
    @POST("ZUMC_ERP_URM_SRV/TawasulRequestSet")
    @Headers("Accept: application/json")
     Call<JsonObject> AlkahrabaFriendRequestSet(@Body PayLoadTawasulRequest Data,@Header("X-Requested-With") String XRequested);

    /**
     * Sends three identifiers as query values to a function import and returns the shared
     * validation adapter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/CollectiveCheck?$format=json")
    Call<MIMOValidationRespAdapter> getCollectiveCheck(@Header("Authorization") String Authorization ,
                                                        @Query("PartnerNo") String PartnerNo,
                                                        @Query("Premise") String Premise,
                                                       @Query("ContractAccount") String ContractAccount);

    /**
     * Reads one defaults record keyed by a quoted flag, parsed with the same adapter as the
     * validation calls.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/DefaultValuesSet('{initflag}')?$format=json")
    Call<MIMOValidationRespAdapter> getDefaultValuesSet(@Path(value="initflag") String initflag,
                                                        @Header("Authorization") String Authorization);

    /**
     * Sends five query values. Each one is text the caller must format as the service expects,
     * including the date.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/MIMOValidation?$format=json")
    Call<MIMOValidationRespAdapter> getMIMOValidation(@Header("Authorization") String Authorization ,
                                                       @Query("Date") String Date,
                                                       @Query("MIMOType") String MIMOType,
                                                      @Query("Premise") String Premise,
                                                      @Query("WorkingDayCheck") String WorkingDayCheck,
                                                      @Query("AccelarateFlag") String AccelarateFlag);

    /**
     * Has no Authorization parameter. The two query values are appended to the path in declaration
     * order.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/CheckBP?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<MIMOValidationRespAdapter> getCheckBP(@Query("PartnerNo") String PartnerNo ,
                                                      @Query("Premise") String Premise);

    /**
     * A GET that carries the VAT number as a query value; the reply is typed as a JSONObject.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/AddVATNumber?$format=json")
    Call<JSONObject> getAddVATNumber(@Header("Authorization") String Authorization ,
                                               @Query("PartnerNo") String PartnerNo,
                                     @Query("VATNumber") String VATNumber);

    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/DeclarationAttachments(CcPartnerId='{ccpartnerid}',DocType='{doctype}',RefNo='{refno}',NotifNo='{notifno}',ContractAccount='{contractac}')/$value")
    @Headers({
            "Connection: keep-alive"
    })
     Call<ResponseBody> getDeclarationAttachments(@Path(value="ccpartnerid") String ccpartnerid,
                                                                    @Path(value="doctype") String doctype,
                                                              @Path(value="refno") String refno,
                                                              @Path(value="notifno") String notifno,
                                                              @Path(value="contractac") String contractac,
                                                              @Header("Authorization") String Authorization);

    /**
     * The slug header passes a name alongside the uploaded media. The dynamic Content-Type
     * replaces the converter's media type for the serialized body.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/DeclarationAttachments")
    @Headers({
            "Accept: application/json",
            "Connection: keep-alive"
    })
    Call<JSONObject> postDeclarationAttachments(@Header("Content-Type") String ContentType,
                                                @Header("Authorization") String Authorization,
                                                @Header("x-csrf-token") String csrf,
                                                @Header("slug") String slug,
                                                @Body PayLoadTawasulAttachment Data);

    /**
     * Sends only the reference number as a query value, with an empty POST body.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/DeclarationSubmit")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<JSONObject> postDeclarationSubmit(@Query("RefNo") String refno,
                                           @Header("Authorization") String Authorization,
                                           @Header("x-csrf-token") String csrf);

    /**
     * Two key parts are fixed in the template and the caller fills the other four, each quoted.
     * The raw media comes back as a ResponseBody that the caller must close.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/MoveAttachmentSet(InstallationNo='',MeterNo='',Premise='{premise}',ConsumptionNo='{consumpno}',AccountID='{bpid}',DocumentType='{doctype}')/$value")
    @Headers({
            "Connection: keep-alive"
    })
    Call<ResponseBody> getMoveAttachmentSet(@Path(value="premise") String premise,
                                                                   @Path(value="consumpno") String consumpno,
                                                              @Path(value="bpid") String bpid,
                                                              @Path(value="doctype") String doctype,
                                                              @Header("Authorization") String Authorization);

    /**
     * The request id is quoted in the key. The body is the typed activation payload, sent with no
     * Authorization.
     */
    @PUT("ZUMC_ERP_UTILITIES_UMC_URM/UserRequestActivationRequestCollection('{requestid}')")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<JSONObject> putUserRequestActivationRequestCollection(@Path(value="requestid") String requestid,
                                                            @Body UserRequestActivationRequestCollectionBody  UserRequestActivationRequestCollectionData);

    /**
     * Resolves a user alias from a single free-text query value.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_URM/GetUserAlias")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<UserAliasResp> postGetUserAlias(@Query("UserInput") String UserInput);

    /**
     * Reads the full survey answer set with only Authorization.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/SurveyAnswerSet?$format=json")
     Call<SurveyAnswer> SurveyAnswerSet(@Header("Authorization") String Authorization );

    /**
     * Posts a survey payload with Authorization, x-csrf-token and Cookie, and keeps the reply as a
     * Gson JsonObject.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/SurveySet")
    @Headers({
            "Accept: application/json"
    })
    Call<JsonObject> SurveySet(@Header("Authorization") String Authorization,
                                                           @Header("x-csrf-token") String csrf,
                                                           @Header("Cookie") String Cookie,
                                                               @Body SurveyPost Data );

    /**
     * This overload sends Authorization and Cookie along with the CSRF token. Its result type
     * Object leaves the shape of the parsed reply to the installed converter.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/TawasulMobileAttachmentSet")
    @Headers({
            "Accept: application/json"
    })
    Call<Object> TawasulAttachmentSet(@Header("Authorization") String Authorization,
                                                                @Header("x-csrf-token") String csrf,
                                                                @Header("Cookie") String Cookie,
                                                                @Body PayLoadTawasulAttachment Data );
/**
 * The two-argument overload posts to the same path without Authorization or Cookie and adds a
 * keep-alive header. Java picks it over the four-argument one by argument count.
 */
@POST("ZUMC_ERP_UTILITIES_UMC_SRV/TawasulMobileAttachmentSet")
@Headers({
        "Accept: application/json",
        "Connection: keep-alive"
})
Call<Object> TawasulAttachmentSet( @Header("x-csrf-token") String csrf,
                                    @Body PayLoadTawasulAttachment Data );

    /**
     * Posts the same attachment model to the URM root, with no authorization or CSRF header.
     */
    @POST("ZUMC_ERP_URM_SRV/TawasulMobileAttachmentSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<JsonObject> AlkahrabaFriendAttachmentSet(  @Body PayLoadTawasulAttachment Data );

    /**
     * A POST to the URM service root with no body, so Retrofit sends an empty body. It carries
     * only the two headers.
     */
    @POST("ZUMC_ERP_URM_SRV/")
    @Headers({
            "Accept: application/json"
    })
    Call<JSONObject> AlkahrabaFriendGT( @Header("Authorization") String Authorization,@Header("x-csrf-token") String csrf);


    /**
     * Stored cards are selected entirely by the caller's filter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/PayFortCreditCardSet?$format=json")
     Call<PayFortCreditCardRespAdapter> getPayFortCreditCardSet(@Query("$filter") String $filter
            ,@Header("Authorization") String Authorization);

    /**
     * Reports a payment outcome through three query values and returns the account list adapter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/PayFortResponse?$format=json")
     Call<PayFortCAListRespAdapter> getPayFortResponse(@Header("x-csrf-token") String csrf,
                                                                     @Header("Authorization") String Authorization,
                                                                     @Query("UserRequestNo") String UserRequestNo,
                                                                     @Query("ResponseCode") String ResponseCode,
                                                       @Query("FortID") String FortID);

    /**
     * Sends the card token, request number and CVV as query values on a GET, along with the two
     * headers.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/PayFortPaymentURL?$format=json")
     Call<PayFortRespAdapter> getPayFortPaymentURL(@Header("x-csrf-token") String csrf,
                                                                 @Header("Authorization") String Authorization,
                                                                 @Query("TokenName") String TokenName ,
                                                   @Query("UserRequestNo") String UserRequestNo,
                                                   @Query("CVV") String CVV);

    /**
     * Reads one payment record by bpid with an optional expansion and no Authorization parameter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/PayFortSet('{bpid}')?$format=json")
     Call<PayFortRespAdapter> getPayFortPayment(@Path(value="bpid") String bpid,
                                                             @Query("$expand") String $expand);

    /**
     * Posts the payment model. Its static Content-Type has a trailing space that Retrofit trims
     * when parsing.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/PayFortSet")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Content-Type: application/json "
    })
    Call<PayFortRespAdapter> postPayFortPayment(@Header("Authorization") String authorization,
                                                            @Header("x-csrf-token") String csrf,
                                                            @Body PayFortResp PayFortData);

    /**
     * The BIN value is fixed in the annotation, so the call always asks for the full list.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/GetBINList?$format=json&BIN=''")
    Call<PayfortBINRespAdapter> getBINList( @Header("Authorization") String Authorization );

    /**
     * The Connection header is supplied per call, so its value is up to the caller; null omits it.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/MoveOutSet?$format=json")
     Call<MoveOutSetRespAdapter> getMoveOutSet( @Header("Connection") String Connection,
                                                             @Header("Authorization") String Authorization,
                                                             @Query("$filter") String $filter);

    /**
     * Posts the suggestion model, with the reply typed as a JSONObject.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/CustomerSuggestionSet")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Content-Type: application/json "
    })
    Call<JSONObject> postCustomerSuggestionSet(@Header("Authorization") String authorization,
                                                    @Header("x-csrf-token") String csrf,
                                                            @Body CustomerSuggestionSet CustomerSuggestionData );

    /**
     * Sends only the CSRF token, with no Authorization, and reads the reply as StationRent.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/StationRentSet")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Content-Type: application/json "
    })
    Call<StationRent> postStationRentSet(@Header("x-csrf-token") String csrf,
                                                            @Body StationRentSet StationRentSetData );

    /**
     * The fixed $expand inlines each contract account's attachments. The caller's filter selects
     * the accounts.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/MCContractAccounts?$format=json&$expand=MCContractAccountToAttachment")
     Call<MCContractsRespAdapter> getMCContractAccounts(@Header("x-csrf-token") String csrf,
                                                                          @Header("Authorization") String Authorization,
                                                                          @Query("$filter") String $filter);

    /**
     * The arguments are declared as contract account first and plan id second, the reverse of the
     * template. Retrofit binds by name, so callers must follow this signature, not the URL order.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/FixedBillAttachments(PaymentPlanID='{paymentplanid}',ContractAccount='{contractac}')?$format=json")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json ",
            "Connection: keep-alive",
            "X-REQUESTED-WITH: XMLHttpRequest"
    })
     Call<FixedBillAttachmentResp> getFixedBillAttachments(@Path(value="contractac") String contractac,
                                                                          @Path(value="paymentplanid") String paymentplanid,
                                                                          @Header("Authorization") String Authorization);
    /**
     * Same key as getFixedBillAttachments but the /$value form, which returns raw bytes. Here plan
     * id comes first, so the two methods take the same strings in opposite orders.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/FixedBillAttachments(PaymentPlanID='{paymentplanid}',ContractAccount='{contractac}')/$value")
    @Headers({
            "Accept: application/json",
            "Connection: keep-alive"
    })
     Call<ResponseBody> getFixedBillAttachments1(@Path(value="paymentplanid") String paymentplanid,
                                                                     @Path(value="contractac") String contractac,
                                                                     @Header("Authorization") String Authorization);

    /**
     * Reads the raw bill document from the URM root with no Authorization. The returned
     * ResponseBody must be closed after use.
     */
    @GET("ZUMC_ERP_URM_SRV/PrintBillSet(PaymentPlanID='{paymentplanid}',ContractAccount='{contractac}')/$value")
    @Headers("Accept: application/json")
    Call<ResponseBody> getPrintBillSet(@Path(value="paymentplanid") String paymentplanid,
                                       @Path(value="contractac") String contractac);

    /**
     * Returns comparison rows chosen by the caller's filter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/FixedVsActualSet?$format=json")
    Call<FixedVsActualRespAdapter> getFixedVsActualSet(@Query("$filter") String $filter,
                                                       @Header("Authorization") String Authorization);

    /**
     * Sends the id as a query value with an empty POST body and no Authorization.
     */
    @POST("ZUMC_ERP_URM_SRV/GetContractAccountDetails")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
     Call<ContractAccountDetailAdapter> postGetContractAccountDetails(@Query("ContractAccountID") String ContractAccountID);

    /**
     * A GET counterpart on the URM root that takes the account as a query value.
     */
    @GET("ZUMC_ERP_URM_SRV/GetContractAccountInfo?$format=json")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<ContractAccountInfoAdapter> getContractAccountInfo(@Query("ContractAccount") String ContractAccount);


    /**
     * Same request as getUserRefereneSet with a filter, but with Authorization first and a
     * different result type.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/UserRefereneSet?$format=json")
    Call<GetTawasulComplaint> GetTawasulCom(@Header("Authorization") String Authorization , @Query("$filter") String $filter);

    /**
     * Same request as UserRefereneSet(id, auth) with the arguments swapped, parsed into a
     * different type.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/UserRefereneSet('{TNumber}')?$format=json&$expand=UserRequest")
    Call<GetTawasulComplaintDetails> GetTawasulComDetails(@Header("Authorization") String Authorization , @Path(value = "TNumber") String TNumber);



    /**
     * Posts the fixed-bill payload to PaymentPlans, with Cookie passed per call.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/PaymentPlans")
    @Headers({
            "Accept: application/json"
    })
     Call<JsonObject> PaymentPlans(@Header("Authorization") String Authorization,
                                                               @Header("x-csrf-token") String csrf,
                                                               @Header("Cookie") String Cookie,
                                                               @Body FixedbillPayLoad Data);

    /**
     * Posts to the utilities root with the full header set. postFFMSRequestSet sends the same
     * model to the URM root with no headers.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/FFMSRequestSet")
    @Headers({
            "Accept: application/json"
    })
     Call<JsonObject> FFMSRequestSet(@Header("Authorization") String Authorization,
                                                                @Header("x-csrf-token") String csrf,
                                                                @Header("Cookie") String Cookie,
                                                               @Body PayLoadTawasulRequest PayLoadTawasulRequestData);

    /**
     * URM counterpart of FFMSRequestSet, with static JSON headers and no authorization.
     */
    @POST("ZUMC_ERP_URM_SRV/FFMSRequestSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<JsonObject> postFFMSRequestSet(@Body PayLoadTawasulRequest PayLoadTawasulRequestData);




    /**
     * Posts the request payload with Authorization, x-csrf-token and Cookie, just as
     * FFMSRequestSet does.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/TawasulRequestSet")
    @Headers({
            "Accept: application/json"
    })
     Call<JsonObject> TawasulRequestSet(@Header("Authorization") String Authorization,
                                                                     @Header("x-csrf-token") String csrf,
                                                                    @Header("Cookie") String Cookie,
                                                                     @Body PayLoadTawasulRequest PayLoadTawasulRequestData);

    /**
     * A GET of the bare utilities service root, identical in URL to getParkedDocuments.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/")
    @Headers("Accept: application/json")
    Call<JSONObject> TawasulRequestGT(@Header("Authorization") String Authorization,
                                      @Header("x-csrf-token") String csrf);

    /**
     * URM counterpart of TawasulRequestSet and the same request as AlkahrabaFriendRequestSet, but
     * with every header fixed.
     */
    @POST("ZUMC_ERP_URM_SRV/TawasulRequestSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest",
            "Connection: keep-alive"
    })
    Call<JsonObject> postTawasulRequestSet(@Body PayLoadTawasulRequest PayLoadTawasulRequestData);

    /**
     * Has no Authorization or $format. JSON comes from Accept, and the filter picks the ticket.
     */
    @GET("ZUMC_ERP_URM_SRV/TawasulTicketDetailsSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<TawasulTicketDetailsAdapter> TawasulTicketDetailsSet(@Query("$filter") String $filter);

    /**
     * The path ends in '?' before Retrofit appends the filter.
     */
    @GET("ZUMC_ERP_URM_SRV/TawasulTicketImageSet?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<TawasulTicketImageAdapter> TawasulTicketImageSet(@Query("$filter") String $filter);

    /**
     * Uses the same filter-only pattern as the detail and image sets.
     */
    @GET("ZUMC_ERP_URM_SRV/TawasulTicketStatusSet")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<TawasulTicketStatusAdapter> TawasulTicketStatusSet(@Query("$filter") String $filter);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postPayFortSubmitForm(@Url String url, @FieldMap Map<String,String> formData);




    /**
     * This three-argument overload posts to the utilities root with Authorization and CSRF.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/FileUploadMobileSet")
    @Headers({
            "Accept: application/json",
            "Connection: keep-alive",
            "Content-Type: application/json"
    })
    Call<JSONObject> postFileUploadMobileSet(
            @Header("Authorization") String Authorization ,
            @Header("x-csrf-token") String csrf ,
   @Body FileUploadMobileSet FileUploadMobileSetData);
/**
 * The one-argument overload posts the same model to the URM root with no authorization. Its
 * X-REQUESTED-WITH value differs from the other methods.
 */
@POST("ZUMC_ERP_URM_SRV/FileUploadMobileSet")
@Headers({
        "Accept: application/json",
        "Connection: keep-alive",
        "Content-Type: application/json",
    "X-REQUESTED-WITH: X"})
Call<JSONObject> postFileUploadMobileSet(

   @Body FileUploadMobileSet FileUploadMobileSetData);


    /**
     * This overload puts the plan terms in the query string and sends an empty body. It is told
     * apart from the others by its eight arguments.
     */
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/ActivateInstallmentPlan")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest"
    })
     Call<JsonObject> ActivateInstallmentPlan(@Header("Authorization") String authorization,
                                                                          @Header("x-csrf-token") String csrf,
                                                                          @Header("Cookie") String Cookie,
                                                @Query("ContractAccount") String ContractAccount,
                                                @Query("AccountID") String AccountID,
                                                @Query("InstallmentAmount") String InstallmentAmount,
                                                @Query("NoOfInstallment") String NoOfInstallment,
                                                @Query("RequestFrom") String RequestFrom);


    /**
     * The four-argument overload sends a typed payload, and its path ends in a slash that the
     * other overloads lack.
     */
    @Headers({
            "Accept: application/json"
    })
    @POST("ZUMC_ERP_UTILITIES_UMC_SRV/ActivateInstallmentPlan/")
     Call<JSONObject> ActivateInstallmentPlan(@Header("Authorization") String authorization,
                                                                  @Header("x-csrf-token") String csrf,
                                                                  @Header("Cookie") String Cookie,
                                                                  @Body ActivateInstallmentPlanPayLoad Data);

    /**
     * The two-argument GET reads the same path with no body or query.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/ActivateInstallmentPlan")
    Call<JSONObject> ActivateInstallmentPlan(@Header("Authorization") String authorization,
                                             @Header("x-csrf-token") String csrf);


    /**
     * Returns plan details chosen by the caller's filter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillInstallmentPlanSet?$format=json")
      Call<InstallmentPlansDetails> BillInstallmentPlanSet(@Query("$filter") String $filter,
                                                             @Header("Authorization") String Authorization);

    /**
     * Declares no Authorization and takes two identifiers as query values.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/CheckWelfareRefundAvailable?$format=json")
     Call<CheckWelfareRefundAvailable> CheckWelfareRefundAvailable(@Query("AccountId") String AccountId,
                                                             @Query("IdNumber") String IdNumber);

    /**
     * Same URL as InstallmentBillingContractSet, parsed into FixedBillList.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/BillingContractSet?$format=json")
     Call<FixedBillList> FixedBillingContractSet(@Query("$filter") String $filter,
                                                       @Header("Authorization") String Authorization);

    /**
     * Cancels by request number with a GET and returns RequestDetails.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/CancelDeclaration?$format=json")
     Call<RequestDetails> CancelDeclaration(@Query("RequestNo") String RequestNo,@Header("Authorization") String Authorization );


    /**
     * IdNumber and $format are fixed in the annotation. The contract account is appended after
     * them, and no Authorization is sent.
     */
    @POST("ZUMC_ERP_URM_SRV/CalculateFixedBill?IdNumber=''&$format=json")
    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest"
    })
    Call<FixedBillWOL> FixedBillWOL(@Query("ContractAcc") String ContractAcc);

    /**
     * Sends the subscription payload with Authorization only, and no CSRF or Cookie.
     */
    @POST("ZUMC_ERP_URM_SRV/PaymentPlanSet")

    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest"
    })


     Call<JSONObject> SubFixedBillWOL(@Header("Authorization") String authorization,
                                                        @Body FixedbillWOLPayLoad Data);

    /**
     * A POST with two query values and an empty body. FBPUnSubscribe sends the same pair by GET to
     * the utilities root.
     */
    @POST("ZUMC_ERP_URM_SRV/FBPUnSubscribe")

    @Headers({
            "Accept: application/json",
            "X-REQUESTED-WITH: XMLHttpRequest"
    })

     Call<JSONObject> UnSubFixedBillWOL(@Header("Authorization") String authorization,
                                                          @Query("Contract") String contract ,
                                                         @Query("Type") String type);

    /**
     * Adds Source to the contract and type used by UnSubFixedBillWOL, and parses the reply into
     * FBPUnSubscribe.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/FBPUnSubscribe?$format=json")
     Call<FBPUnSubscribe> FBPUnSubscribe(@Query("Contract") String contract ,
                                                 @Query("Type") String type,
                                         @Query("Source") String source,@Header("Authorization") String Authorization);

    /**
     * Sends both contract and contract account. A null value drops that parameter from the URL.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/GetBPBalance?$format=json")
    Call<BPBalanceRespAdapter> getBPBalance(@Header("x-csrf-token") String csrf,
                                            @Header("Authorization") String Authorization,
                                            @Query("Contract") String Contract ,
                                            @Query("ContractAccount") String ContractAccount);

    /**
     * Looks up bank details from an IBAN query value. It reuses the BankAccountRespAdapter that
     * postBankAccounts returns.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/GetBankDetail?$format=json")
    Call<BankAccountRespAdapter> getBankDetail(@Query("IBAN") String IBAN , @Header("Authorization") String Authorization );

    /**
     * Returns the alerts chosen by the caller's filter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/SMSAlertSet?$format=json")
    Call<MessageCenter> SMSAlertSet(@Query("$filter") String $filter , @Header("Authorization") String Authorization );

    /**
     * Reads the full configuration set with only Authorization.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/ConfigurationSet?$format=json")
    Call<ConfigurationRespAdapter> getConfigurationSet(@Header("Authorization") String Authorization );

    /**
     * Takes the partner id as the CcPartnerId query value.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/GetMCAccountsDisown?$format=json")
    Call<PropertyDisown> GetMCAccountsDisown(@Header("Authorization") String authorization , @Query("CcPartnerId") String cCParnterId );

     /**
      * Posts to PropertyDeclarations with Cookie passed per call. The reply is parsed into
      * PropertyDeclToDisownPropertyPOST.
      */
     @POST("ZUMC_ERP_UTILITIES_UMC_SRV/PropertyDeclarations")
    @Headers({
            "Accept: application/json"
    })
    Call<PropertyDeclToDisownPropertyPOST> DeactivatePropertyDeclarations(@Header("Authorization") String authorization ,
                                               @Header("x-csrf-token") String csrf ,
                                               @Header("Cookie") String cookie ,
                                               @Body PropertyDisownPayLoad  Data  );

    /**
     * Uses a three-part quoted key. The reply is a raw ResponseBody that the caller must close.
     */
    @DELETE("ZUMC_ERP_UTILITIES_UMC_SRV/PropDeclNotificationCAs(RefNo='{refno}',Qmnum='{qmnum}',Anlage='{anlage}')")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<ResponseBody> delPropDeclNotificationCAs(@Path(value="refno") String refno,
                                                                      @Path(value="qmnum") String qmnum,
                                                                      @Path(value="anlage") String anlage,
                                                                          @Header("Authorization") String Authorization, @Header("x-csrf-token") String csrf);

    /**
     * Takes both $expand and $filter from the caller; null drops either option.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/PropDeclNotifications?$format=json")
    Call<PropDeclNotificationRespAdapter> getPropDeclNotifications(@Header("Authorization") String Authorization,
                                                                   @Query("$expand") String $expand,
                                                                   @Query("$filter") String $filter);

    /**
     * Uses a two-part key of account and process type.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/NonSaudiSet(AccountID='{bpid}',ProcessType='{proctype}')?$format=json")
    Call<NonSaudiSetRespAdapter> getNonSaudiSet(@Path(value="bpid") String bpid,
                                              @Path(value="proctype") String proctype,

                                              @Header("Authorization") String Authorization);

    /**
     * Returns consumption history chosen by the caller's filter.
     */
    @GET("ZUMC_ERP_UTILITIES_UMC_SRV/ConsumptionHistorySet?$format=json")
    Call<ConsumptionHistoryRespAdapter> getConsumptionHistorySet(  @Header("Authorization") String Authorization,
                                                                   @Query("$filter") String $filter);

    /**
     * Reads the tariff type list from the URM root with Authorization.
     */
    @GET("ZUMC_ERP_URM_SRV/TarrifTypeSet?$format=json")
    Call<TarrifType> TarrifType( @Header("Authorization") String Authorization);

}
