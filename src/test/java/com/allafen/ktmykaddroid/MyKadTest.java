/*
 * Tests MyKad reads over a simulated USB path. A MyKadStandIn card sits in a CcidReaderStandIn
 * reader that is attached as a UsbDevice. open builds the chain GenericUSB_Transmission, Device,
 * Smartcard and MyKad, then powers the card on. Every test must call it first, because it sets the
 * smartcard and myKad fields. readJPN requests three files in a fixed order. verifySignature then
 * sets each container's isVerified, and Extractor turns the containers into a JpnContainer.
 */
package com.allafen.ktmykaddroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.hardware.usb.UsbDevice;

import com.allafen.ktmykaddroid.enums.AUTHENTICATE_EF;
import com.allafen.ktmykaddroid.enums.CARD_TYPE;
import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;
import com.allafen.ktmykaddroid.enums.REQUEST_TYPE;
import com.allafen.ktmykaddroid.standin.CcidReaderStandIn;
import com.allafen.ktmykaddroid.standin.MyKadStandIn;
import com.allafen.ktmykaddroid.standin.StandInUsb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyKadTest {
    /**
     * ISO 7816 status words: 90 00 for success and 6A 82 for file or application not found.
     */
    private static final byte[] OK = {(byte) 0x90, 0x00}, NOT_FOUND = {0x6A, (byte) 0x82};

    private Smartcard smartcard;
    private MyKad myKad;

    /** Plugs in the reader holding the card, grants permission, opens it and powers the card on. */
    private byte[] open(MyKadStandIn card) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CcidReaderStandIn reader = new CcidReaderStandIn();
        // The card goes in before the reader is attached, so the reader reports a present card
        // from the start.
        reader.insertCard(card);
        UsbDevice device = StandInUsb.attach(app, "/dev/bus/usb/001/002", 0x072F, 0x90CC, reader);
        // Permission is answered as granted before openDevice, which the test requires to return
        // true.
        StandInUsb.answerPermission(app, device, true);
        GenericUSB_Transmission usb = new GenericUSB_Transmission(app);
        assertTrue(usb.openDevice(DEVICE_FILTER.SMARTCARD_READER));
        smartcard = new Smartcard(new Device(usb));
        myKad = new MyKad(smartcard);
        return smartcard.cardConnect();
    }

    /**
     * Requests go in the order JPN_1_1, JPN_1_2, JPN_1_4, and tests index the results 0, 1 and 2
     * by that order.
     */
    private List<RequestContainer> readJPN() throws Exception {
        List<RequestContainer> requests = new ArrayList<>();
        for (REQUEST_TYPE type : Arrays.asList(REQUEST_TYPE.JPN_1_1, REQUEST_TYPE.JPN_1_2, REQUEST_TYPE.JPN_1_4)) {
            RequestContainer request = new RequestContainer();
            request.type = type;
            requests.add(request);
        }
        return myKad.readJPN(requests);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    @Test
    public void sessionGivesTheAtrSlotStatusAndApduAnswers() throws Exception {
        assertArrayEquals(MyKadStandIn.ATR, open(new MyKadStandIn()));
        assertEquals(0, smartcard.getSlotStatus()[0] & 0x03); // a card, powered
        // SELECT by name: CLA 00, INS A4, P1 04, and P2 0C, which asks for no response data, so
        // the reply is only the status word. The Lc of 0x0A means AID.JPN.value must be 10 bytes.
        byte[] selectJpn = concat(new byte[] {0x00, (byte) 0xA4, 0x04, 0x0C, 0x0A}, AID.JPN.value);
        assertArrayEquals(OK, smartcard.transmitAPDU(selectJpn));
        smartcard.cardDisconnect();
        assertEquals(1, smartcard.getSlotStatus()[0] & 0x03); // a card, not powered
        // Once the card is powered off, the reader turns down the APDU and transmitAPDU throws
        // IOException.
        try {
            smartcard.transmitAPDU(selectJpn);
            fail("the reader refuses an APDU to a card powered off");
        } catch (IOException expected) {
        }
        smartcard.closeDevice();
    }

    @Test
    public void applicationsSerialAndCardType() throws Exception {
        open(new MyKadStandIn());
        assertArrayEquals(OK, myKad.selectJPN());
        // The default card has only the JPN application, so selecting JPJ gives 6A 82.
        assertArrayEquals(NOT_FOUND, myKad.selectJPJ());
        assertArrayEquals(MyKadStandIn.SERIAL, myKad.getChipSN());
        assertEquals(CARD_TYPE.MYKAD, myKad.getCard_type());
    }

    @Test
    public void readJPNGivesEachFileAndReportsProgress() throws Exception {
        open(new MyKadStandIn());
        List<String> progress = new ArrayList<>();
        // The handler fires once per request, and isInProgress is false only for the last one.
        myKad.setReadDataHandler((request, isInProgress) -> progress.add(request.type + " " + isInProgress));
        List<RequestContainer> read = readJPN();
        assertEquals(Arrays.asList("JPN_1_1 true", "JPN_1_2 true", "JPN_1_4 false"), progress);
        for (RequestContainer request : read) {
            assertArrayEquals(OK, new byte[] {request.SW1, request.SW2});
        }
        // Each rawData has 3 bytes before the file contents. So JPN_1_1 carries 288 content bytes
        // and JPN_1_4 carries 150, and the photo comparison skips those 3 bytes.
        assertEquals(3 + 288, read.get(0).rawData.length);
        assertArrayEquals(MyKadStandIn.PHOTO, Arrays.copyOfRange(read.get(1).rawData, 3, read.get(1).rawData.length));
        assertEquals(3 + 150, read.get(2).rawData.length);
        // readBinary returns the requested bytes followed by the 90 00 status word; the name
        // starts at position 3 of file 0x0101.
        assertArrayEquals(concat(MyKadStandIn.NAME.getBytes(), OK),
                myKad.readBinary(0x0101, 3, MyKadStandIn.NAME.length(), AID.JPN.value));
    }

    @Test
    public void verifySignatureFailsAnAlteredContainer() throws Exception {
        open(new MyKadStandIn());
        List<RequestContainer> read = myKad.verifySignature(readJPN());
        for (RequestContainer request : read) {
            assertEquals(AUTHENTICATE_EF.PASSED, request.isVerified);
        }
        assertFalse(myKad.isCardTampered(read));
        // Flipping one bit of JPN_1_2's data at index 100 makes isCardTampered true. The call also
        // rewrites isVerified, so only that container turns FAILED.
        read.get(1).rawData[100] ^= 0x01;
        assertTrue(myKad.isCardTampered(read));
        assertEquals(AUTHENTICATE_EF.FAILED, read.get(1).isVerified);
        assertEquals(AUTHENTICATE_EF.PASSED, read.get(0).isVerified);
    }

    @Test
    public void extractJpnDataGivesTheHolderData() throws Exception {
        open(new MyKadStandIn());
        List<RequestContainer> read = readJPN();
        // Given the whole list, extractJpnData merges the fields from all three files.
        JpnContainer jpn = Extractor.extractJpnData(read);
        assertEquals(MyKadStandIn.NAME, jpn.name);
        assertEquals(MyKadStandIn.ID_NUMBER, jpn.idNumber);
        assertEquals(MyKadStandIn.BIRTH_DATE, jpn.birthDate);
        assertEquals(MyKadStandIn.GENDER, jpn.gender);
        assertArrayEquals(MyKadStandIn.PHOTO, jpn.image);
        // The address parts are compared joined together, so where the text splits between them is
        // not checked.
        assertEquals(MyKadStandIn.ADDRESS1 + MyKadStandIn.ADDRESS2 + MyKadStandIn.ADDRESS3,
                jpn.address1 + jpn.address2 + jpn.address3);
        assertEquals(MyKadStandIn.POSTCODE + MyKadStandIn.CITY + MyKadStandIn.STATE, jpn.postCode + jpn.city + jpn.state);
        // A single JPN_1_4 container fills only its own fields; the name stays "" and the image
        // stays null.
        JpnContainer address = Extractor.extractJpnData(read.get(2));
        assertEquals(MyKadStandIn.CITY, address.city);
        assertEquals("", address.name);
        assertNull(address.image);
    }

    @Test
    public void cardWithoutJpnIsUnknownAndItsFilesAreNotFound() throws Exception {
        // MyKadStandIn(false) lacks the JPN application, so the card type is UNKNOWN. Every read
        // gives 6A 82 with null rawData, and verification is UNAVAILABLE.
        open(new MyKadStandIn(false));
        assertEquals(CARD_TYPE.UNKNOWN, myKad.getCard_type());
        for (RequestContainer request : myKad.verifySignature(readJPN())) {
            assertArrayEquals(NOT_FOUND, new byte[] {request.SW1, request.SW2});
            assertNull(request.rawData);
            assertEquals(AUTHENTICATE_EF.UNAVAILABLE, request.isVerified);
        }
    }

    @Test
    public void fileAlteredOnTheCardFailsItsAuthEF() throws Exception {
        MyKadStandIn card = new MyKadStandIn();
        // File 0x0104 is changed on the card before reading, so only authEF3 fails while the other
        // two files pass.
        card.alter(0x0104, 100);
        open(card);
        JpnContainer jpn = Extractor.extractJpnData(myKad.verifySignature(readJPN()));
        assertEquals(AUTHENTICATE_EF.PASSED, jpn.authEF1);
        assertEquals(AUTHENTICATE_EF.PASSED, jpn.authEF2);
        assertEquals(AUTHENTICATE_EF.FAILED, jpn.authEF3);
    }
}
