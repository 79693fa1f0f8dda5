package com.allafen.ktmykaddroid.internal.domain;

import com.allafen.ktmykaddroid.JpnContainer;
import com.allafen.ktmykaddroid.RequestContainer;
import com.allafen.ktmykaddroid.enums.AUTHENTICATE_EF;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Extracts the JPN data from the files read.
 * <pre>
 * The layout of the JPN files (the application AID.JPN). Every file begins with a 3-byte header:
 * byte 0 the file's version number, bytes 1-2 the length of the data that follows (big-endian).
 * Text is ISO-8859-1, left-aligned and padded with spaces; dates are YYYYMMDD. Offsets count from
 * the file's first byte.
 *
 * JPN_1_1, file 0x0101, name and identity (data length 288)
 *   offset length field                offset length field
 *      3    60    name                   223    25    race
 *     63    40    name_KPT               248    11    religion
 *    103    40    name_GMPC              259     1    eastMalaysianOrigin
 *    143    12    idNumber               260     1    categoryType
 *    155     8    oldICNumber            261     2    KT
 *    163     1    gender                 263     2    RJ
 *    164     8    birthDate              265    11    otherID
 *    172    25    birthPlace             276     3    greenCardNationality
 *    197     8    issuedDate             279     8    greenCardExpiryDate
 *    205    18    citizenship            287     1    fingerCode1
 *                                        288     1    fingerCode2
 *                                        289     1    cardVersionNo
 *                                        290     1    cardLockedStatus
 * JPN_1_2, file 0x0102, photo: the header, then the photo (image), as long as the header gives.
 * JPN_1_4, file 0x0104, address (data length 150)
 *      3    30    address1                93     5    postCode
 *     33    30    address2                98    25    city
 *     63    30    address3               123    30    state
 * versionNoN and sizeN give the header of JPN_1_N. The card holds no JPN_1_3 (thumbprints):
 * thumb1, thumb2, versionNo3 and size3 stay unset.
 * authEF1, authEF2 and authEF3 take the check (MyKad.verifySignature) of JPN_1_1, JPN_1_2 and
 * JPN_1_4, when it ran.
 * </pre>
 */
public class Extractor {
    private static final int HEADER_LENGTH = 3;

    public static JpnContainer extractJpnData(List<RequestContainer> requests) throws Exception {
        JpnContainer jpn = new JpnContainer();
        for (RequestContainer request : requests) {
            byte[] d = request.rawData;
            if (request.type == null || d == null || d.length < HEADER_LENGTH) {
                continue;
            }
            String version = String.valueOf(d[0] & 0xFF);
            String size = String.valueOf(dataLength(d));
            boolean checked = request.isVerified == AUTHENTICATE_EF.PASSED || request.isVerified == AUTHENTICATE_EF.FAILED;
            switch (request.type) {
                case JPN_1_1:
                    jpn.versionNo1 = version;
                    jpn.size1 = size;
                    if (checked) jpn.authEF1 = request.isVerified;
                    jpn.name = text(d, 3, 60);
                    jpn.name_KPT = text(d, 63, 40);
                    jpn.name_GMPC = text(d, 103, 40);
                    jpn.idNumber = text(d, 143, 12);
                    jpn.oldICNumber = text(d, 155, 8);
                    jpn.gender = text(d, 163, 1);
                    jpn.birthDate = text(d, 164, 8);
                    jpn.birthPlace = text(d, 172, 25);
                    jpn.issuedDate = text(d, 197, 8);
                    jpn.citizenship = text(d, 205, 18);
                    jpn.race = text(d, 223, 25);
                    jpn.religion = text(d, 248, 11);
                    jpn.eastMalaysianOrigin = text(d, 259, 1);
                    jpn.categoryType = text(d, 260, 1);
                    jpn.KT = text(d, 261, 2);
                    jpn.RJ = text(d, 263, 2);
                    jpn.otherID = text(d, 265, 11);
                    jpn.greenCardNationality = text(d, 276, 3);
                    jpn.greenCardExpiryDate = text(d, 279, 8);
                    jpn.fingerCode1 = text(d, 287, 1);
                    jpn.fingerCode2 = text(d, 288, 1);
                    jpn.cardVersionNo = text(d, 289, 1);
                    jpn.cardLockedStatus = text(d, 290, 1);
                    break;
                case JPN_1_2:
                    jpn.versionNo2 = version;
                    jpn.size2 = size;
                    if (checked) jpn.authEF2 = request.isVerified;
                    jpn.image = Arrays.copyOfRange(d, HEADER_LENGTH, Math.min(d.length, HEADER_LENGTH + dataLength(d)));
                    break;
                case JPN_1_4:
                    jpn.versionNo4 = version;
                    jpn.size4 = size;
                    if (checked) jpn.authEF3 = request.isVerified;
                    jpn.address1 = text(d, 3, 30);
                    jpn.address2 = text(d, 33, 30);
                    jpn.address3 = text(d, 63, 30);
                    jpn.postCode = text(d, 93, 5);
                    jpn.city = text(d, 98, 25);
                    jpn.state = text(d, 123, 30);
                    break;
            }
        }
        return jpn;
    }

    public static JpnContainer extractJpnData(RequestContainer request) throws Exception {
        return extractJpnData(Collections.singletonList(request));
    }

    /** The length of the data after a file's header, as the header gives it. */
    static int dataLength(byte[] file) {
        return (file[1] & 0xFF) << 8 | (file[2] & 0xFF);
    }

    private static String text(byte[] d, int offset, int length) {
        if (offset >= d.length) {
            return "";
        }
        return new String(d, offset, Math.min(length, d.length - offset), StandardCharsets.ISO_8859_1).trim();
    }
}
