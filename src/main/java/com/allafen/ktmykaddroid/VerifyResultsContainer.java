package com.allafen.ktmykaddroid;

import com.allafen.ktmykaddroid.enums.FP_ENUM;

public class VerifyResultsContainer {
    /** The text description of the verification result. */
    public String description;

    /** The status of the fingerprint verification result. */
    public FP_ENUM.VERIFY_STATUS status;

    /** The match score obtained during the verification. */
    public int matchScore;

    /**
     * Default constructor.<br />
     */
    public VerifyResultsContainer() {
        this.description = "";
        this.matchScore = 0;
    }

    /**
     * Constructor with the verification result.<br />
     * @param statusObj The verification status.
     * @param description The verification description.
     * @param matchScore The match score.
     */
    public VerifyResultsContainer(FP_ENUM.VERIFY_STATUS statusObj, String description,
            int matchScore) {
        this.status = statusObj;
        this.description = description;
        this.matchScore = matchScore;
    }
}
