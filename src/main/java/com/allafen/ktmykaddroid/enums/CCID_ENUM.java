package com.allafen.ktmykaddroid.enums;

/**
 * Message type codes for CCID messages, as bytes. Host-to-reader codes lie between 0x61 and 0x73,
 * and reader-to-host codes use 0x50, 0x51 and 0x80 to 0x84.
 */
public class CCID_ENUM {

    public static final byte MSGTYPE_WAKE_UP = 0x00;//Wake up signalling from USB interface to CCID device.This message type is the only one that is not in a CCID message format, as its purpose is to wake up CCID device.

        // Host to CCID
    public static final byte MSGTYPE_PC_to_RDR_Abort = 0x72;
    public static final byte MSGTYPE_PC_to_RDR_Escape = 0x6B;
    public static final byte MSGTYPE_PC_to_RDR_GetParameters = 0x6C;
    public static final byte MSGTYPE_PC_to_RDR_GetSlotStatus =0x65;
    public static final byte MSGTYPE_PC_to_RDR_IccClock = 0x6E;
    public static final byte MSGTYPE_PC_to_RDR_IccPowerOff = 0x63;
    public static final byte MSGTYPE_PC_to_RDR_IccPowerOn = 0x62;
    public static final byte MSGTYPE_PC_to_RDR_Mechanical = 0x71; // For many CCID device this class of message can have speciﬁc actions. Optional feature though.
    public static final byte MSGTYPE_PC_to_RDR_ResetParameters = 0x6D;
    public static final byte MSGTYPE_PC_to_RDR_Secure = 0x69; // [PIN Verify / PIN Modify] Optional feature.
    public static final byte MSGTYPE_PC_to_RDR_SetDataRate = 0x73; // This command allows to setup the bit rate for the CCID after its activation. Optional feature.
    public static final byte MSGTYPE_PC_to_RDR_SetParameters = 0x61;
    public static final byte MSGTYPE_PC_to_RDR_T0APDU = 0x6A;
    public static final byte MSGTYPE_PC_to_RDR_XfrBlock = 0x6F;

        // CCID to host
    public static final byte MSGTYPE_RDR_to_PC_DataBlock = (byte) 0x80; // Response of the “ICC Power On”, “Transfer Block” and “Secure”commands
    public static final byte MSGTYPE_RDR_to_PC_DataRate = (byte)0x84; // Response of the “Set DataRate”command
    public static final byte MSGTYPE_RDR_to_PC_Escape = (byte)0x83; // Response of the “Escape”command if supported
    /**
     * 0x50 and 0x51 fit in a signed byte, so they need no cast.
     */
    public static final byte MSGTYPE_RDR_to_PC_HardwareError = 0x51; // In case of hardware error occurred while processing of a command
    public static final byte MSGTYPE_RDR_to_PC_NotifySlotChange = 0x50; // Sent when the status of any of the IFD’s slot(s) changes
    public static final byte MSGTYPE_RDR_to_PC_Parameters = (byte)0x82; // Response of the “Get Parameters”, “Set Parameters” and “Reset Parameters”commands
    public static final byte MSGTYPE_RDR_to_PC_SlotStatus = (byte)0x81; // Response of “Power Off”, “Get Slot Status”, “ICC Clock”, “T0APDU”, “Mechanical” and “Abort”commands
}
