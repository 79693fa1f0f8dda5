package com.allafen.ktmykaddroid;

/**
 * A device the library talks to: the transmission that reaches it and, for a fingerprint scanner,
 * the driver that speaks its protocol.
 */
public class Device {
    private final ITransmissionType transmission;
    private final IDriver driver;

    /**
     * A device reached through the given transmission, such as a smartcard reader.
     */
    public Device(ITransmissionType transmission) {
        this(transmission, null);
    }

    /**
     * A device reached through the given transmission and spoken to by the given driver.
     */
    public Device(ITransmissionType transmission, IDriver driver) {
        this.transmission = transmission;
        this.driver = driver;
        if (driver != null) {
            driver.setTransmission(transmission);
        }
    }

    public ITransmissionType getTransmission() {
        return transmission;
    }

    public IDriver getDriver() {
        return driver;
    }
}
