/*
 * Starts the scan screens through intents the way a caller would, and feeds them text frames
 * through the Robolectric camera shadow's preview callback. Settings travel to the screen in the
 * intent. The screen decides when to finish and with which result code. Recognized results come
 * back only through the result intent and are loaded into the caller's own recognizer or parsers
 * afterwards. Each test builds its own recognizer, bundle and activity, so no state is shared
 * between tests.
 */
package com.microblink.fragment.overlay;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.microblink.activity.DocumentCaptureActivity;
import com.microblink.activity.FieldByFieldScanActivity;
import com.microblink.entities.parsers.amount.AmountParser;
import com.microblink.entities.parsers.config.fieldbyfield.FieldByFieldBundle;
import com.microblink.entities.parsers.config.fieldbyfield.FieldByFieldElement;
import com.microblink.entities.recognizers.DocumentCaptureRecognizerTransferable;
import com.microblink.entities.recognizers.blinkid.australia.AustraliaDlBackRecognizer;
import com.microblink.uisettings.DocumentCaptureUISettings;
import com.microblink.uisettings.FieldByFieldUISettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan screens as a caller starts them, with frames from the camera shadow. */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

    /**
     * Sends the text as UTF-8 bytes to the overlay's camera as one preview frame.
     */
    private static void frame(ScanningOverlay overlay, String lines) {
        shadowOf(overlay.getCamera()).invokePreviewCallback(lines.getBytes(UTF_8));
    }

    private static Intent intentFor(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void documentCaptureScansUntilRecognizedAndReturnsTheResult() {
        AustraliaDlBackRecognizer recognizer = new AustraliaDlBackRecognizer();
        recognizer.setExtractLastName(true);
        DocumentCaptureRecognizerTransferable transferable = new DocumentCaptureRecognizerTransferable(recognizer);
        Intent intent = intentFor(DocumentCaptureActivity.class);
        new DocumentCaptureUISettings(transferable).saveToIntent(intent);
        DocumentCaptureActivity activity = Robolectric.buildActivity(DocumentCaptureActivity.class, intent).setup().get();

        // An empty frame recognizes nothing, so the screen has to keep scanning.
        frame(activity.getScanningOverlay(), "");
        assertFalse(activity.isFinishing());
        frame(activity.getScanningOverlay(), "lastName=CITIZEN\nlicenceNumber=0123456");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The screen works on its own copy from the intent, so the caller's recognizer stays empty
        // until the result intent is loaded.
        assertEquals("", recognizer.getResult().getLastName());

        // Loading the result intent writes the screen's results into the recognizer wrapped by the
        // transferable.
        transferable.loadFromIntent(shadowOf(activity).getResultIntent());
        assertEquals("CITIZEN", recognizer.getResult().getLastName());
        assertEquals("0123456", recognizer.getResult().getLicenceNumber());
    }

    @Test
    public void fieldByFieldFillsEachElementInTurn() {
        AmountParser total = new AmountParser();
        AmountParser tip = new AmountParser();
        FieldByFieldBundle bundle = new FieldByFieldBundle(
                new FieldByFieldElement("Total", "Scan the total", total),
                new FieldByFieldElement("Tip", "Scan the tip", tip));
        Intent intent = intentFor(FieldByFieldScanActivity.class);
        new FieldByFieldUISettings(bundle).saveToIntent(intent);
        FieldByFieldScanActivity activity = Robolectric.buildActivity(FieldByFieldScanActivity.class, intent).setup().get();

        // The first frame fills the first element, Total, and the screen stays open for the next
        // element.
        frame(activity.getScanningOverlay(), "amount=12.50");
        assertFalse(activity.isFinishing());
        // The second frame fills Tip, the last element, so the screen finishes with RESULT_OK.
        frame(activity.getScanningOverlay(), "amount=2.00");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Loading the result intent fills each parser in the bundle in element order, so Total
        // gets the first amount and Tip the second.
        bundle.loadFromIntent(shadowOf(activity).getResultIntent());
        assertEquals("12.50", total.getResult().getAmount());
        assertEquals("2.00", tip.getResult().getAmount());
    }

    @Test
    public void backBeforeAnyFrameCancels() {
        Intent intent = intentFor(DocumentCaptureActivity.class);
        new DocumentCaptureUISettings(new DocumentCaptureRecognizerTransferable(new AustraliaDlBackRecognizer())).saveToIntent(intent);
        DocumentCaptureActivity activity = Robolectric.buildActivity(DocumentCaptureActivity.class, intent).setup().get();

        // Going back before any frame has arrived finishes the screen with RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
