/*
 * Tests LicenseEngine's static init, QR init, reset and device-ID calls against a LicenseServer
 * and a VersionServer that each test opens and closes. The authentication string carries three
 * "||"-separated parts: the authentication key, the version server URL and the licence URL, as
 * keysRecordedByInit shows. init stores these keys even when activation fails. A later
 * SDKVersionInfo.checkVersionUpdates call asks whichever version URL init stored, so init has to
 * run before checkVersion.
 */
package com.allafen.ktmykaddroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.allafen.ktmykaddroid.standin.LicenseServer;
import com.allafen.ktmykaddroid.standin.VersionServer;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseEngineTest {
    /**
     * The Robolectric application context; its secure settings start without an ANDROID_ID.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void licenceServerRefusesActivationAndResets() throws Exception {
        // Try-with-resources closes both servers when the block ends, so their URLs are only
        // reachable inside it.
        try (LicenseServer licence = new LicenseServer(); VersionServer version = new VersionServer("2.0.1")) {
            // The middle part is the version URL and the last part the licence URL; swapping them
            // would point init at the wrong server.
            String auth = "AUTH||" + version.url() + "||" + licence.url();
            // The licence server refuses activation, so init throws an exception whose message
            // contains "refused" rather than returning normally.
            Exception e = assertThrows(Exception.class, () -> LicenseEngine.init(context, "COMPANY", auth));
            assertTrue(e.getMessage(), e.getMessage().contains("refused"));
            assertTrue(assertThrows(Exception.class, () -> LicenseEngine.init(context, "COMPANY", auth, version.url())).getMessage().contains("refused"));
            // initViaQR reports a refusal by returning false instead of throwing; the "LICENSE##"
            // prefix is split off before the auth part.
            assertFalse(LicenseEngine.initViaQR(context, "COMPANY", "LICENSE##" + auth, null));
            // No activation has succeeded, so each of the three reset calls returns false.
            assertFalse(LicenseEngine.resetLicense("RESET"));
            assertFalse(LicenseEngine.resetLicenseByCompanyKey("LICENSE"));
            assertFalse(LicenseEngine.resetLicenseViaQR("LICENSE##AUTH"));
            // A refused activation leaves no stored licence file names.
            assertEquals(Collections.emptyList(), LicenseEngine.getAllLicenseFileNames());
            // resetAllLicense returns true even when there is nothing to remove.
            assertTrue(LicenseEngine.resetAllLicense());
            assertTrue(LicenseEngine.getLicenseFileName().endsWith(".lic"));
        }
    }

    @Test
    public void deviceIdComesFromTheDevice() throws Exception {
        // With no ANDROID_ID set, getDeviceID gives the empty string; once one is set, it returns
        // that value unchanged.
        assertEquals("", LicenseEngine.getDeviceID(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", LicenseEngine.getDeviceID(context));
    }

    @Test
    public void versionCheckAsksTheRecordedServerAndTheArgumentWins() throws Exception {
        try (LicenseServer licence = new LicenseServer(); VersionServer old = new VersionServer("1.0.0");
             VersionServer latest = new VersionServer("2.0.1")) {
            String auth = "AUTH||" + old.url() + "||" + licence.url();
            // init fails but still records old.url(), so the next check reaches the 1.0.0 server.
            assertThrows(Exception.class, () -> LicenseEngine.init(context, "COMPANY", auth));
            assertEquals("version 1.0.0", checkVersion());
            // The fourth argument overrides the version URL inside auth, so the check now reaches
            // the 2.0.1 server.
            assertThrows(Exception.class, () -> LicenseEngine.init(context, "COMPANY", auth, latest.url()));
            assertEquals("version 2.0.1", checkVersion());
        }
    }

    @Test
    public void keysRecordedByInit() throws Exception {
        try (LicenseServer licence = new LicenseServer()) {
            // The version part is empty here, yet the company key, authentication key and licence
            // URL are all recorded.
            assertThrows(Exception.class, () -> LicenseEngine.init(context, "COMPANY", "AUTH||||" + licence.url()));
            assertEquals("COMPANY", Misc.getKey("companyKey"));
            assertEquals("AUTH", Misc.getKey("authenticationKey", "none"));
            assertEquals(licence.url(), Misc.getKey("apiUrlLicense", true, null));
            // An unknown key gives "" from the one-argument form and the supplied default from the
            // two-argument form.
            assertEquals("", Misc.getKey("noSuchKey"));
            assertEquals("none", Misc.getKey("noSuchKey", "none"));
        }
    }

    @Test
    public void unreachableServers() throws Exception {
        String deadLicence, deadVersion;
        // Servers are opened only to get their URLs, then closed, so the later connections fail.
        try (LicenseServer licence = new LicenseServer(); VersionServer version = new VersionServer("2.0.1")) {
            deadLicence = licence.url();
            deadVersion = version.url();
        }
        String auth = "AUTH||" + deadVersion + "||" + deadLicence;
        // A connection failure surfaces as IOException, which sets it apart from the refusal case
        // above.
        assertThrows(IOException.class, () -> LicenseEngine.init(context, "COMPANY", auth));
        assertThrows(IOException.class, () -> LicenseEngine.initViaQR(context, "COMPANY", "LICENSE##" + auth, null));
        // A QR string without "##" is rejected with false before any network call that could
        // throw.
        assertFalse(LicenseEngine.initViaQR(context, "COMPANY", "NO-SEPARATOR", null));
        assertFalse(LicenseEngine.resetLicense("RESET"));
        // With the version server gone, the check answers through onError.
        assertTrue(checkVersion().startsWith("error "));
    }

    /**
     * Turns the asynchronous callback into a return value. The queue holds one answer, and poll
     * waits up to 20 seconds, returning null on timeout. A null makes every caller's assertion
     * fail. A second callback would find the queue full, and add would throw.
     */
    private static String checkVersion() throws Exception {
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        SDKVersionInfo.checkVersionUpdates(new VersionCheckResponseHandler() {
            @Override
            public void onReceivedResponse(String version) {
                answers.add("version " + version);
            }

            @Override
            public void onError(String errorMessage) {
                answers.add("error " + errorMessage);
            }
        });
        return answers.poll(20, TimeUnit.SECONDS);
    }
}
