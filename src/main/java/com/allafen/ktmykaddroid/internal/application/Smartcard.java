package com.allafen.ktmykaddroid.internal.application;

import com.allafen.ktmykaddroid.Device;
import com.allafen.ktmykaddroid.ITransmissionType;
import com.allafen.ktmykaddroid.enums.CCID_ENUM;
import java.io.IOException;
import java.util.Arrays;

/**
 * A smartcard session over a CCID reader.
 * <pre>
 * Each command is one CCID message sent through the device's transmission, which hands back the
 * reader's answer. A message is a 10-byte header and its data:
 *   bMessageType, dwLength (4 bytes, little-endian), bSlot (0), bSeq, 3 message-specific bytes (0)
 * The answer must echo bSeq. Its bStatus holds the card's state in bits 0-1 (0 active, 1 present
 * but inactive, 2 absent) and the command's state in bits 6-7 (0 done, 1 failed with the error
 * code in bError, 2 time extension, which this session does not wait out: both throw).
 *   cardConnect    IccPowerOn   -> DataBlock, data: the card's ATR
 *   getSlotStatus  GetSlotStatus -> SlotStatus
 *   cardDisconnect IccPowerOff  -> SlotStatus
 *   transmitAPDU   XfrBlock     -> DataBlock, data: the card's answer with SW1 SW2
 * </pre>
 */
public class Smartcard {
    /** The longest wait for one answer of the reader, in milliseconds. */
    private static final int TIMEOUT = 5000;
    private static final int HEADER_LENGTH = 10;

    public Object UNIQUE_IDENTIFIER;

    private final ITransmissionType transmission;
    private byte sequence;

    public Smartcard(Device device) throws Exception {
        this.transmission = device.getTransmission();
    }

    /**
     * Powers the card on.<br />
     * @return The card's ATR.
     */
    public Object cardConnect() throws Exception {
        return data(checked(exchange(CCID_ENUM.MSGTYPE_PC_to_RDR_IccPowerOn, new byte[0],
                CCID_ENUM.MSGTYPE_RDR_to_PC_DataBlock)));
    }

    /**
     * Asks the reader for the slot's state.<br />
     * @return bStatus, bError and bClockStatus of the reader's answer.
     */
    public Object getSlotStatus() throws Exception {
        byte[] answer = exchange(CCID_ENUM.MSGTYPE_PC_to_RDR_GetSlotStatus, new byte[0],
                CCID_ENUM.MSGTYPE_RDR_to_PC_SlotStatus);
        return Arrays.copyOfRange(answer, 7, HEADER_LENGTH);
    }

    /**
     * Powers the card off.<br />
     */
    public void cardDisconnect() throws IOException {
        checked(exchange(CCID_ENUM.MSGTYPE_PC_to_RDR_IccPowerOff, new byte[0],
                CCID_ENUM.MSGTYPE_RDR_to_PC_SlotStatus));
    }

    /**
     * Sends an APDU to the card.<br />
     * @return The card's answer, ending with SW1 SW2.
     */
    public Object transmitAPDU(byte[] apdu) throws Exception {
        return data(checked(exchange(CCID_ENUM.MSGTYPE_PC_to_RDR_XfrBlock, apdu,
                CCID_ENUM.MSGTYPE_RDR_to_PC_DataBlock)));
    }

    public void closeDevice() {
        transmission.closeDevice();
    }

    /** Sends one message and gives the reader's answer to it. */
    private byte[] exchange(byte messageType, byte[] data, byte answerType) throws IOException {
        byte seq = sequence++;
        byte[] message = new byte[HEADER_LENGTH + data.length];
        message[0] = messageType;
        for (int i = 0; i < 4; i++) {
            message[1 + i] = (byte) (data.length >>> (8 * i));
        }
        message[6] = seq;
        System.arraycopy(data, 0, message, HEADER_LENGTH, data.length);
        byte[] answer = (byte[]) transmission.transmit(message, TIMEOUT, 0);
        if (answer == null || answer.length < HEADER_LENGTH || answer.length < HEADER_LENGTH + length(answer)) {
            throw new IOException("Incomplete answer from the reader");
        }
        if (answer[6] != seq) {
            throw new IOException("The reader answered message " + (answer[6] & 0xFF) + " instead of " + (seq & 0xFF));
        }
        if (answer[0] != answerType) {
            throw new IOException(String.format("Unexpected answer 0x%02X from the reader", answer[0]));
        }
        return answer;
    }

    /** Throws when the answer tells the command failed or asks for more time. */
    private static byte[] checked(byte[] answer) throws IOException {
        if ((answer[7] & 0xC0) != 0) {
            throw new IOException(String.format("The reader failed the command: status 0x%02X, error 0x%02X",
                    answer[7], answer[8]));
        }
        return answer;
    }

    private static int length(byte[] answer) {
        return (answer[1] & 0xFF) | (answer[2] & 0xFF) << 8 | (answer[3] & 0xFF) << 16 | (answer[4] & 0xFF) << 24;
    }

    private static byte[] data(byte[] answer) {
        return Arrays.copyOfRange(answer, HEADER_LENGTH, HEADER_LENGTH + length(answer));
    }
}
