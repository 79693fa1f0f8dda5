/*
 * Runs the fingerprint jobs end to end over Robolectric: a scanner from StandInFingerScanner is
 * attached through StandInUsb, opened by GenericUSB_Transmission, and driven through Morpho_Driver
 * and the Fingerprint facade. The scanner object is the shared state: each test changes which
 * finger lies on it, or removes it, and the expected statuses, scores and callback orders follow
 * from that. setUp opens the device and places the left thumb before every test, so each test
 * starts from a granted, open device with one known finger.
 */
package com.allafen.ktmykaddroid;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;
import com.allafen.ktmykaddroid.enums.FP_ENUM.E3_FFD_LEVEL;
import com.allafen.ktmykaddroid.enums.FP_ENUM.ENROLL_STATUS;
import com.allafen.ktmykaddroid.enums.FP_ENUM.VERIFY_STATUS;
import com.allafen.ktmykaddroid.enums.MORPHO_TEMPLATE_FORMAT;
import com.allafen.ktmykaddroid.standin.StandInFingerScanner;
import com.allafen.ktmykaddroid.standin.StandInUsb;
import java.io.IOException;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fingerprint scanner jobs, through GenericUSB_Transmission, Morpho_Driver and Fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    private static final int THRESHOLD = 40; // the driver's lowest matching score
    private static final byte ENROLL = 0x10; // the driver's enrol command
    private static final MORPHO_TEMPLATE_FORMAT V169 = MORPHO_TEMPLATE_FORMAT.V169, ANSI = MORPHO_TEMPLATE_FORMAT.ANSI378;
    /**
     * Holds the finger currently placed and counts rotations; the tests change it between calls to
     * steer what each scan returns.
     */
    private final StandInFingerScanner scanner = new StandInFingerScanner();
    private GenericUSB_Transmission usb;
    private Morpho_Driver driver;
    private Fingerprint fp;

    /**
     * Permission is answered before GenericUSB_Transmission exists because openDevice checks only
     * UsbManager.hasPermission; without the grant openDevice returns false and the assertion stops
     * every test here.
     */
    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UsbDevice device = StandInUsb.attach(context, "/dev/bus/usb/001/002", 0x079B, 0x0047, scanner);
        StandInUsb.answerPermission(context, device, true);
        usb = new GenericUSB_Transmission(context);
        assertTrue(usb.openDevice(DEVICE_FILTER.FINGERPRINT_SCANNER));
        driver = new Morpho_Driver(usb);
        fp = new Fingerprint(new Device(usb, driver));
        // Every template enrolled before a later placeFinger comes from this finger, which is what
        // later MATCH results compare against.
        scanner.placeFinger("left thumb");
    }

    /**
     * Asserts SUCCESS and an empty description, so a failed enrol ends the calling test here
     * rather than passing a null template on.
     */
    private byte[] enrol(MORPHO_TEMPLATE_FORMAT format) throws Exception {
        EnrollFingerContainer enrolled = fp.enrollFingerprint(format);
        assertEquals(ENROLL_STATUS.SUCCESS, enrolled.status);
        assertEquals("", enrolled.description);
        return enrolled.template;
    }

    @Test
    public void enrolGivesTemplateInTheFormatAsked() throws Exception {
        // The two formats are told apart by their leading bytes: a V169 template starts with 0xA9,
        // an ANSI 378 one with the ASCII text FMR.
        assertEquals((byte) 0xA9, enrol(V169)[0]);
        assertEquals("FMR", new String(enrol(ANSI), 0, 3, "US-ASCII"));
    }

    @Test
    public void noFingerFailsEnrolAndVerify() throws Exception {
        byte[] template = enrol(V169);
        scanner.removeFinger();
        // With no finger the enrol fails with a non-empty description and a null template instead
        // of throwing.
        EnrollFingerContainer enrolled = fp.enrollFingerprint(ANSI);
        assertEquals(ENROLL_STATUS.FAILED, enrolled.status);
        assertFalse(enrolled.description.isEmpty());
        assertNull(enrolled.template);
        // Without a finger, verification gives FAILED, not NOT_MATCH, even for a valid template.
        assertEquals(VERIFY_STATUS.FAILED, fp.verifyFingerprint(Collections.singletonList(template)));
    }

    @Test
    public void verifyMatchesTheEnrolledFingerOnlyAndReadsTheFormatGiven() throws Exception {
        List<byte[]> v169 = Collections.singletonList(enrol(V169)), ansi = Collections.singletonList(enrol(ANSI));
        assertEquals(VERIFY_STATUS.MATCH, fp.verifyFingerprint(v169));
        VerifyResultsContainer result = fp.verifyFingerprintWithScore(ansi);
        assertEquals(VERIFY_STATUS.MATCH, result.status);
        assertEquals("", result.description);
        assertTrue(result.matchScore >= THRESHOLD);
        // A V169 template passed to the one-argument verifyFingerprintWithScore gives FAILED,
        // while the ANSI one at 616 matches, so this form is expected to read templates as ANSI.
        assertEquals(VERIFY_STATUS.FAILED, fp.verifyFingerprintWithScore(v169).status);

        // Another finger turns both verify forms into NOT_MATCH with a score under THRESHOLD and a
        // non-empty description.
        scanner.placeFinger("right index");
        assertEquals(VERIFY_STATUS.NOT_MATCH, fp.verifyFingerprint(v169));
        result = fp.verifyFingerprintWithScore(ansi, ANSI);
        assertEquals(VERIFY_STATUS.NOT_MATCH, result.status);
        assertFalse(result.description.isEmpty());
        assertTrue(result.matchScore < THRESHOLD);
    }

    @Test
    public void startEnrollAndStartVerifyReportThroughTheHandler() throws Exception {
        // Each callback records one marker: the status, the template, the preview's pixel count,
        // or msg for a non-empty message and null for an empty one.
        List<Object> seen = new ArrayList<>();
        FingerprintHandler handler = new FingerprintHandler() {
            public void onVerifyResults(VerifyResultsContainer r) { seen.add(r.status); }
            public void onEnrollResults(EnrollFingerContainer r) { seen.add(r.template); }
            public void livePreview(Bitmap preview) { seen.add(preview.getWidth() * preview.getHeight()); }
            public void fingerStatusMsg(String msg) { seen.add(msg.isEmpty() ? null : "msg"); }
        };
        // startEnroll takes its format from the driver, not from an argument, hence the F checked
        // at 643.
        driver.setTemplateFormat(ANSI);
        driver.startEnroll(handler);
        // Expected order: a message, one 32 by 32 preview, a second message, then the template at
        // index 3.
        assertEquals(Arrays.asList("msg", 32 * 32, "msg"), seen.subList(0, 3));
        byte[] template = (byte[]) seen.get(3);
        assertEquals('F', template[0]);
        seen.clear();
        driver.startVerify(Collections.singletonList(template), handler);
        // Verification reports through the same sequence, so its status lands at index 3 too.
        assertEquals(VERIFY_STATUS.MATCH, seen.get(3));
        seen.clear();
        driver.setFFDLevel(E3_FFD_LEVEL.HIGH);
        // With the HIGH level set, the same finger placed with the extra argument 10 must fail
        // verification.
        scanner.placeFinger("left thumb", 10);
        driver.startVerify(Collections.singletonList(template), handler);
        assertEquals(VERIFY_STATUS.FAILED, seen.get(3));
    }

    @Test
    public void verifyMatchOfACaptureInBothFormatsWithFakeFingerLevel() throws Exception {
        // Here the probe is an enrolled template, not a fresh scan, so verifyMatch compares two
        // stored templates.
        byte[] capture = enrol(V169);
        List<byte[]> v169 = Collections.singletonList(enrol(V169));
        assertEquals(VERIFY_STATUS.MATCH, fp.verifyMatch(capture, v169).status);
        byte[] ansiCapture = enrol(ANSI);
        assertTrue(fp.verifyMatch(ansiCapture, Collections.singletonList(enrol(ANSI)), ANSI).matchScore >= THRESHOLD);
        // A V169 probe read as ANSI fails outright instead of scoring low.
        assertEquals(VERIFY_STATUS.FAILED, fp.verifyMatch(capture, v169, ANSI).status);
        scanner.placeFinger("right index");
        assertEquals(VERIFY_STATUS.NOT_MATCH, fp.verifyMatch(enrol(V169), v169).status);

        // The silicone thumb placed with 10 matches its own template at level NONE and fails at
        // HIGH, so only the level decides.
        scanner.placeFinger("silicone thumb", 10);
        byte[] fake = enrol(V169);
        List<byte[]> fakeRef = Collections.singletonList(enrol(V169));
        assertEquals(VERIFY_STATUS.MATCH, fp.verifyMatch(fake, fakeRef, V169, E3_FFD_LEVEL.NONE).status);
        assertEquals(VERIFY_STATUS.FAILED, fp.verifyMatch(fake, fakeRef, V169, E3_FFD_LEVEL.HIGH).status);
    }

    @Test
    public void wakeRotateAndCloseTwice() throws Exception {
        // With a finger on the scanner, wake reports false; after it is lifted, wake reports true,
        // and the scanner counts two rotations.
        assertFalse(fp.wakeUpDevice());
        assertTrue(fp.forceRotateDevice());
        scanner.removeFinger();
        assertTrue(fp.wakeUpDevice());
        assertEquals(2, scanner.rotations());
        // Closing twice must not throw, and once closed, wake reaches the scanner no more: the
        // rotation count stays at 2.
        fp.closeDevice();
        fp.closeDevice();
        assertFalse(fp.wakeUpDevice());
        assertEquals(2, scanner.rotations());
    }

    @Test
    public void packThenUnpackRoundTripsAndRefusesBadAnswers() throws Exception {
        // Without a transmission, pack has no device to send to and throws IOException.
        Morpho_Driver unset = new Morpho_Driver();
        HashMap<String, Object> options = new HashMap<>();
        options.put("templateFormat", ANSI);
        try {
            unset.pack(ENROLL, new ArrayList<>(), options);
            fail();
        } catch (IOException expected) {
        }
        unset.setTransmission(usb);
        // pack returns the raw answer frame; unpack with the command decodes it into a map, and
        // without the command gives the payload, five bytes shorter than the frame.
        byte[] answer = (byte[]) unset.pack(ENROLL, new ArrayList<>(), options);
        Map<?, ?> decoded = (Map<?, ?>) unset.unpack(answer, ENROLL);
        assertEquals('F', ((byte[]) decoded.get("template"))[0]);
        assertTrue(decoded.get("preview") instanceof Bitmap);
        assertEquals(answer.length - 5, ((byte[]) unset.unpack(answer)).length);
        try {
            // An answer checked against a different command is refused.
            unset.unpack(answer, (byte) (ENROLL + 1));
            fail();
        } catch (IOException expected) {
        }
        // Flipping one bit near the end of the frame is enough for unpack to refuse it.
        answer[answer.length - 2] ^= 1;
        try {
            unset.unpack(answer);
            fail();
        } catch (IOException expected) {
        }
    }
}
