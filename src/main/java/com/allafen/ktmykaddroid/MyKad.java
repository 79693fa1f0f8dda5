package com.allafen.ktmykaddroid;

import com.allafen.ktmykaddroid.enums.CARD_TYPE;

import java.util.List;

public class MyKad {
    com.allafen.ktmykaddroid.internal.domain.MyKad myKadObj;

    OnReceiveDataHandler onReceiveDataHandler;

    /**
     * Constructor using the given smartcard connection.<br />
     * @param smartcardObj The smartcard that provides the connection to the chip.
     * @throws Exception When the underlying object cannot be created.
     */
    public MyKad(Smartcard smartcardObj) throws Exception {
        this.myKadObj = new com.allafen.ktmykaddroid.internal.domain.MyKad(smartcardObj);
    }

    /**
     * Sets the handler that receives the data read from the smartcard.<br />
     * @param onRequestHandlerObj The handler for data read from the smartcard.
     */
    public void setReadDataHandler(OnReceiveDataHandler onRequestHandlerObj) {
        this.myKadObj.setReadDataHandler(onRequestHandlerObj);
    }

    public CARD_TYPE getCard_type() throws Exception {
        return (CARD_TYPE) this.myKadObj.getCard_type();
    }

    /**
     * Selects a smartcard application by AID.<br />
     * @param aidObj The AID of the application.
     * @return The response from the smartcard.
     * @throws Exception When the underlying object fails.
     */
    public byte[] selectApp(AID aidObj)
            throws Exception {
        return (byte[]) this.myKadObj.selectApp(aidObj);
    }

    /**
     * Selects a smartcard application by raw bytes.<br />
     * @param aid The bytes identifying the application.
     * @return The response from the smartcard.
     * @throws Exception When the underlying object fails.
     */
    public byte[] selectApp(byte[] aid)
            throws Exception {
        return (byte[]) this.myKadObj.selectApp(aid);
    }

    public byte[] getChipSN() throws Exception {
        return (byte[]) this.myKadObj.getChipSN();
    }

    /**
     * Selects the JPN application.<br />
     * @return The response from the smartcard.
     * @throws Exception When the underlying object fails.
     */
    public byte[] selectJPN()
            throws Exception {
        return (byte[]) this.myKadObj.selectApp(AID.JPN);
    }

    /**
     * Selects the JPJ application.<br />
     * @return The response from the smartcard.
     * @throws Exception When the underlying object fails.
     */
    public byte[] selectJPJ()
            throws Exception {
        return (byte[]) this.myKadObj.selectApp(AID.JPJ);
    }

    /**
     * Selects the JIM application.<br />
     * @return The response from the smartcard.
     * @throws Exception When the underlying object fails.
     */
    public byte[] selectJIM()
            throws Exception {
        return (byte[]) this.myKadObj.selectApp(AID.JIM);
    }

    public List<RequestContainer> readJPN(List<RequestContainer> requestContainers)
            throws Exception {
        return (List<RequestContainer>) this.myKadObj.readJPN(requestContainers);
    }

    /**
     * Reads data from the requested file using Read-Binary.<br />
     * @param ef The file to read.
     * @param offset The offset to read from.
     * @param le The expected length.
     * @param name The additional request data.
     * @return The response from the smartcard.
     * @throws Exception When the underlying object fails.
     */
    public byte[] readBinary(int ef, int offset, int le,
        byte[] name) throws Exception {
        return (byte[]) this.myKadObj.readBinary(ef, offset, le, name);
    }

    /**
     * Verifies the signature of the given dataset.<br />
     * @param requestContainers The dataset to verify.
     * @return The verified dataset.
     * @throws Exception When the underlying object fails.
     */
    public List<RequestContainer> verifySignature(
            List<RequestContainer> requestContainers)
            throws Exception {
        return (List<RequestContainer>) this.myKadObj.verifySignature(requestContainers);
    }

    /**
     * Checks whether the card has been tampered with.<br />
     * @param requestContainers The dataset to check.
     * @return Whether the card has been tampered with.
     * @throws Exception When the underlying object fails.
     */
    public boolean isCardTampered(
            List<RequestContainer> requestContainers)
            throws Exception {
        return (boolean) this.myKadObj.isCardTampered(requestContainers);
    }

    /**
     * Releases the underlying MyKad object.<br />
     */
    @Override
    public void finalize() {
        try {
            if (this.myKadObj != null)
                this.myKadObj = null;
        } catch (Exception ex) {
            // Do nothing, simply ignore
        }
    }
}
