// Stand-in for a USB CCID smart-card reader with one slot (test path).
package com.allafen.ktmykaddroid.standin;

import com.allafen.ktmykaddroid.enums.CCID_ENUM;

import java.util.Arrays;

/**
 * Stand-in for a USB CCID smart-card reader with one slot (test path). It answers the PC_to_RDR
 * messages on the bulk OUT endpoint with RDR_to_PC messages (CCID rev 1.1): IccPowerOn and XfrBlock
 * with a DataBlock, GetSlotStatus, IccPowerOff and anything else with a SlotStatus; bSlot and bSeq
 * are echoed. The slot is empty until a card is inserted.
 */
public class CcidReaderStandIn implements StandInUsbDevice {
    /** bmICCStatus: card present and active, present and inactive, no card. */
    static final int ICC_ACTIVE = 0, ICC_INACTIVE = 1, ICC_ABSENT = 2;
    /** bmCommandStatus: command failed (bError tells why). */
    static final int COMMAND_FAILED = 0x40;
    /** bError: the card does not answer; the command is not supported. */
    static final int ICC_MUTE = 0xFE, CMD_NOT_SUPPORTED = 0x00;

    private SmartCardStandIn card;
    private boolean powered;

    public void insertCard(SmartCardStandIn card) {
        this.card = card;
        powered = false;
    }

    @Override
    public byte[] exchange(byte[] msg) {
        byte[] abData = Arrays.copyOfRange(msg, 10, msg.length);
        switch (msg[0]) {
            case CCID_ENUM.MSGTYPE_PC_to_RDR_IccPowerOn:
                if (card == null) {
                    return dataBlock(msg, COMMAND_FAILED | ICC_ABSENT, ICC_MUTE, new byte[0]);
                }
                powered = true;
                return dataBlock(msg, ICC_ACTIVE, 0, card.atr());
            case CCID_ENUM.MSGTYPE_PC_to_RDR_XfrBlock:
                if (!powered) {
                    return dataBlock(msg, COMMAND_FAILED | iccStatus(), ICC_MUTE, new byte[0]);
                }
                return dataBlock(msg, ICC_ACTIVE, 0, card.transmit(abData));
            case CCID_ENUM.MSGTYPE_PC_to_RDR_IccPowerOff:
                powered = false;
                return slotStatus(msg, iccStatus(), 0);
            case CCID_ENUM.MSGTYPE_PC_to_RDR_GetSlotStatus:
                return slotStatus(msg, iccStatus(), 0);
            default:
                return slotStatus(msg, COMMAND_FAILED | iccStatus(), CMD_NOT_SUPPORTED);
        }
    }

    private int iccStatus() {
        return card == null ? ICC_ABSENT : powered ? ICC_ACTIVE : ICC_INACTIVE;
    }

    private static byte[] dataBlock(byte[] msg, int status, int error, byte[] data) {
        return answer(CCID_ENUM.MSGTYPE_RDR_to_PC_DataBlock, msg, status, error, 0, data);
    }

    /** bClockStatus: 0 running while the card is active, 3 stopped (state unknown) otherwise. */
    private byte[] slotStatus(byte[] msg, int status, int error) {
        int clock = (status & 0x03) == ICC_ACTIVE ? 0 : 3;
        return answer(CCID_ENUM.MSGTYPE_RDR_to_PC_SlotStatus, msg, status, error, clock, new byte[0]);
    }

    /** 10-byte header (bMessageType, dwLength LE, bSlot, bSeq, bStatus, bError, last byte), abData. */
    private static byte[] answer(byte type, byte[] msg, int status, int error, int last, byte[] data) {
        byte[] out = new byte[10 + data.length];
        out[0] = type;
        for (int i = 0; i < 4; i++) {
            out[1 + i] = (byte) (data.length >>> (8 * i));
        }
        out[5] = msg[5];
        out[6] = msg[6];
        out[7] = (byte) status;
        out[8] = (byte) error;
        out[9] = (byte) last;
        System.arraycopy(data, 0, out, 10, data.length);
        return out;
    }
}
