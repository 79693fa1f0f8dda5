/*
 * Checks OverlayResources through a subclass that lists three attributes. Each attribute is read
 * from the primary style first and from the secondary style when the primary does not set it.
 * After recycleAttributes, reads fail.
 */
package com.microblink.fragment.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayResourcesTest {
    // Indexes into the (ascending) attribute list.
    private static final int TEXT_COLOR = 0, BACKGROUND = 1, LIST_SELECTOR = 2;

    /**
     * getAttributeIds defines the index space; the constants above must match the array's order.
     */
    private static class CallerResources extends OverlayResources {
        CallerResources(Context context, int primaryStyle, int secondaryStyle) {
            super(context, primaryStyle, secondaryStyle);
        }

        @Override
        protected int[] getAttributeIds() {
            return new int[] {android.R.attr.textColor, android.R.attr.background, android.R.attr.listSelector};
        }
    }

    @Test
    public void readsPrimaryStyleFallsBackToSecondaryAndRecycles() {
        Context context = RuntimeEnvironment.getApplication();
        // Widget.ListView sets listSelector but no background or text colour; Widget.Button sets both.
        CallerResources listOverButton = new CallerResources(context, android.R.style.Widget_ListView, android.R.style.Widget_Button);
        // Widget.EditText sets a background and a text colour of its own, which the primary style hides.
        CallerResources buttonOverEditText = new CallerResources(context, android.R.style.Widget_Button, android.R.style.Widget_EditText);

        // ListView's list selector comes from the primary style, and the background falls back to
        // Button's btn_default.
        assertNotNull(listOverButton.getDrawable(LIST_SELECTOR));
        assertNotNull(listOverButton.getDrawable(BACKGROUND));
        assertEquals(android.R.drawable.list_selector_background, listOverButton.getResourceId(LIST_SELECTOR));
        assertEquals(android.R.drawable.btn_default, listOverButton.getResourceId(BACKGROUND));
        // Button, as the primary style, hides EditText's own background.
        assertEquals(android.R.drawable.btn_default, buttonOverEditText.getResourceId(BACKGROUND));
        assertEquals(Color.BLACK, listOverButton.getColor(TEXT_COLOR));
        // Both pairs resolve the text colour to black through Button's attribute.
        assertEquals(Color.BLACK, buttonOverEditText.getColor(TEXT_COLOR));

        // Reads after recycling throw, so recycleAttributes must be the last call on an instance.
        listOverButton.recycleAttributes();
        assertThrows(RuntimeException.class, () -> listOverButton.getColor(TEXT_COLOR));
    }
}
