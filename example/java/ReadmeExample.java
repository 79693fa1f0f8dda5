/*
 * Drives the library end to end as a host app would, under Robolectric: it registers a card reader
 * and a fingerprint scanner with the app's USB layer, reads the holder's identity from the card,
 * enrols and then verifies a finger, feeds one camera frame to the document capture screen, and
 * finally tries licence activation against two local servers. The card and the scanner each get
 * their own GenericUSB_Transmission, and each is closed before the next section starts. Results
 * only go to standard output and nothing is asserted, so the test fails only if a call throws
 * outside the licence section.
 */
import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.allafen.ktmykaddroid.Device;
import com.allafen.ktmykaddroid.EnrollFingerContainer;
import com.allafen.ktmykaddroid.Extractor;
import com.allafen.ktmykaddroid.Fingerprint;
import com.allafen.ktmykaddroid.GenericUSB_Transmission;
import com.allafen.ktmykaddroid.JpnContainer;
import com.allafen.ktmykaddroid.LicenseEngine;
import com.allafen.ktmykaddroid.Morpho_Driver;
import com.allafen.ktmykaddroid.MyKad;
import com.allafen.ktmykaddroid.RequestContainer;
import com.allafen.ktmykaddroid.Smartcard;
import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;
import com.allafen.ktmykaddroid.enums.MORPHO_TEMPLATE_FORMAT;
import com.allafen.ktmykaddroid.enums.REQUEST_TYPE;
import com.allafen.ktmykaddroid.standin.CcidReaderStandIn;
import com.allafen.ktmykaddroid.standin.LicenseServer;
import com.allafen.ktmykaddroid.standin.MyKadStandIn;
import com.allafen.ktmykaddroid.standin.StandInFingerScanner;
import com.allafen.ktmykaddroid.standin.StandInUsb;
import com.allafen.ktmykaddroid.standin.VersionServer;
import com.microblink.activity.DocumentCaptureActivity;
import com.microblink.entities.recognizers.DocumentCaptureRecognizerTransferable;
import com.microblink.entities.recognizers.blinkid.australia.AustraliaDlBackRecognizer;
import com.microblink.uisettings.DocumentCaptureUISettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The README's example: a host app's part, run under Robolectric with the stand-ins of stubs/.
 * It prints what it does and checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    @Test
    public void run() throws Exception {
        // Robolectric's application is the context for every USB and licence call below.
        Application app = RuntimeEnvironment.getApplication();

        // Plug in the card reader holding the stand-in card, and the fingerprint scanner; the user
        // allows both in the USB permission dialog.
        CcidReaderStandIn reader = new CcidReaderStandIn();
        // The card goes into the reader before the reader is attached, so a card is already
        // present when cardConnect runs.
        reader.insertCard(new MyKadStandIn());
        StandInFingerScanner scanner = new StandInFingerScanner();
        // The pair 0x072F/0x90CC is the one DEVICE_FILTER.SMARTCARD_READER lists, and
        // 0x079B/0x0047 on the next line is FINGERPRINT_SCANNER's pair, so each openDevice below
        // picks its own device and not the other.
        UsbDevice readerDevice = StandInUsb.attach(app, "/dev/bus/usb/001/002", 0x072F, 0x90CC, reader);
        UsbDevice scannerDevice = StandInUsb.attach(app, "/dev/bus/usb/001/003", 0x079B, 0x0047, scanner);
        StandInUsb.answerPermission(app, readerDevice, true);
        StandInUsb.answerPermission(app, scannerDevice, true);

        // Read the identity card: GenericUSB_Transmission -> Device -> Smartcard -> MyKad -> Extractor.
        GenericUSB_Transmission cardUsb = new GenericUSB_Transmission(app);
        cardUsb.openDevice(DEVICE_FILTER.SMARTCARD_READER);
        Smartcard smartcard = new Smartcard(new Device(cardUsb));
        // The order is fixed: power the card on, select the JPN application, then read its files.
        smartcard.cardConnect();
        MyKad myKad = new MyKad(smartcard);
        myKad.selectJPN();
        List<RequestContainer> requests = new ArrayList<>();
        // One RequestContainer per file; only these three files are read: name and identity, photo
        // and address.
        for (REQUEST_TYPE file : new REQUEST_TYPE[] {REQUEST_TYPE.JPN_1_1, REQUEST_TYPE.JPN_1_2, REQUEST_TYPE.JPN_1_4}) {
            RequestContainer request = new RequestContainer();
            request.type = file;
            requests.add(request);
        }
        // The files read are first passed through verifySignature, and only its result goes to
        // extractJpnData, which fills the name and idNumber printed next.
        JpnContainer holder = Extractor.extractJpnData(myKad.verifySignature(myKad.readJPN(requests)));
        System.out.println("Card holder: " + holder.name + ", identity number " + holder.idNumber);
        smartcard.closeDevice();

        // Enrol a finger, then verify it.
        GenericUSB_Transmission scannerUsb = new GenericUSB_Transmission(app);
        scannerUsb.openDevice(DEVICE_FILTER.FINGERPRINT_SCANNER);
        // Handing the Device a Morpho_Driver makes the Device constructor call setTransmission on
        // it, tying the driver to scannerUsb.
        Fingerprint fingerprint = new Fingerprint(new Device(scannerUsb, new Morpho_Driver(scannerUsb)));
        // The finger is placed before enrolment so the scanner has a capture to enrol.
        scanner.placeFinger("right thumb");
        EnrollFingerContainer enrolled = fingerprint.enrollFingerprint(MORPHO_TEMPLATE_FORMAT.V169);
        System.out.println("Enrolment: " + enrolled.status);
        // The one template just enrolled is the whole list that verification compares against.
        System.out.println("Verification: " + fingerprint.verifyFingerprint(Collections.singletonList(enrolled.template)));
        fingerprint.closeDevice();

        // Scan a document: the camera delivers one frame, and the result comes back to the caller.
        AustraliaDlBackRecognizer recognizer = new AustraliaDlBackRecognizer();
        DocumentCaptureRecognizerTransferable transferable = new DocumentCaptureRecognizerTransferable(recognizer);
        Intent intent = new Intent(app, DocumentCaptureActivity.class);
        // The UI settings, which carry the recognizer, go into the intent before the activity is
        // built from it.
        new DocumentCaptureUISettings(transferable).saveToIntent(intent);
        DocumentCaptureActivity screen = Robolectric.buildActivity(DocumentCaptureActivity.class, intent).setup().get();
        // The overlay is the camera's preview callback: this is the camera handing it one frame.
        screen.getScanningOverlay().onPreviewFrame("lastName=CITIZEN".getBytes(StandardCharsets.UTF_8), null);
        // The activity's result intent is loaded back into transferable, and recognizer is read
        // only after this step.
        transferable.loadFromIntent(org.robolectric.Shadows.shadowOf(screen).getResultIntent());
        System.out.println("Document last name: " + recognizer.getResult().getLastName());

        // Activate the licence: the licence server refuses.
        try (LicenseServer licences = new LicenseServer(); VersionServer versions = new VersionServer("1.0")) {
            // The authentication key holds three '||'-separated parts: the key itself, the version
            // server's URL and the licence server's URL.
            LicenseEngine.init(app, "COMPANY", "AUTH||" + versions.url() + "||" + licences.url());
        } catch (Exception refused) {
            // Both servers are closed before this catch runs, and a failure to start either server
            // lands here too.
            System.out.println("Licence: " + refused.getMessage());
        }
    }
}
