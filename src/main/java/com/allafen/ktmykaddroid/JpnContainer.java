/*
 * Holds data read from a card as public, mutable fields that any caller can change. The
 * constructor gives every field a starting value, so a reader can tell which fields were never
 * filled. All text fields start as empty strings. The three byte arrays start as null. The
 * authentication results start as FAILED, and the card type starts as MYKAD.
 */
package com.allafen.ktmykaddroid;

import com.allafen.ktmykaddroid.enums.AUTHENTICATE_EF;
import com.allafen.ktmykaddroid.enums.CARD_TYPE;

/**
 * A class which contains JPN Data. Basically this is the returned object when you call extractJpnData method from Extractor.
 */
public class JpnContainer {

    public String idNumber;
    public String oldICNumber;
    public String issuedDate;
    public String name;
    public String gender;
    /**
     * Unlike the String fields, this field and thumb1 and thumb2 start as null, not as empty
     * arrays. Check for null before reading their length or bytes.
     */
    public byte[] image;
    public String fingerCode1;
    public String fingerCode2;
    public String postCode;
    public String city;
    public String state;
    public String religion;
    public String categoryType;
    public String citizenship;
    public String versionNo1;
    public String versionNo2;
    public String versionNo3;
    public String size1;
    public String address1;
    public String size2;
    public String address2;
    public String size3;
    public String address3;
    public String size4;
    public String versionNo4;
    public String birthDate;
    public byte[] thumb1;
    public byte[] thumb2;
    public String birthPlace;
    public String KT;
    public String RJ;
    public String otherID;
    public String greenCardNationality;
    public String eastMalaysianOrigin;
    public String greenCardExpiryDate;
    public String name_KPT;
    public String name_GMPC;
    public String race;
    public String cardVersionNo;
    public String cardLockedStatus;

    /**
     * To indicate whether the card validity as per Authenticate_EF0X
     */
    public AUTHENTICATE_EF authEF1;
    public AUTHENTICATE_EF authEF2;
    public AUTHENTICATE_EF authEF3;
    public CARD_TYPE cardType;

    /***
     * constructor.
     */
    public JpnContainer(){
        // Each String field starts as "" rather than null, so string methods such as isEmpty() or
        // equals() can be called on any field that was never set.
        idNumber = "";
        oldICNumber = "";
        issuedDate = "";
        name = "";
        gender = "";
        image = null;
        fingerCode1 = "";
        fingerCode2 = "";
        postCode = "";
        city = "";
        state = "";
        religion = "";
        categoryType = "";
        citizenship = "";
        versionNo1 = "";
        versionNo2 = "";
        versionNo3 = "";
        size1 = "";
        address1 = "";
        size2 = "";
        address2 = "";
        size3 = "";
        address3 = "";
        size4 = "";
        versionNo4 = "";
        birthDate = "";
        thumb1 = null;
        thumb2 = null;
        birthPlace = "";
        KT = "";
        RJ = "";
        otherID = "";
        greenCardNationality = "";
        eastMalaysianOrigin = "";
        greenCardExpiryDate = "";
        name_KPT = "";
        name_GMPC = "";
        race = "";
        cardVersionNo = "";
        cardLockedStatus = "";
        // All three results start as FAILED, so a result that is never set reads as a failed
        // authentication, not as a pass.
        authEF1 = AUTHENTICATE_EF.FAILED;
        authEF2 = AUTHENTICATE_EF.FAILED;
        authEF3 = AUTHENTICATE_EF.FAILED;
        // The default is MYKAD, so this value alone does not show whether the card type was
        // actually read from the card.
        cardType = CARD_TYPE.MYKAD;
    }
}
