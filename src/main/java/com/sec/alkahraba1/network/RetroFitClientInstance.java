package com.sec.alkahraba1.network;

// The base URL comes from the system property "app.baseurl"; without it, Constants.baseurl is used.

import android.os.Handler;
import android.os.Looper;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Utility.Constants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the SAP Gateway services. Callbacks run on the main looper, as on a phone.
 * The session client keeps the session cookie and the CSRF token in Globals and sends the stored
 * cookie with every request that does not carry its own.
 */
public class RetroFitClientInstance {

    public static final String BASE_URL_PROPERTY = "app.baseurl";

    private static Retrofit retrofit, standardServicesRetrofit, paymentRetrofit;
    // The base the clients were built for; a test that points the property elsewhere gets new ones.
    private static String builtFor;
    // Guards reading and replacing the stored session cookies across concurrent calls.
    private static final Object COOKIE_LOCK = new Object();

    /** Root of the custom services, ending in "/sap/opu/odata/sap/". */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, Constants.baseurl);
    }

    public static synchronized Retrofit getRetrofitInstance() {
        resetOnNewBase();
        if (retrofit == null) {
            retrofit = build(getBaseUrl(), sessionClient());
        }
        return retrofit;
    }

    /** The token call: same session as getRetrofitInstance, the caller reads the response headers. */
    public static Retrofit getRetrofitInstanceFetch() {
        return getRetrofitInstance();
    }

    /** Root of the SAP standard services such as IWBEP/USERMANAGEMENT ("/sap/opu/odata/"). */
    public static synchronized Retrofit getRetrofitInstance1() {
        resetOnNewBase();
        if (standardServicesRetrofit == null) {
            String base = getBaseUrl();
            if (base.endsWith("sap/")) {
                base = base.substring(0, base.length() - "sap/".length());
            }
            standardServicesRetrofit = build(base, sessionClient());
        }
        return standardServicesRetrofit;
    }

    /** For the card gateway form post (@Url); no SAP session cookie is sent there. */
    public static synchronized Retrofit getPaymentInstance() {
        resetOnNewBase();
        if (paymentRetrofit == null) {
            paymentRetrofit = build(getBaseUrl(), new OkHttpClient());
        }
        return paymentRetrofit;
    }

    public static String getLocateUsMapJson() {
        return getBaseUrl() + "ZUMC_ERP_URM_SRV/OfficeLocationSet?$format=json";
    }

    /** The form ErrorUtils calls: the converter of the session client. */
    public static Retrofit retrofit() {
        return getRetrofitInstance();
    }

    private static void resetOnNewBase() {
        if (!getBaseUrl().equals(builtFor)) {
            builtFor = getBaseUrl();
            retrofit = standardServicesRetrofit = paymentRetrofit = null;
        }
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    private static OkHttpClient sessionClient() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Globals g = Globals.getInstance();
            Request request = chain.request();
            String stored;
            synchronized (COOKIE_LOCK) {
                List<String> cookies = g.getCookies();
                stored = cookies != null && !cookies.isEmpty() ? cookieHeader(cookies) : null;
            }
            if (request.header("Cookie") == null && stored != null) {
                request = request.newBuilder().header("Cookie", stored).build();
            }
            Response response = chain.proceed(request);
            String token = response.header("x-csrf-token");
            if (token != null && !token.equalsIgnoreCase("Required")) {
                g.setCsrf(token);
            }
            // Only a session the user opened with credentials (or already holds) is kept, so a
            // guest's calls do not make mdl.IsUserLoggedIn true.
            List<String> setCookies = response.headers("set-cookie");
            if (!setCookies.isEmpty()
                    && (request.header("Authorization") != null || request.header("Cookie") != null)) {
                synchronized (COOKIE_LOCK) {
                    Set<String> names = new HashSet<>();
                    for (String c : setCookies) names.add(cookieName(c));
                    List<String> merged = new ArrayList<>(setCookies);
                    List<String> old = g.getCookies();
                    if (old != null) {
                        for (String c : old) {
                            if (!names.contains(cookieName(c))) merged.add(c);
                        }
                    }
                    g.clearCookies();
                    g.setCookies(merged);
                }
            }
            return response;
        }).build();
    }

    /** "a=1; path=/" gives "a". */
    private static String cookieName(String c) {
        int eq = c.indexOf('=');
        return (eq >= 0 ? c.substring(0, eq) : c).trim();
    }

    /** "a=1; path=/" and "b=2; HttpOnly" give "a=1; b=2". */
    static String cookieHeader(List<String> setCookies) {
        StringBuilder sb = new StringBuilder();
        for (String c : setCookies) {
            if (sb.length() > 0) sb.append("; ");
            int semi = c.indexOf(';');
            sb.append((semi >= 0 ? c.substring(0, semi) : c).trim());
        }
        return sb.toString();
    }
}
