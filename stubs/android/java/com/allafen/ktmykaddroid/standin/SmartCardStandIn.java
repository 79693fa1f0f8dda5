// Stand-in for the smart card in the CCID reader's slot (test path).
package com.allafen.ktmykaddroid.standin;

/**
 * Stand-in for a smart card in the slot of {@link CcidReaderStandIn} (test path).
 */
public interface SmartCardStandIn {
    /** The Answer To Reset the card gives when powered on. */
    byte[] atr();

    /** Answers one ISO 7816 command APDU with response data and SW1 SW2. */
    byte[] transmit(byte[] apdu);
}
