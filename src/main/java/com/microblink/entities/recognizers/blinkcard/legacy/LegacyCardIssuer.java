package com.microblink.entities.recognizers.blinkcard.legacy;

/**
 * Issuer of a payment card. The order follows the engine's numbering; the engine gives -1 when it
 * knows no issuer.
 */
public enum LegacyCardIssuer {
    OTHER,
    AMERICAN_EXPRESS,
    CHINA_UNION_PAY,
    DINERS,
    DISCOVER,
    JCB,
    MAESTRO,
    MASTERCARD,
    VISA
}
