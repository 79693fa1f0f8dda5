package com.microblink.entities.parsers.config.fieldbyfield;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.microblink.entities.parsers.Parser;

public class FieldByFieldElement implements Parcelable {

    /**
     * A flag byte of 1 means a string follows; any other flag yields null and reads nothing more.
     */
    @Nullable
    private String readOptionalString(@NonNull Parcel parcel) {
        if (parcel.readByte() == 1) {
            return parcel.readString();
        } else {
            return null;
        }
    }

    /**
     * A flag byte of 0 means null with nothing more to read; any other flag means a float follows.
     */
    @Nullable
    private Float readOptionalFloat(@NonNull Parcel parcel) {
        if (parcel.readByte() == 0) {
            return null;
        } else {
            return parcel.readFloat();
        }
    }

    /**
     * Get the element's {@link Parser}.
     *
     * @return the element's {@link Parser}
     */
    @NonNull
    public Parser<?> getParser() {
        return parser;
    }

    /**
     * Get the scanning region's relative height.
     *
     * @return the scanning region's relative height
     */
    public float getScanRegionRelativeHeight() {
        return scanRegionRelativeHeight;
    }

    /**
     * Get the scanning region's relative width.
     *
     * @return the scanning region's relative width
     */
    public float getScanRegionRelativeWidth() {
        return scanRegionRelativeWidth;
    }

    /**
     * With no shown height set this falls back to the scanning height, so by default both are 0.8.
     */
    public float getShownScanRegionRelativeHeight() {
        if (shownScanRegionRelativeHeight == null) {
            return scanRegionRelativeHeight;
        } else {
            return shownScanRegionRelativeHeight;
        }
    }

    /**
     * With no shown width set this falls back to the scanning width, so by default both are 0.9.
     */
    public float getShownScanRegionRelativeWidth() {
        if (shownScanRegionRelativeWidth == null) {
            return scanRegionRelativeWidth;
        } else {
            return shownScanRegionRelativeWidth;
        }
    }

    /**
     * Get description of the element.
     *
     * @param context Android {@link Context}
     * @return the element's description
     */
    @NonNull
    public String getText(@NonNull Context context) {
        // The resolved string is cached, so a later setTextResource has no effect until
        // setText(null) clears the cache.
        if (text == null) {
            text = context.getString(textResource);
        }
        return text;
    }

    /**
     * Get description of the element.
     *
     * @return the element's description resource identifier
     */
    @StringRes
    public int getTextResource() {
        return textResource;
    }

    /**
     * Get the element's title.
     *
     * @param context Android {@link Context}
     * @return the element's title
     */
    @NonNull
    public String getTitle(@NonNull Context context) {
        // The resolved title is cached, so a later setTitleResource has no effect until
        // setTitle(null) clears the cache.
        if (title == null) {
            title = context.getString(titleResource);
        }
        return title;
    }

    /**
     * Get the string resource id representing the element's title.
     *
     * @return the element's title string resource id
     */
    @StringRes
    public int getTitleResource() {
        return titleResource;
    }

    /**
     * Is the element optional for scanning.
     *
     * @return whether the element is optional
     * @see #setOptional(boolean)
     */
    public boolean isOptional() {
        return optional;
    }

    /**
     * Sets the element as optional.
     *
     * @param optional whether the element should be optional
     */
    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /**
     * Sets the element's {@link Parser}.
     *
     * @param parser New {@link Parser} of the element.
     */
    public void setParser(@NonNull Parser<?> parser) {
        this.parser = parser;
    }

    /**
     * Set the scanning region's relative height.
     *
     * <p>Value should be in range <0.0, 1.0].</p>
     *
     * @param scanRegionRelativeHeight New scanning region's relative height.
     * @throws IllegalArgumentException if <code>scanRegionRelativeHeight</code> is outside of range
     *                                  <0.0, 1.0]
     */
    public void setScanRegionRelativeHeight(@FloatRange(from = 0, to = 1) float scanRegionRelativeHeight) {
        // Zero is rejected and 1 is accepted, so the allowed range is (0, 1].
        if (scanRegionRelativeHeight <= 0 || scanRegionRelativeHeight > 1) {
            throw new IllegalArgumentException("Relative height must be from interval <0.0, 1.0], argument value is: " + scanRegionRelativeHeight + "!");
        }
        this.scanRegionRelativeHeight = scanRegionRelativeHeight;
    }

    /**
     * Set the scanning region's relative width.
     *
     * <p>Value should be in range <0.0, 1.0].</p>
     *
     * @param scanRegionRelativeWidth New scanning region's relative width.
     * @throws IllegalArgumentException if <code>scanRegionRelativeWidth</code> is outside of range <0.0, 1.0]
     */
    public void setScanRegionRelativeWidth(@FloatRange(from = 0, to = 1) float scanRegionRelativeWidth) {
        if (scanRegionRelativeWidth <= 0 || scanRegionRelativeWidth > 1) {
            throw new IllegalArgumentException("Relative width must be from interval <0.0, 1.0], argument value is: " + scanRegionRelativeWidth + "!");
        }
        this.scanRegionRelativeWidth = scanRegionRelativeWidth;
    }

    /**
     * Once set, the shown height replaces the scanning height in getShownScanRegionRelativeHeight;
     * there is no way to clear it back to null.
     */
    public void setShownScanRegionRelativeHeight(@FloatRange(from = 0, to = 1) float
                                                         shownScanRegionRelativeHeight) {
        if (shownScanRegionRelativeHeight <= 0 || shownScanRegionRelativeHeight > 1) {
            throw new IllegalArgumentException("Relative height must be from interval <0.0, 1.0], argument value is: " + shownScanRegionRelativeHeight + "!");
        }
        this.shownScanRegionRelativeHeight = shownScanRegionRelativeHeight;
    }

    public void setShownScanRegionRelativeWidth(@FloatRange(from = 0, to = 1) float
                                                        shownScanRegionRelativeWidth) {
        if (shownScanRegionRelativeWidth <= 0 || shownScanRegionRelativeWidth > 1) {
            throw new IllegalArgumentException("Relative width must be from interval <0.0, 1.0], argument value is: " + shownScanRegionRelativeWidth + "!");
        }
        this.shownScanRegionRelativeWidth = shownScanRegionRelativeWidth;
    }

    /**
     * Set description of the element.
     *
     * @param text New description.
     * @see #setTextResource(int)
     */
    public void setText(@Nullable String text) {
        this.text = text;
    }

    /**
     * Set description of the element.
     *
     * @param textResource New description resource identifier.
     * @see #setText(String)
     */
    public void setTextResource(@StringRes int textResource) {
        this.textResource = textResource;
    }

    /**
     * Set the element's title.
     *
     * @param title New title.
     * @see #setTitleResource(int)
     */
    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    /**
     * Set the string resource id representing the element's title.
     *
     * @param titleResource New title string resource id.
     * @see #setTitle(String)
     */
    public void setTitleResource(@StringRes int titleResource) {
        this.titleResource = titleResource;
    }

    @NonNull
    @Override
    public String toString() {
        return title;
    }

    /**
     * Create a new {@link FieldByFieldElement} with all basic fields initialized.
     *
     * @param titleResource title resource identifier
     * @param textResource  text resource identifier
     * @param parser        element's {@link Parser}
     */
    public FieldByFieldElement(@StringRes int titleResource, @StringRes int textResource, @NonNull Parser<?> parser) {
        // Title and text stay null here and are resolved from these resources on first getTitle or
        // getText.
        this.titleResource = titleResource;
        this.textResource = textResource;
        this.parser = parser;
    }

    /**
     * Sets the parser scan result of this element from another element.
     *
     * @param otherElement the other element
     */
    void copyParserResultFrom(@NonNull FieldByFieldElement otherElement) {
        // Only the parser's result changes; this element's title, text, regions and optional flag
        // stay as they were.
        parser.consumeResultFrom(otherElement.parser);
    }

    /**
     * Create a new {@link FieldByFieldElement} with all basic fields initialized.
     *
     * @param title         title
     * @param text          text
     * @param parser        element's {@link Parser}
     */
    public FieldByFieldElement(@NonNull String title, @NonNull String text, @NonNull Parser<?> parser) {
        // Resource identifiers stay 0 here, so getTitle and getText return these strings without
        // touching resources.
        this.title = title;
        this.text = text;
        this.parser = parser;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, including shown height
     * before shown width; changing one side without the other misreads every later value.
     */
    private FieldByFieldElement(Parcel in) {
        titleResource = in.readInt();
        textResource = in.readInt();
        parser = in.readParcelable(Parser.class.getClassLoader());
        title = readOptionalString(in);
        text = readOptionalString(in);
        optional = in.readByte() == 1;
        scanRegionRelativeWidth = in.readFloat();
        scanRegionRelativeHeight = in.readFloat();
        shownScanRegionRelativeHeight = readOptionalFloat(in);
        shownScanRegionRelativeWidth = readOptionalFloat(in);
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable values are written as a presence byte (0 or 1) followed by the value only when
     * present, which the constructor's optional readers rely on.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(titleResource);
        dest.writeInt(textResource);
        dest.writeParcelable(parser, flags);

        if (title == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(title);
        }

        if (text == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(text);
        }

        dest.writeByte(optional ? (byte) 1 : 0);

        dest.writeFloat(scanRegionRelativeWidth);
        dest.writeFloat(scanRegionRelativeHeight);

        if (shownScanRegionRelativeHeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(shownScanRegionRelativeHeight);
        }

        if (shownScanRegionRelativeWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(shownScanRegionRelativeWidth);
        }

    }

    /**
     * Android locates this public static field by the name CREATOR when it rebuilds the element
     * from a parcel.
     */
    @NonNull
    public static final Creator<FieldByFieldElement> CREATOR = new Creator<FieldByFieldElement>() {
        @Override
        public FieldByFieldElement createFromParcel(Parcel in) {
            return new FieldByFieldElement(in);
        }

        @Override
        public FieldByFieldElement[] newArray(int size) {
            return new FieldByFieldElement[size];
        }
    };

    @StringRes
    private int titleResource;
    @StringRes
    private int textResource;
    @Nullable
    private String title;
    @Nullable
    private String text;
    private Parser<?> parser;
    /**
     * Default scanning region covers 90% of the width and 80% of the height.
     */
    private float scanRegionRelativeWidth = 0.9f;
    private float scanRegionRelativeHeight = 0.8f;
    /**
     * Null shown sizes mean the displayed region matches the scanning region.
     */
    @Nullable
    private Float shownScanRegionRelativeWidth = null;
    @Nullable
    private Float shownScanRegionRelativeHeight = null;
    /**
     * Elements are required unless marked optional.
     */
    private boolean optional;
}
