/*
 * Checks the builder rules of the BlinkCard overlay settings. Building with defaults does not
 * inspect the recognizer bundle. Turning on the edit screen or the manual-entry button requires a
 * BlinkCardRecognizer in the bundle, either directly or as the slave of a
 * SuccessFrameGrabberRecognizer, and build() throws IllegalArgumentException without one.
 */
package com.microblink.fragment.overlay.blinkcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.blinkcard.legacy.LegacyBlinkCardRecognizer;
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.uisettings.options.OcrResultDisplayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlinkCardOverlaySettingsTest {
    /**
     * Holds only the legacy recognizer wrapped in a success-frame grabber, so no
     * BlinkCardRecognizer is present at any level.
     */
    private final RecognizerBundle withoutBlinkCard =
            new RecognizerBundle(new SuccessFrameGrabberRecognizer(new LegacyBlinkCardRecognizer()));

    @Test
    public void buildsWithDefaultsWithoutCheckingTheBundle() {
        // With both options off, the bundle is not checked, and the defaults are no edit screen,
        // no manual entry and OCR results shown as animated dots.
        BlinkCardOverlaySettings settings = new BlinkCardOverlaySettings.Builder(withoutBlinkCard).build();
        assertFalse(settings.isEditScreenEnabled());
        assertFalse(settings.shouldShowManualEntryButton());
        assertEquals(OcrResultDisplayMode.ANIMATED_DOTS, settings.getOcrResultDisplayMode());
    }

    @Test
    public void editScreenAndManualEntryNeedABlinkCardRecognizerDirectlyOrAsSlave() {
        BlinkCardRecognizer blinkCard = new BlinkCardRecognizer();
        // Direct case: the BlinkCardRecognizer is the second of two top-level recognizers, so the
        // check is not limited to the first one.
        RecognizerBundle direct = new RecognizerBundle(new LegacyBlinkCardRecognizer(), blinkCard);
        // Slave case: the BlinkCardRecognizer is reachable only inside the grabber.
        RecognizerBundle asSlave = new RecognizerBundle(new SuccessFrameGrabberRecognizer(blinkCard));
        assertTrue(new BlinkCardOverlaySettings.Builder(direct).setIsEditScreenEnabled(true).build().isEditScreenEnabled());
        assertTrue(new BlinkCardOverlaySettings.Builder(asSlave).setShouldShowManualEntryButton(true).build()
                .shouldShowManualEntryButton());

        // Either option on its own is enough to trigger the bundle check.
        for (BlinkCardOverlaySettings.Builder builder : new BlinkCardOverlaySettings.Builder[] {
                new BlinkCardOverlaySettings.Builder(withoutBlinkCard).setIsEditScreenEnabled(true),
                new BlinkCardOverlaySettings.Builder(withoutBlinkCard).setShouldShowManualEntryButton(true)}) {
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, builder::build);
            // Both options fail with the same message, which names the edit screen even when only
            // the manual-entry button was enabled.
            assertEquals("Edit screen can only be used with BlinkCardRecognizer", e.getMessage());
        }
    }
}
