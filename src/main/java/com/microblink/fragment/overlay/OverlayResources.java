package com.microblink.fragment.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Superclass of an overlay's resources provider.
 *
 * Loads attributes from a primary style and falls back to a secondary style
 * when the primary style does not set an attribute.
 */
public abstract class OverlayResources {
    /**
     * Primary and secondary attributes are kept apart so that a lookup can fall back
     * from the primary style to the secondary one.
     */
    private TypedArray primaryAttributes;
    private TypedArray secondaryAttributes;

    /**
     * Construct the resource provider.
     *
     * @param context
     * Context from which attributes should be obtained.
     *
     * @param primaryStyle
     * Resource ID of the primary style.
     *
     * @param secondaryStyle
     * Resource ID of the default style which will be used if the primary style does
     * not set some attribute.
     */
    public OverlayResources(@NonNull Context context, @StyleRes int primaryStyle, @StyleRes int secondaryStyle) {
        // getAttributeIds() runs here, before any subclass constructor body, so its implementation
        // must not rely on subclass fields.
        primaryAttributes = context.obtainStyledAttributes(primaryStyle, getAttributeIds());
        // Both arrays are built from the same attribute list, so one styleable index names the
        // same attribute in each.
        secondaryAttributes = context.obtainStyledAttributes(secondaryStyle, getAttributeIds());
    }

    /**
     * Returns attributes this class supports.
     *
     * Should return an array containing all attributes that this
     * {@link OverlayResources} instance will be requesting to be loaded.
     *
     * @return
     * an array of attribute IDs that will be loaded by this {@link OverlayResources} object.
     */
    @NonNull protected abstract int[] getAttributeIds();

    /**
     * Load drawable attribute from normal style or, if not set there, from default style, if exists.
     *
     * @param attributeId
     * this represents unique identification of field, as declared in `res/values/attrs.xml`, that
     * determines what property is retrieved.
     *
     * @return loaded attribute or null if nothing is found.
     */
    @Nullable
    protected Drawable getDrawable(@StyleableRes int attributeId) {
        // This is what we want to be returned
        Drawable attributed = primaryAttributes.getDrawable(attributeId);
        // The secondary style is read only when the primary style yields no drawable.
        if(attributed != null) {
            return attributed;
        }
        // If the attribute is not set in the primary style, then check in the secondary style
        return secondaryAttributes.getDrawable(attributeId);
    }

    /**
     * Load resource id attribute from normal style or, if not set there, from default style, if exists.
     *
     * @param attributeId
     * this represents unique identification of field, as declared in `res/values/attrs.xml`, that
     * determines what property is retrieved.
     *
     * @return loaded attribute or 0 if nothing is found.
     */
    @StyleRes
    protected int getResourceId(@StyleableRes int attributeId) {
        // This is what we want to be returned
        int attributed = primaryAttributes.getResourceId(attributeId, 0);
        // Zero is never a valid resource ID, so it can mark an attribute the primary style leaves
        // out.
        if(attributed != 0) {
            return attributed;
        }
        // If the attribute is not set in the primary style, then check in the secondary style
        return secondaryAttributes.getResourceId(attributeId, 0);
    }

    /**
     * Load color attribute from normal style or, if not set there, from default style, if exists.
     *
     * @param attributeId
     * this represents unique identification of field, as declared in `res/values/attrs.xml`, that
     * determines what property is retrieved.
     *
     * @return loaded attribute or 0 if nothing is found.
     */
    @ColorInt
    protected int getColor(@StyleableRes int attributeId) {
        // This is what we want to be returned
        int attributed = primaryAttributes.getColor(attributeId, 0);
        // A primary color of 0 (fully transparent black) counts as unset, so the secondary color
        // is returned instead.
        if(attributed != 0) {
            return attributed;
        }
        // If the attribute is not set in the primary style, then check in the secondary style
        return secondaryAttributes.getColor(attributeId, 0);
    }

    /**
     * Recycles the primary and secondary attributes once they are no longer needed.
     */
    protected void recycleAttributes() {
        // After this no getter may be called, because a recycled TypedArray must not be read
        // again; call this only once.
        this.primaryAttributes.recycle();
        this.secondaryAttributes.recycle();
    }
}
