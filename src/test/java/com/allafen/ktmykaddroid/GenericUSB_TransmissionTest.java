/*
 * Checks GenericUSB_Transmission against USB devices attached through StandInUsb under
 * Robolectric: listing by DEVICE_FILTER, the permission round trip through broadcasts, opening,
 * attach and detach events, and bulk exchanges. Each test starts with an unpermitted reader and an
 * echoing device from another vendor attached. Devices are listed sorted by path, so the path
 * constants fix which index each device gets. Android's answers reach the code only as broadcasts,
 * which StandInUsb.answerPermission or the main looper deliver.
 */
package com.allafen.ktmykaddroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbDevice;
import android.os.Looper;

import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;
import com.allafen.ktmykaddroid.standin.CcidReaderStandIn;
import com.allafen.ktmykaddroid.standin.MyKadStandIn;
import com.allafen.ktmykaddroid.standin.StandInUsb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenericUSB_TransmissionTest {
    /**
     * The paths sort as READER, SCANNER, then the setUp echo device, then SECOND_READER, which
     * fixes every index used below.
     */
    private static final String READER = "/dev/bus/usb/001/002", SCANNER = "/dev/bus/usb/001/003",
            SECOND_READER = "/dev/bus/usb/001/005";
    /** PC_to_RDR_GetSlotStatus, slot 0, bSeq 7. */
    private static final byte[] GET_SLOT_STATUS = {0x65, 0, 0, 0, 0, 0, 7, 0, 0, 0};

    /**
     * Permission results, attach and detach statuses and stream tags all go into this one list, so
     * their relative order is checked too.
     */
    private final List<String> events = new ArrayList<>();
    private final IPermissionHandler permissionHandler = new IPermissionHandler() {
        @Override
        public void onPermissionGranted() {
            events.add("granted");
        }

        @Override
        public void onPermissionDenied() {
            events.add("denied");
        }
    };
    private Application app;
    private GenericUSB_Transmission usb;
    private UsbDevice reader;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        usb = new GenericUSB_Transmission(app);
        usb.setPermissionHandler(permissionHandler);
        reader = StandInUsb.attach(app, READER, 0x072F, 0x90CC, new CcidReaderStandIn());
        // It shares the reader's product id but not its vendor id, and the filters never list it,
        // so matching uses both ids.
        StandInUsb.attach(app, "/dev/bus/usb/001/004", 0x1234, 0x90CC, bytes -> bytes);
    }

    @Test
    public void enumReadersListsWhatTheFilterMatchesAndOpensTheReader() throws Exception {
        UsbDevice scanner = StandInUsb.attach(app, SCANNER, 0x079B, 0x0047, bytes -> bytes);
        List<UsbDeviceContainer> all = usb.enumReaders();
        // Only the reader and the scanner match the default filter; each container carries its
        // path, ids, and the filter's interfaceId as deviceClass.
        assertEquals(2, all.size());
        assertEquals(READER, all.get(0).devicePath);
        assertEquals(0x072F, all.get(0).vendorId);
        assertEquals(0x90CC, all.get(0).productId);
        assertEquals(DEVICE_FILTER.DEFAULT_DEVICE_LIST.interfaceId, all.get(0).deviceClass);
        assertEquals(SCANNER, usb.enumReaders(DEVICE_FILTER.FINGERPRINT_SCANNER).get(0).devicePath);
        assertEquals(SCANNER, usb.enumReaders(DEVICE_FILTER.DEFAULT_DEVICE_LIST, 1).get(0).devicePath);
        // Index 1 is out of range for the one smartcard reader, so the list is empty, while the
        // write timeout 100 is still kept.
        assertEquals(0, usb.enumReaders(DEVICE_FILTER.SMARTCARD_READER, 1, 100).size());

        // The container form finds the attached device by devicePath, not by list position.
        usb.askForPermission(usb.enumReaders(DEVICE_FILTER.SMARTCARD_READER).get(0));
        StandInUsb.answerPermission(app, reader, true);
        assertTrue(usb.openDevice(DEVICE_FILTER.SMARTCARD_READER));
        assertEquals(0x072F, usb.getVId(DEVICE_FILTER.SMARTCARD_READER));
        // The open reader is not in the scanner filter's list, so getPId falls back to the first
        // device it lists.
        assertEquals(0x0047, usb.getPId(DEVICE_FILTER.FINGERPRINT_SCANNER));
        usb.closeDevice();
        // The second close finds the connection and receiver already null, so nothing is released
        // or unregistered twice.
        usb.closeDevice();

        // Several devices listed: the one picked and allowed is opened, and its ids are reported.
        usb.enumReaders();
        usb.askForPermission(1);
        StandInUsb.answerPermission(app, scanner, true);
        // openDevice prefers the device permission was last asked for over the first one listed,
        // which is the reader.
        assertTrue(usb.openDevice(DEVICE_FILTER.DEFAULT_DEVICE_LIST));
        assertEquals(0x079B, usb.getVId(DEVICE_FILTER.DEFAULT_DEVICE_LIST));
        CcidReaderStandIn withCard = new CcidReaderStandIn();
        withCard.insertCard(new MyKadStandIn());
        UsbDevice second = StandInUsb.attach(app, SECOND_READER, 0x072F, 0x90CC, withCard);
        // The indexed listing keeps only SECOND_READER, so askForPermission(0) then asks for it.
        assertEquals(SECOND_READER, usb.enumReaders(DEVICE_FILTER.SMARTCARD_READER, 1).get(0).devicePath);
        usb.askForPermission(0);
        StandInUsb.answerPermission(app, second, true);
        assertTrue(usb.openDevice(DEVICE_FILTER.SMARTCARD_READER));
        assertTrue(usb.checkPermissionStatus());
        // The first reader, empty, stays closed: the card in the second one answers.
        assertArrayEquals(MyKadStandIn.ATR, new Smartcard(new Device(usb)).cardConnect());
    }

    @Test
    public void permissionAskedOfAndroidReachesTheHandler() throws Exception {
        usb.enumReaders();
        // The interface index is ignored; until Android answers, permission stays false.
        usb.askForPermission(0, 0);
        assertFalse(usb.checkPermissionStatus());
        assertTrue(StandInUsb.answerPermission(app, reader, true));
        assertEquals(List.of("granted"), events);
        assertTrue(usb.checkPermissionStatus());
        // The answer for an already granted device arrives only once the main looper runs, hence
        // the idle call.
        usb.askForPermission(0); // already granted: Android answers at once
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("granted", "granted"), events);
    }

    @Test
    public void permissionDeniedKeepsTheDeviceClosed() throws Exception {
        // With nothing listed yet, the default filter's devices are used, and index 0 is the
        // reader.
        usb.askForPermission();
        assertTrue(StandInUsb.answerPermission(app, reader, false));
        assertEquals(List.of("denied"), events);
        assertFalse(usb.checkPermissionStatus());
        // A denied device is never opened.
        assertFalse(usb.openDevice(DEVICE_FILTER.SMARTCARD_READER));
    }

    @Test
    public void attachAndDetachReachTheUsbEventHandlerWhileHooked() {
        // Only attach and detach while hooked are reported; after unhooking, the reader's detach
        // adds nothing.
        usb.setUsbEventHandler(events::add);
        usb.hookUsbDetectionEvent();
        UsbDevice scanner = StandInUsb.attach(app, SCANNER, 0x079B, 0x0047, bytes -> bytes);
        StandInUsb.detach(app, scanner);
        assertEquals(List.of("attach", "detach"), events);
        usb.unhookUsbDetectionEvent();
        StandInUsb.detach(app, reader);
        assertEquals(2, events.size());
    }

    @Test
    public void transmitExchangesACcidFrameWithTheOpenReader() throws Exception {
        usb.askForPermission();
        StandInUsb.answerPermission(app, reader, true);
        assertTrue(usb.openDevice(DEVICE_FILTER.SMARTCARD_READER));
        // RDR_to_PC_SlotStatus, bSeq echoed, bStatus 2: no card in the slot.
        byte[] slotStatus = {(byte) 0x81, 0, 0, 0, 0, 0, 7, 2, 0, 3};
        // The answer is shorter than one read buffer, so a single bulk IN transfer ends it.
        assertArrayEquals(slotStatus, (byte[]) usb.transmit(GET_SLOT_STATUS, 1000, 0));
        List<byte[]> streamed = new ArrayList<>();
        // The streamed block equals the whole answer and comes with tag 5; granted is in the list
        // from the permission answer above.
        usb.transmitStreaming(GET_SLOT_STATUS, 1000, 5, (data, tag) -> {
            streamed.add(data);
            events.add("tag " + tag);
        });
        assertArrayEquals(slotStatus, streamed.get(0));
        assertEquals(List.of("granted", "tag 5"), events);
        // Once the reader is detached, transmit is expected to fail with IOException.
        StandInUsb.detach(app, reader);
        try {
            usb.transmit(GET_SLOT_STATUS, 1000, 0);
            fail("a detached reader answered");
        } catch (IOException expected) {
        }
    }

    @Test
    public void noMatchingDeviceGivesEmptyListsAndZeroIds() throws Exception {
        // With no matching device: empty lists, no open, ids 0, and transmit refuses because no
        // connection exists.
        StandInUsb.detach(app, reader);
        assertTrue(usb.enumReaders().isEmpty());
        assertFalse(usb.openDevice(DEVICE_FILTER.DEFAULT_DEVICE_LIST));
        assertEquals(0, usb.getVId(DEVICE_FILTER.SMARTCARD_READER));
        assertEquals(0, usb.getPId(DEVICE_FILTER.SMARTCARD_READER));
        try {
            usb.transmit(GET_SLOT_STATUS, 0, 0);
            fail("transmit without an open device");
        } catch (IOException expected) {
        }
    }
}
