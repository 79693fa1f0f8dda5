/*
 * Checks that the recognizers behave as expected: each one-argument setter reads back through its
 * getter, DPI setters reject values outside 100 to 400, settings and results survive a Parcel
 * round trip, clones and consumed results stay independent, and results report what a text frame
 * supplied through Frames.recognize. Frames are plain text with one key=value pair per line.
 * Options are found by reflection: a setter named setX is paired with the first public no-argument
 * method among shouldX, isX and getX. The helper methods are stateless, and each test builds its
 * own recognizers, so the tests can run in any order.
 */
package com.microblink.entities.recognizers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.blinkcard.legacy.LegacyBlinkCardEliteRecognizer;
import com.microblink.entities.recognizers.blinkcard.legacy.LegacyBlinkCardRecognizer;
import com.microblink.entities.recognizers.blinkcard.legacy.LegacyCardIssuer;
import com.microblink.entities.recognizers.blinkid.DataMatchResult;
import com.microblink.entities.recognizers.blinkid.australia.AustraliaDlBackRecognizer;
import com.microblink.entities.recognizers.blinkid.austria.AustriaIdFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.belgium.BelgiumCombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.belgium.BelgiumIdBackRecognizer;
import com.microblink.entities.recognizers.blinkid.belgium.BelgiumIdFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.brunei.BruneiTemporaryResidencePermitBackRecognizer;
import com.microblink.entities.recognizers.blinkid.egypt.EgyptIdFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.germany.GermanyDlBackRecognizer;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.jordan.JordanIdBackRecognizer;
import com.microblink.entities.recognizers.blinkid.jordan.JordanIdFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.nigeria.NigeriaCombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.nigeria.NigeriaVoterIdBackRecognizer;
import com.microblink.entities.recognizers.blinkid.poland.PolandIdBackRecognizer;
import com.microblink.entities.recognizers.blinkid.poland.PolandIdFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.singapore.SingaporeChangiEmployeeIdRecognizer;
import com.microblink.entities.recognizers.blinkid.slovenia.SloveniaIdBackRecognizer;
import com.microblink.entities.recognizers.blinkid.switzerland.SwitzerlandIdFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.unitedArabEmirates.UnitedArabEmiratesIdBackRecognizer;
import com.microblink.entities.recognizers.blinkid.unitedArabEmirates.UnitedArabEmiratesIdFrontRecognizer;
import com.microblink.fragment.overlay.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecognizersTest {

    /**
     * Builds new instances on every call so that one test's settings and results never leak into
     * another; the exact counts asserted below depend on this set of 21 classes.
     */
    private static Recognizer<?>[] all21() {
        return new Recognizer<?>[] {new LegacyBlinkCardRecognizer(), new LegacyBlinkCardEliteRecognizer(),
                new AustraliaDlBackRecognizer(), new AustriaIdFrontRecognizer(), new BelgiumCombinedRecognizer(),
                new BelgiumIdBackRecognizer(), new BelgiumIdFrontRecognizer(),
                new BruneiTemporaryResidencePermitBackRecognizer(), new EgyptIdFrontRecognizer(),
                new GermanyDlBackRecognizer(), new JordanIdBackRecognizer(), new JordanIdFrontRecognizer(),
                new NigeriaCombinedRecognizer(), new NigeriaVoterIdBackRecognizer(), new PolandIdBackRecognizer(),
                new PolandIdFrontRecognizer(), new SingaporeChangiEmployeeIdRecognizer(),
                new SloveniaIdBackRecognizer(), new SwitzerlandIdFrontRecognizer(),
                new UnitedArabEmiratesIdBackRecognizer(), new UnitedArabEmiratesIdFrontRecognizer()};
    }

    /**
     * Prefixes are tried in the order should, is, get, and the first public no-argument match
     * wins. A missing getter throws AssertionError naming the option and class, so the test fails
     * at that setter rather than skipping it.
     */
    private static Method getter(Object recognizer, String option) {
        for (String prefix : new String[] {"should", "is", "get"}) {
            try {
                return recognizer.getClass().getMethod(prefix + option);
            } catch (NoSuchMethodException ignored) {
                // try the next prefix
            }
        }
        throw new AssertionError("no getter for " + option + " in " + recognizer.getClass().getSimpleName());
    }

    /**
     * Turns ImageExtensionFactors into its float array so the stored value and the expected value
     * are compared as arrays, matching what the setter loop records.
     */
    private static Object read(Object recognizer, Method getter) throws Exception {
        Object value = getter.invoke(recognizer);
        return value instanceof ImageExtensionFactors ? ((ImageExtensionFactors) value).serializeToArray() : value;
    }

    /**
     * Writes the source, rewinds to position 0 so the creator reads from the start rather than
     * from the end of the written data, then recycles the Parcel only after the copy exists.
     */
    private static <T> T parcel(Parcelable source, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void everyOptionOfThe21RecognizersReadsBackWhatWasSet() throws Exception {
        // Counts checked options across both passes, so each option is counted twice.
        int options = 0;
        for (Recognizer<?> recognizer : all21()) {
            // Two passes give every option a different value the second time, so a setter that
            // ignored its argument, or a getter that returned a fixed default, would fail on at
            // least one pass.
            for (int pass = 0; pass < 2; pass++) {
                // Every option first, each with its own value, so that no two options share a value.
                Map<Method, Object> expected = new LinkedHashMap<>();
                // The counter advances only for matching setters, so each option in a recognizer
                // gets a distinct int, and neighbouring booleans alternate.
                int i = 0;
                for (Method setter : recognizer.getClass().getMethods()) {
                    if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1) continue;
                    Class<?> type = setter.getParameterTypes()[0];
                    i++;
                    // Booleans flip between passes: for i=1 the value is false on pass 0 and true
                    // on pass 1. Ints are 100+i shifted by 50 per pass, so i=1 gives 101 and then
                    // 151, which stays inside the accepted DPI range of 100 to 400 while a
                    // recognizer has no more than 250 setters. Any other parameter type receives
                    // an ImageExtensionFactors whose first factor is 0 on pass 0 and 0.1 on pass
                    // 1.
                    Object value = type == boolean.class ? (i + pass) % 2 == 0 : type == int.class ? 100 + i + 50 * pass
                            : new ImageExtensionFactors(0.1f * pass, 0.25f, -0.5f, 1f / 3);
                    setter.invoke(recognizer, value);
                    // Strips "set" to name the option, so setFullDocumentImageDpi is checked
                    // through getFullDocumentImageDpi.
                    expected.put(getter(recognizer, setter.getName().substring(3)),
                            value instanceof ImageExtensionFactors ? ((ImageExtensionFactors) value).serializeToArray() : value);
                }
                options += expected.size();
                for (Map.Entry<Method, Object> option : expected.entrySet()) {
                    Object value = read(recognizer, option.getKey());
                    String where = recognizer.getClass().getSimpleName() + "." + option.getKey().getName();
                    if (value instanceof float[]) {
                        // A delta of 0 demands exact float equality, since the factors should be
                        // stored as given.
                        assertArrayEquals(where, (float[]) option.getValue(), (float[]) value, 0f);
                    } else {
                        assertEquals(where, option.getValue(), value);
                    }
                }
            }
        }
        // 193 options across the 21 recognizers, seen once per pass; adding or removing a setter
        // changes this total.
        assertEquals(2 * 193, options);
    }

    @Test
    public void dpiOutside100To400IsRefusedAndTheStoredDpiStays() throws Exception {
        int checked = 0;
        for (Recognizer<?> recognizer : all21()) {
            for (Method setter : recognizer.getClass().getMethods()) {
                // Only setters whose names end in Dpi are checked, and they are invoked with an
                // int.
                if (!setter.getName().startsWith("set") || !setter.getName().endsWith("Dpi")) continue;
                setter.invoke(recognizer, 100);
                // Both bounds are accepted, so the range is inclusive, and 400 is the last value
                // stored.
                setter.invoke(recognizer, 400);
                for (int dpi : new int[] {99, 401}) {
                    // Reflection wraps the setter's exception in InvocationTargetException, so the
                    // cause is what is checked.
                    InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> setter.invoke(recognizer, dpi));
                    assertTrue(e.getCause() instanceof IllegalArgumentException);
                }
                // After both refusals the getter must still return 400, the last accepted value.
                assertEquals(400, getter(recognizer, setter.getName().substring(3)).invoke(recognizer));
                checked++;
            }
        }
        // 33 DPI setters across the 21 recognizers.
        assertEquals(33, checked);
    }

    @Test
    public void parcelsCarryRecognizerSettingsWithItsResultAndResultValues() {
        SloveniaIdBackRecognizer slovenia = new SloveniaIdBackRecognizer();
        slovenia.setExtractAddress(true);
        slovenia.setFullDocumentImageDpi(333);
        slovenia.setFullDocumentImageExtensionFactors(new ImageExtensionFactors(0.1f, 0.2f, 0.3f, 0.4f));
        assertTrue(Frames.recognize("address=Trg 1, Ljubljana\ndateOfIssue=01.02.2020", slovenia));
        SloveniaIdBackRecognizer copy = parcel(slovenia, SloveniaIdBackRecognizer.CREATOR);
        assertTrue(copy.shouldExtractAddress());
        // This option was never set, so the copy is expected to read false.
        assertFalse(copy.shouldExtractDateOfIssue());
        assertEquals(333, copy.getFullDocumentImageDpi());
        // The factors are expected to survive the parcel unchanged, in order, with exact equality.
        assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f, 0.4f}, copy.getFullDocumentImageExtensionFactors().serializeToArray(), 0f);
        assertEquals("Trg 1, Ljubljana", copy.getResult().getAddress());

        NigeriaVoterIdBackRecognizer voter = new NigeriaVoterIdBackRecognizer();
        // The raw barcode value contains a non-ASCII character so the round trip has to keep the
        // full string.
        Frames.recognize("firstName=Ada\ndateOfBirth=1990-05-04\nrawBarcodeData=ÄB", voter);
        // Only the Result is parcelled here, through its own creator.
        NigeriaVoterIdBackRecognizer.Result result = parcel(voter.getResult(), NigeriaVoterIdBackRecognizer.Result.CREATOR);
        assertEquals("Ada", result.getFirstName());
        assertEquals("1990-05-04", result.getDateOfBirth().toString());
        assertEquals("ÄB", result.getRawBarcodeData());

        BelgiumCombinedRecognizer belgium = new BelgiumCombinedRecognizer();
        Frames.recognize("firstName=Anna", belgium);
        assertEquals("Anna", parcel(belgium.getResult(), BelgiumCombinedRecognizer.Result.CREATOR).getFirstName());
        SwitzerlandIdFrontRecognizer swiss = new SwitzerlandIdFrontRecognizer();
        // Extraction is switched off, yet the frame's surname is still expected in the result,
        // both before and after the parcel.
        swiss.setExtractSurname(false);
        Frames.recognize("surname=Müller", swiss);
        SwitzerlandIdFrontRecognizer swissCopy = parcel(swiss, SwitzerlandIdFrontRecognizer.CREATOR);
        assertFalse(swissCopy.shouldExtractSurname());
        assertEquals("Müller", swissCopy.getResult().getSurname());
    }

    @Test
    public void clonesAreIndependentOfTheirOriginals() {
        GermanyDlBackRecognizer germany = new GermanyDlBackRecognizer();
        germany.setDetectGlare(true);
        Frames.recognize("dateOfIssueB10=01.01.2001", germany);
        // Changing the clone's setting afterwards must leave the original's setting untouched.
        GermanyDlBackRecognizer clone = germany.clone();
        clone.setDetectGlare(false);
        assertTrue(germany.shouldDetectGlare());
        GermanyDlBackRecognizer.Result resultClone = germany.getResult().clone();
        // A second frame changes the original's date and sets its not-specified flag; neither the
        // result clone nor the recognizer clone may see either change.
        Frames.recognize("dateOfIssueB10=02.02.2002\ndateOfIssueB10NotSpecified=true", germany);
        assertEquals("01.01.2001", resultClone.getDateOfIssueB10().toString());
        assertEquals("01.01.2001", clone.getResult().getDateOfIssueB10().toString());
        assertFalse(clone.getResult().isDateOfIssueB10NotSpecified());
        assertTrue(germany.getResult().isDateOfIssueB10NotSpecified());
    }

    @Test
    public void consumeResultFromCopiesTheOtherResultOnlyFromItsOwnType() {
        BelgiumCombinedRecognizer target = new BelgiumCombinedRecognizer();
        BelgiumCombinedRecognizer source = new BelgiumCombinedRecognizer();
        source.setSignResult(true);
        Frames.recognize("firstName=Anna\nmrzVerified=true", source);
        // Copies only the result: the later frame on source does not reach target, and target's
        // own signResult setting stays false.
        target.consumeResultFrom(source);
        Frames.recognize("firstName=Other", source);
        assertEquals("Anna", target.getResult().getFirstName());
        assertTrue(target.getResult().isMrzVerified());
        assertFalse(target.shouldSignResult());
        // Consuming from itself leaves the result as it was.
        target.consumeResultFrom(target);
        assertEquals("Anna", target.getResult().getFirstName());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> target.consumeResultFrom(new NigeriaCombinedRecognizer()));
        assertEquals("Parameter type has to be BelgiumCombinedRecognizer", e.getMessage());
        assertEquals("Anna", target.getResult().getFirstName());
    }

    @Test
    public void resultsReadWhatTheEngineRecognizedInAFrame() {
        LegacyBlinkCardRecognizer card = new LegacyBlinkCardRecognizer();
        SwitzerlandIdFrontRecognizer swiss = new SwitzerlandIdFrontRecognizer();
        // One frame feeds two recognizers at once. A CRLF line ending is accepted, a line without
        // '=' is skipped, and each recognizer picks up only the keys it knows.
        assertTrue(Frames.recognize("cardNumber=4111 1111\r\nscanningFirstSideDone=true\nvalidThru=12/29\n"
                + "documentDataMatch=2\ndigitalSignature=sig\ndigitalSignatureVersion=3\nnot a value\nsurname=Müller", card, swiss));
        LegacyBlinkCardRecognizer.Result cardResult = card.getResult();
        assertEquals("4111 1111", cardResult.getCardNumber());
        assertTrue(cardResult.isScanningFirstSideDone());
        assertEquals("12/29", cardResult.getValidThru().toString());
        // Numeric values in the frame are read back as enum constants.
        assertEquals(DataMatchResult.SUCCESS, cardResult.getDocumentDataMatch());
        // The signature string is expected as its UTF-8 bytes.
        assertArrayEquals("sig".getBytes(StandardCharsets.UTF_8), cardResult.getDigitalSignature());
        assertEquals(3L, cardResult.getDigitalSignatureVersion());
        // Image fields absent from the frame read as null for the image and as an empty array for
        // the encoded form.
        assertNull(cardResult.getFullDocumentFrontImage());
        assertEquals(0, cardResult.getEncodedBackFullDocumentImage().length);
        // cardResult was fetched before these frames, yet it is expected to show the new issuer,
        // so later frames update that same result object.
        Frames.recognize("issuer=8", card);
        assertEquals(LegacyCardIssuer.VISA, cardResult.getIssuer());
        Frames.recognize("issuer=-1", card);
        // An issuer of -1 maps to no issuer, so the result is null.
        assertNull(cardResult.getIssuer());

        SwitzerlandIdFrontRecognizer.Result swissResult = swiss.getResult();
        assertEquals("Müller", swissResult.getSurname());
        // Strings missing from the frame read as empty, and a missing date prints as empty rather
        // than null.
        assertEquals("", swissResult.getGivenName());
        assertEquals("", swissResult.getDateOfBirth().toString());
        assertNull(swissResult.getSignatureImage());
        assertEquals(0, swissResult.getEncodedSignatureImage().length);
        // A frame with no usable key=value line, including one with an empty key, reports false.
        assertFalse(Frames.recognize("nothing recognized\n=no stem", swiss));
    }

    @Test
    public void aZeroMrzHandleThrows() {
        PolandIdBackRecognizer poland = new PolandIdBackRecognizer();
        // The frame carries only an encoded image, so the decoded image stays null and asking for
        // the MRZ result throws with the message checked below.
        assertTrue(Frames.recognize("encodedFullDocumentImage=jpeg", poland));
        assertNull(poland.getResult().getFullDocumentImage());
        RuntimeException e = assertThrows(RuntimeException.class, () -> poland.getResult().getMrzResult());
        assertEquals("Invalid native context for mrzResult", e.getMessage());
    }
}
