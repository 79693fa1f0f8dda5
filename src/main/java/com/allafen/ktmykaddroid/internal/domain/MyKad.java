package com.allafen.ktmykaddroid.internal.domain;

import com.allafen.ktmykaddroid.AID;
import com.allafen.ktmykaddroid.OnReceiveDataHandler;
import com.allafen.ktmykaddroid.RequestContainer;
import com.allafen.ktmykaddroid.Smartcard;
import com.allafen.ktmykaddroid.enums.AUTHENTICATE_EF;
import com.allafen.ktmykaddroid.enums.CARD_TYPE;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The identity card's applications.
 * <pre>
 * Commands (ISO 7816-4 short APDUs); the card answers data, if any, then SW1 SW2 (90 00: done):
 *   SELECT application  00 A4 04 0C Lc AID               the application by its AID (DF name)
 *   SELECT file         00 A4 02 0C 02 id-high id-low    a file of the selected application
 *   READ BINARY         00 B0 offset-high offset-low Le  from the selected file
 *   GET DATA            00 CA 01 01 00                   the chip's serial number
 * A JPN file (layout at the top of Extractor) is read by its 3-byte header first, then the length
 * the header gives, CHUNK bytes at most at a time. A MyKad is a card whose JPN application can be
 * selected.
 * Authentication data: file 0x0110 of the JPN application, with the same header. Its data is one
 * 34-byte record per JPN file: the file id (2 bytes, big-endian), then the SHA-256 digest of the
 * file's bytes (header and data). A file's check passes when the digest of the data read equals it.
 * </pre>
 */
public class MyKad {
    private static final int AUTHENTICATION_FILE = 0x0110;
    private static final int HEADER_LENGTH = 3;
    private static final int CHUNK = 0xF0;
    private static final int RECORD_LENGTH = 34;

    private final Smartcard smartcard;
    private OnReceiveDataHandler onReceiveDataHandler;

    public MyKad(Smartcard smartcard) throws Exception {
        this.smartcard = smartcard;
    }

    public void setReadDataHandler(OnReceiveDataHandler handler) {
        this.onReceiveDataHandler = handler;
    }

    /** Selects the JPN application to tell the card's type; JPN stays selected. */
    public Object getCard_type() throws Exception {
        return isSuccess((byte[]) selectApp(AID.JPN)) ? CARD_TYPE.MYKAD : CARD_TYPE.UNKNOWN;
    }

    public Object selectApp(AID aid) throws Exception {
        return selectApp(aid.value);
    }

    public Object selectApp(byte[] aid) throws Exception {
        byte[] apdu = new byte[5 + aid.length];
        apdu[1] = (byte) 0xA4;
        apdu[2] = 0x04;
        apdu[3] = 0x0C;
        apdu[4] = (byte) aid.length;
        System.arraycopy(aid, 0, apdu, 5, aid.length);
        return smartcard.transmitAPDU(apdu);
    }

    /** @return The chip's serial number. */
    public Object getChipSN() throws Exception {
        byte[] answer = smartcard.transmitAPDU(new byte[] {0x00, (byte) 0xCA, 0x01, 0x01, 0x00});
        if (!isSuccess(answer)) {
            throw new IOException(String.format("The card refused its serial number: %02X %02X",
                    answer[answer.length - 2], answer[answer.length - 1]));
        }
        return Arrays.copyOf(answer, answer.length - 2);
    }

    /**
     * Reads the file of each request's type from the JPN application into the request: its bytes
     * (null when none could be read) and the card's last status. The handler gets each request once
     * read, with isInProgress false for the last.
     * @return The requests.
     */
    public Object readJPN(List<RequestContainer> requests) throws Exception {
        byte[] selected = (byte[]) selectApp(AID.JPN);
        for (int i = 0; i < requests.size(); i++) {
            RequestContainer request = requests.get(i);
            RequestContainer read = isSuccess(selected) ? readFile(request.type.fileId) : failure(selected);
            request.rawData = read.rawData;
            request.SW1 = read.SW1;
            request.SW2 = read.SW2;
            if (onReceiveDataHandler != null) {
                onReceiveDataHandler.onReceivedData(request, i < requests.size() - 1);
            }
        }
        return requests;
    }

    /**
     * Selects the application named (when name is given) and the file ef, then reads le bytes from
     * offset.<br />
     * @param name The AID of the application holding the file, or null for the selected one.
     * @return The card's answer to the first command that fails, else to READ BINARY.
     */
    public Object readBinary(int ef, int offset, int le, byte[] name) throws Exception {
        if (name != null && name.length > 0) {
            byte[] answer = (byte[]) selectApp(name);
            if (!isSuccess(answer)) {
                return answer;
            }
        }
        byte[] answer = selectFile(ef);
        return isSuccess(answer) ? readBinary(offset, le) : answer;
    }

    /**
     * Sets isVerified of each request: PASSED or FAILED by the card's authentication data, or
     * UNAVAILABLE when the request holds no data or the card no authentication data for its file.
     */
    public Object verifySignature(List<RequestContainer> requests) throws Exception {
        Map<Integer, byte[]> digests = new HashMap<Integer, byte[]>();
        if (isSuccess((byte[]) selectApp(AID.JPN))) {
            byte[] file = readFile(AUTHENTICATION_FILE).rawData;
            for (int at = HEADER_LENGTH; file != null && at + RECORD_LENGTH <= file.length; at += RECORD_LENGTH) {
                digests.put((file[at] & 0xFF) << 8 | (file[at + 1] & 0xFF),
                        Arrays.copyOfRange(file, at + 2, at + RECORD_LENGTH));
            }
        }
        for (RequestContainer request : requests) {
            byte[] digest = request.type == null ? null : digests.get(request.type.fileId);
            if (digest == null || request.rawData == null) {
                request.isVerified = AUTHENTICATE_EF.UNAVAILABLE;
            } else {
                byte[] actual = MessageDigest.getInstance("SHA-256").digest(request.rawData);
                request.isVerified = MessageDigest.isEqual(actual, digest) ? AUTHENTICATE_EF.PASSED : AUTHENTICATE_EF.FAILED;
            }
        }
        return requests;
    }

    /** @return Whether the check of any request fails (isVerified is set as by verifySignature). */
    public Object isCardTampered(List<RequestContainer> requests) throws Exception {
        verifySignature(requests);
        for (RequestContainer request : requests) {
            if (request.isVerified == AUTHENTICATE_EF.FAILED) {
                return true;
            }
        }
        return false;
    }

    /** Reads a whole file of the selected application, header first. */
    private RequestContainer readFile(int fileId) throws Exception {
        byte[] answer = selectFile(fileId);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int length = HEADER_LENGTH;
        while (isSuccess(answer) && data.size() < length) {
            answer = readBinary(data.size(), Math.min(CHUNK, length - data.size()));
            if (!isSuccess(answer) || answer.length == 2) {
                break;
            }
            data.write(answer, 0, answer.length - 2);
            if (length == HEADER_LENGTH && data.size() >= HEADER_LENGTH) {
                length += Extractor.dataLength(data.toByteArray());
            }
        }
        RequestContainer read = failure(answer);
        read.rawData = data.size() > 0 ? data.toByteArray() : null;
        return read;
    }

    private byte[] selectFile(int fileId) throws Exception {
        return smartcard.transmitAPDU(new byte[] {0x00, (byte) 0xA4, 0x02, 0x0C, 0x02, (byte) (fileId >> 8), (byte) fileId});
    }

    private byte[] readBinary(int offset, int le) throws Exception {
        return smartcard.transmitAPDU(new byte[] {0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, (byte) le});
    }

    /** A request holding no data and the status the card answered. */
    private static RequestContainer failure(byte[] answer) {
        return new RequestContainer(null, null, answer[answer.length - 2], answer[answer.length - 1], AUTHENTICATE_EF.UNAVAILABLE);
    }

    private static boolean isSuccess(byte[] answer) {
        return answer.length >= 2 && answer[answer.length - 2] == (byte) 0x90 && answer[answer.length - 1] == 0x00;
    }
}
