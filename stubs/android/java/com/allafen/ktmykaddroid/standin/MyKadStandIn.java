/*
 * Stand-in for a Malaysian identity card (MyKad) in the CCID reader stand-in: it answers the ATR on
 * power on and ISO 7816 SELECT, READ BINARY and GET DATA (the chip's serial number) from its JPN
 * application, whose files follow the layout written at the top of internal.domain.Extractor and
 * hold a made-up holder's data, with the authentication data (file 0x0110: file id and SHA-256 of
 * each file) that internal.domain.MyKad describes.
 */
package com.allafen.ktmykaddroid.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyKadStandIn implements SmartCardStandIn {
    public static final byte[] ATR = {0x3B, 0x68, 0x00, 0x00, 0x4D, 0x59, 0x4B, 0x41, 0x44, 0x00, 0x01, 0x00};
    public static final byte[] SERIAL = {0x12, 0x34, 0x56, 0x78, (byte) 0x9A, (byte) 0xBC, (byte) 0xDE, (byte) 0xF0};
    public static final byte[] JPN = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x74, 0x4A, 0x50, 0x4E, 0x00, 0x10};

    public static final String NAME = "NUR AISYAH BINTI KAMAL";
    public static final String ID_NUMBER = "900215105522";
    public static final String BIRTH_DATE = "19900215";
    public static final String GENDER = "P";
    public static final String ADDRESS1 = "NO 12 JALAN MELATI 3";
    public static final String ADDRESS2 = "TAMAN SERI MELATI";
    public static final String ADDRESS3 = "BATU 9";
    public static final String POSTCODE = "43000";
    public static final String CITY = "KAJANG";
    public static final String STATE = "SELANGOR";
    public static final byte[] PHOTO = photo(700);

    /** The JPN application's files by id; none when the card holds no JPN application. */
    private final Map<Integer, byte[]> files = new LinkedHashMap<>();
    private boolean jpnSelected;
    private byte[] current;

    /** A card holding the JPN application. */
    public MyKadStandIn() {
        this(true);
    }

    /** A card holding the JPN application or, with false, no application at all. */
    public MyKadStandIn(boolean withJpn) {
        if (!withJpn) {
            return;
        }
        byte[] identity = file(288);
        put(identity, 3, 60, NAME);
        put(identity, 63, 40, NAME);
        put(identity, 103, 40, NAME);
        put(identity, 143, 12, ID_NUMBER);
        put(identity, 163, 1, GENDER);
        put(identity, 164, 8, BIRTH_DATE);
        put(identity, 172, 25, "SELANGOR");
        put(identity, 197, 8, "20150601");
        put(identity, 205, 18, "WARGANEGARA");
        put(identity, 223, 25, "MELAYU");
        put(identity, 248, 11, "ISLAM");
        put(identity, 287, 2, "12");
        put(identity, 289, 1, "1");
        byte[] photo = file(PHOTO.length);
        System.arraycopy(PHOTO, 0, photo, 3, PHOTO.length);
        byte[] address = file(150);
        put(address, 3, 30, ADDRESS1);
        put(address, 33, 30, ADDRESS2);
        put(address, 63, 30, ADDRESS3);
        put(address, 93, 5, POSTCODE);
        put(address, 98, 25, CITY);
        put(address, 123, 30, STATE);
        files.put(0x0101, identity);
        files.put(0x0102, photo);
        files.put(0x0104, address);
        byte[] authentication = file(34 * 3);
        int at = 3;
        for (Map.Entry<Integer, byte[]> entry : files.entrySet()) {
            authentication[at] = (byte) (entry.getKey() >> 8);
            authentication[at + 1] = (byte) (entry.getKey() & 0xFF);
            System.arraycopy(sha256(entry.getValue()), 0, authentication, at + 2, 32);
            at += 34;
        }
        files.put(0x0110, authentication);
    }

    /** Changes one byte of a file without its authentication data, as a tampering would. */
    public void alter(int fileId, int offset) {
        files.get(fileId)[offset] ^= 0x01;
    }

    @Override
    public byte[] atr() {
        // Power on resets the selection
        jpnSelected = false;
        current = null;
        return ATR.clone();
    }

    @Override
    public byte[] transmit(byte[] apdu) {
        if (apdu.length < 4) {
            return sw(0x6700);
        }
        if (apdu[0] != 0x00) {
            return sw(0x6E00);
        }
        int p1p2 = (apdu[2] & 0xFF) << 8 | (apdu[3] & 0xFF);
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))) : new byte[0];
        switch (apdu[1]) {
            case (byte) 0xA4:
                if (apdu[2] == 0x04) {
                    if (files.isEmpty() || !Arrays.equals(data, JPN)) {
                        return sw(0x6A82);
                    }
                    jpnSelected = true;
                    current = null;
                    return sw(0x9000);
                }
                if (apdu[2] == 0x02 && data.length == 2) {
                    byte[] file = jpnSelected ? files.get((data[0] & 0xFF) << 8 | (data[1] & 0xFF)) : null;
                    if (file == null) {
                        return sw(0x6A82);
                    }
                    current = file;
                    return sw(0x9000);
                }
                return sw(0x6A86);
            case (byte) 0xB0:
                if (current == null) {
                    return sw(0x6986);
                }
                if (p1p2 > current.length || (apdu[2] & 0x80) != 0) {
                    return sw(0x6B00);
                }
                int le = apdu.length > 4 && apdu[4] != 0 ? apdu[4] & 0xFF : 256;
                int n = Math.min(le, current.length - p1p2);
                byte[] answer = Arrays.copyOf(Arrays.copyOfRange(current, p1p2, p1p2 + n), n + 2);
                System.arraycopy(sw(n < le ? 0x6282 : 0x9000), 0, answer, n, 2);
                return answer;
            case (byte) 0xCA:
                if (p1p2 != 0x0101) {
                    return sw(0x6A88);
                }
                byte[] serial = Arrays.copyOf(SERIAL, SERIAL.length + 2);
                serial[SERIAL.length] = (byte) 0x90;
                return serial;
            default:
                return sw(0x6D00);
        }
    }

    /** A file of the layout: the header (version 1, data length), then the data, spaces for text. */
    private static byte[] file(int length) {
        byte[] file = new byte[3 + length];
        Arrays.fill(file, 3, file.length, (byte) ' ');
        file[0] = 1;
        file[1] = (byte) (length >> 8);
        file[2] = (byte) length;
        return file;
    }

    private static void put(byte[] file, int offset, int length, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(bytes, 0, file, offset, Math.min(length, bytes.length));
    }

    /** Made-up photo bytes, framed as a JPEG (start and end markers). */
    private static byte[] photo(int length) {
        byte[] photo = new byte[length];
        for (int i = 0; i < length; i++) {
            photo[i] = (byte) (i * 31 + 7);
        }
        photo[0] = (byte) 0xFF;
        photo[1] = (byte) 0xD8;
        photo[length - 2] = (byte) 0xFF;
        photo[length - 1] = (byte) 0xD9;
        return photo;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }
}
