package com.sec.alkahraba1;

import backend.ODataStub;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/** The backend stand-in, started once for all tests, and a wait that lets Retrofit's answers reach the main looper. */
public final class TestSupport {
    public static final ODataStub BACKEND = new ODataStub();

    static {
        try {
            System.setProperty("app.baseurl", BACKEND.start());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
