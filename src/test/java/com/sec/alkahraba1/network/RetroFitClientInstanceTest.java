/*
 * Starts a local HTTP server that records the Cookie header of each request and, only for requests
 * asking to fetch a CSRF token, replies with a token and a session cookie. The Retrofit base URL
 * is pointed at it through a system property. The tests check that a fetch without credentials
 * leaves the user logged out. A fetch with an Authorization header stores the token and cookie in
 * Globals, and a later plain client sends that cookie.
 */
package com.sec.alkahraba1.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

/** The session rules: a credentialed call opens the session, later calls carry its cookie. */
@RunWith(RobolectricTestRunner.class)
public class RetroFitClientInstanceTest {

    interface Api {
        @GET("ZUMC_ERP_UTILITIES_UMC_SRV/Accounts")
        retrofit2.Call<ResponseBody> get(@Header("Authorization") String auth, @Header("x-csrf-token") String csrf);
    }

    private HttpServer server;
    private String previousBase;
    private final AtomicReference<String> lastCookie = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastCookie.set(exchange.getRequestHeaders().getFirst("Cookie"));
            if ("Fetch".equals(exchange.getRequestHeaders().getFirst("x-csrf-token"))) {
                exchange.getResponseHeaders().add("x-csrf-token", "tok123");
                exchange.getResponseHeaders().add("set-cookie", "SAP_SESSIONID=abc; path=/; HttpOnly");
            }
            // A length of -1 means the reply has no body, so only its headers matter.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The previous base URL is kept so stopServer can put it back, or remove the property if
        // there was none.
        previousBase = System.getProperty(RetroFitClientInstance.BASE_URL_PROPERTY);
        System.setProperty(RetroFitClientInstance.BASE_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/sap/opu/odata/sap/");
        // Clearing stored cookies stops a session from an earlier test from counting as logged in
        // here.
        Globals.getInstance().clearCookies();
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (previousBase == null) System.clearProperty(RetroFitClientInstance.BASE_URL_PROPERTY);
        else System.setProperty(RetroFitClientInstance.BASE_URL_PROPERTY, previousBase);
    }

    @Test
    public void guestFetchOpensNoSession() throws Exception {
        Api api = RetroFitClientInstance.getRetrofitInstanceFetch().create(Api.class);
        // No Authorization header, so even though the server sends a cookie, no session may be
        // opened.
        Response<ResponseBody> r = api.get(null, "Fetch").execute();
        assertEquals("tok123", r.headers().get("x-csrf-token"));
        assertFalse(mdl.IsUserLoggedIn(Globals.getInstance()));
    }

    @Test
    public void loginKeepsCookieAndTokenAndSendsTheCookieAfterwards() throws Exception {
        Api api = RetroFitClientInstance.getRetrofitInstanceFetch().create(Api.class);
        api.get("Basic dTpw", "Fetch").execute();
        Globals g = Globals.getInstance();
        assertTrue(mdl.IsUserLoggedIn(g));
        assertEquals("tok123", g.csrfToken);

        RetroFitClientInstance.getRetrofitInstance().create(Api.class).get(null, g.csrfToken).execute();
        // Only the name=value pair is sent back; the path and HttpOnly attributes are not part of
        // the request cookie.
        assertEquals("SAP_SESSIONID=abc", lastCookie.get());
    }
}
