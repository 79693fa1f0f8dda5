package com.allafen.ktmykaddroid;

import com.allafen.ktmykaddroid.enums.FP_ENUM;

/**
 *
 * To contain the finger template, status and description. This object is used as a return container.
 */
public class EnrollFingerContainer {

    /***
     * status of the enrollment
     */
    public FP_ENUM.ENROLL_STATUS status;
    /**
     * description of the status in string. If no error, description will contain empty string.
     */
    public String description;
    /**
     * finger template image. If error happened, the value will be null.
     */
    public byte[] template;

    /**
     * status is left null by this constructor, so a caller reading a default container gets a null
     * status, an empty description and a null template.
     */
    public EnrollFingerContainer(){
        description = "";
        template = null;
    }

    /**
     * A null desc or templ is stored as given. The empty-string description only holds for the
     * no-argument constructor.
     */
    public EnrollFingerContainer(FP_ENUM.ENROLL_STATUS stat, String desc, byte[] templ){
        status = stat;
        description = desc;
        template = templ;
    }
}
