package com.allafen.ktmykaddroid.enums;

/**
 * Results and settings of the fingerprint scanner.
 */
public class FP_ENUM {
    /** Outcome of an enrolment. */
    public enum ENROLL_STATUS {
        SUCCESS,
        FAILED
    }

    /** Outcome of a verification. */
    public enum VERIFY_STATUS {
        MATCH,
        NOT_MATCH,
        FAILED
    }

    /** Fake Finger Detection protection level. */
    public enum E3_FFD_LEVEL {
        NONE,
        LOW,
        MEDIUM,
        HIGH
    }
}
