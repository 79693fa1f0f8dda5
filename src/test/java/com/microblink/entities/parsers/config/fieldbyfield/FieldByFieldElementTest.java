/*
 * Checks FieldByFieldElement in three ways: titles and texts resolved from string resources
 * through a Context, a Parcel round trip of every setting, and the range checks shared by its four
 * scan-region setters. The shown region falls back to the scan region wherever it was never set.
 */
package com.microblink.entities.parsers.config.fieldbyfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.microblink.entities.parsers.amount.AmountParser;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FieldByFieldElementTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void titleAndTextComeFromStringResources() {
        FieldByFieldElement element = new FieldByFieldElement(android.R.string.ok, android.R.string.cancel, new AmountParser());
        // Robolectric's default resources resolve android.R.string.ok to "OK" and cancel to
        // "Cancel".
        assertEquals("OK", element.getTitle(context));
        assertEquals("Cancel", element.getText(context));
    }

    @Test
    public void parcelKeepsTitlesTextsParserOptionalFlagAndRegions() {
        AmountParser parser = new AmountParser();
        FieldByFieldElement element = new FieldByFieldElement(android.R.string.ok, android.R.string.cancel, parser);
        // The explicit title and text take precedence when resolved (see 324), but the resource
        // IDs are still kept (see 322).
        element.setTitle("Total");
        element.setText("Amount to pay");
        element.setOptional(true);
        element.setScanRegionRelativeWidth(0.5f);
        element.setScanRegionRelativeHeight(0.4f);
        element.setShownScanRegionRelativeHeight(0.3f);

        Parcel parcel = Parcel.obtain();
        element.writeToParcel(parcel, 0);
        // The position is rewound to 0 so that createFromParcel reads from the start of what was
        // written.
        parcel.setDataPosition(0);
        FieldByFieldElement copy = FieldByFieldElement.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(android.R.string.ok, copy.getTitleResource());
        assertEquals(android.R.string.cancel, copy.getTextResource());
        assertEquals("Total", copy.getTitle(context));
        assertEquals("Amount to pay", copy.getText(context));
        assertTrue(copy.getParser() instanceof AmountParser);
        // The parser is rebuilt from the parcel as a new AmountParser, not the same instance.
        assertNotSame(parser, copy.getParser());
        assertTrue(copy.isOptional());
        assertEquals(0.5f, copy.getScanRegionRelativeWidth(), 0f);
        assertEquals(0.4f, copy.getScanRegionRelativeHeight(), 0f);
        assertEquals(0.3f, copy.getShownScanRegionRelativeHeight(), 0f);
        // The shown width was never set, so it reports the scan width of 0.5.
        assertEquals(0.5f, copy.getShownScanRegionRelativeWidth(), 0f);
    }

    @Test
    public void regionSettersRefuseZeroAndAboveOneAndShownRegionFallsBackToScanRegion() {
        FieldByFieldElement element = new FieldByFieldElement("Total", "Amount to pay", new AmountParser());
        // With nothing set, the default scan width of 0.9 also serves as the shown width.
        assertEquals(0.9f, element.getShownScanRegionRelativeWidth(), 0f);
        element.setScanRegionRelativeHeight(1f);
        // 1 is accepted because the interval is closed at 1, and the shown height follows it.
        assertEquals(1f, element.getShownScanRegionRelativeHeight(), 0f);

        assertRefused("width", element::setScanRegionRelativeWidth);
        assertRefused("height", element::setScanRegionRelativeHeight);
        assertRefused("width", element::setShownScanRegionRelativeWidth);
        assertRefused("height", element::setShownScanRegionRelativeHeight);
    }

    /**
     * Zero is excluded and 1.01 lies above the bound, so both throw. The message embeds Float's
     * string form, for example "0.0" and "1.01".
     */
    private static void assertRefused(String dimension, Consumer<Float> setter) {
        for (float value : new float[] {0f, 1.01f}) {
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> setter.accept(value));
            assertEquals("Relative " + dimension + " must be from interval <0.0, 1.0], argument value is: " + value + "!",
                    e.getMessage());
        }
    }
}
