package com.allafen.ktmykaddroid.internal.driver;

import android.graphics.Bitmap;
import com.allafen.ktmykaddroid.EnrollFingerContainer;
import com.allafen.ktmykaddroid.FingerprintHandler;
import com.allafen.ktmykaddroid.ITransmissionType;
import com.allafen.ktmykaddroid.VerifyResultsContainer;
import com.allafen.ktmykaddroid.enums.FP_ENUM;
import com.allafen.ktmykaddroid.enums.MORPHO_TEMPLATE_FORMAT;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Driver of the fingerprint scanner: it frames a command, hands it to the transmission (one bulk
 * OUT; the answer comes back from the following bulk IN) and decodes the answer.
 * <p>
 * Frame, both ways: STX (0x02) | CMD (1) | LEN (2, big-endian) | BODY (LEN bytes) | LRC (1), where
 * LRC is the XOR of CMD, both LEN bytes and every BODY byte. An answer echoes the command byte.
 * <ul>
 * <li>A command's BODY is a run of TLVs, TAG (1) | L (2, big-endian) | VALUE (L): each entry of the
 * data list as one TAG_DATA, in order; then the options: TAG_FORMAT (0 = V169, 1 = ANSI378),
 * TAG_FFD (E3_FFD_LEVEL: 0 NONE .. 3 HIGH), TAG_THRESHOLD (2 bytes), TAG_CAPTURE (a capture buffer).</li>
 * <li>An answer's BODY is a status byte (ST_*), then TLVs: TAG_TEMPLATE, TAG_IMAGE (width (1),
 * height (1), then one grey byte a pixel, row by row), TAG_SCORE (2 bytes), TAG_MATCH (1 byte, 1 =
 * a template reached the threshold).</li>
 * </ul>
 * Commands: CMD_WAKE_UP rotates the sensor into place, refused while a finger lies on it;
 * CMD_ROTATE rotates it whether or not a finger is there; CMD_ENROLL captures the finger and answers
 * its template in the format asked, with a preview image; CMD_VERIFY captures the finger and
 * matches it against the templates of the data list; CMD_MATCH matches TAG_CAPTURE against them.
 * The best score counts. The fake-finger level applies to the capture.
 * <p>
 * "The default transmission type" of the no-argument constructor is none: the driver transmits
 * through the transmission later handed to setTransmission (Device does so), and pack fails before.
 * startEnroll and startVerify run on the caller's thread and report to the handler before they return.
 */
public class Morpho_Driver {
    public static final byte STX = 0x02;

    public static final byte CMD_WAKE_UP = 0x01;
    public static final byte CMD_ROTATE = 0x02;
    public static final byte CMD_ENROLL = 0x10;
    public static final byte CMD_VERIFY = 0x11;
    public static final byte CMD_MATCH = 0x12;

    public static final byte TAG_DATA = 0x01;
    public static final byte TAG_FORMAT = 0x02;
    public static final byte TAG_FFD = 0x03;
    public static final byte TAG_THRESHOLD = 0x04;
    public static final byte TAG_CAPTURE = 0x05;
    public static final byte TAG_TEMPLATE = 0x10;
    public static final byte TAG_IMAGE = 0x11;
    public static final byte TAG_SCORE = 0x12;
    public static final byte TAG_MATCH = 0x13;

    public static final int ST_OK = 0;
    public static final int ST_NO_FINGER = 1;
    public static final int ST_FAKE_FINGER = 2;
    public static final int ST_BAD_TEMPLATE = 3;
    public static final int ST_FINGER_PRESENT = 4;
    public static final int ST_BAD_FRAME = 5;
    public static final int ST_UNKNOWN_CMD = 6;

    /** Option keys of pack: MORPHO_TEMPLATE_FORMAT, E3_FFD_LEVEL, Integer, byte[]. */
    public static final String OPT_FORMAT = "templateFormat";
    public static final String OPT_FFD_LEVEL = "ffdLevel";
    public static final String OPT_THRESHOLD = "threshold";
    public static final String OPT_CAPTURE = "capture";

    /** Keys of an answer decoded by unpack(byte[], byte). */
    public static final String KEY_STATUS = "status";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_PREVIEW = "preview";
    public static final String KEY_SCORE = "score";
    public static final String KEY_MATCH = "match";

    /** The lowest score (0..100) that counts as a match. */
    public static final int MATCH_THRESHOLD = 40;
    public static final int DEFAULT_TIMEOUT = 5000;

    private ITransmissionType transmission;
    private FingerprintHandler handler;
    private MORPHO_TEMPLATE_FORMAT templateFormat = MORPHO_TEMPLATE_FORMAT.V169;
    private FP_ENUM.E3_FFD_LEVEL ffdLevel = FP_ENUM.E3_FFD_LEVEL.NONE;

    public Morpho_Driver() {
    }

    public Morpho_Driver(ITransmissionType transmission) {
        this.transmission = transmission;
    }

    public void setTransmission(ITransmissionType transmission) {
        this.transmission = transmission;
    }

    public void setHandler(FingerprintHandler handler) throws Exception {
        this.handler = handler;
    }

    public void setTemplateFormat(MORPHO_TEMPLATE_FORMAT format) throws Exception {
        this.templateFormat = format;
    }

    public void setFFDLevel(FP_ENUM.E3_FFD_LEVEL level) throws Exception {
        this.ffdLevel = level;
    }

    /** Captures the finger on the sensor and reports its template in the set format. */
    public void startEnroll(FingerprintHandler handler) throws Exception {
        FingerprintHandler h = handler != null ? handler : this.handler;
        h.fingerStatusMsg("Place a finger on the sensor");
        HashMap<String, Object> answer = exchange(CMD_ENROLL, null, options(templateFormat, ffdLevel, null));
        EnrollFingerContainer result = enrollResult(answer);
        report(h, answer, result.description);
        h.onEnrollResults(result);
    }

    /** Captures the finger on the sensor and reports how it matches the given templates. */
    public void startVerify(List<byte[]> samples, FingerprintHandler handler) throws Exception {
        FingerprintHandler h = handler != null ? handler : this.handler;
        h.fingerStatusMsg("Place a finger on the sensor");
        HashMap<String, Object> answer = exchange(CMD_VERIFY, samples, options(templateFormat, ffdLevel, null));
        VerifyResultsContainer result = verifyResult(answer);
        report(h, answer, (Integer) answer.get(KEY_STATUS) == ST_OK ? "" : result.description);
        h.onVerifyResults(result);
    }

    private static void report(FingerprintHandler h, HashMap<String, Object> answer, String error) {
        if (answer.get(KEY_PREVIEW) != null) {
            h.livePreview((Bitmap) answer.get(KEY_PREVIEW));
        }
        h.fingerStatusMsg(error.isEmpty() ? "Remove the finger" : error);
    }

    /** Builds the frame, sends it through the transmission and returns the answer frame (byte[]). */
    public Object pack(byte cmd, List<byte[]> data, HashMap<String, Object> options) throws Exception {
        if (transmission == null) {
            throw new IOException("No transmission is set on the fingerprint driver");
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (data != null) {
            for (byte[] item : data) {
                tlv(body, TAG_DATA, item);
            }
        }
        if (options != null) {
            if (options.get(OPT_FORMAT) != null) {
                tlv(body, TAG_FORMAT, new byte[]{(byte) (options.get(OPT_FORMAT) == MORPHO_TEMPLATE_FORMAT.ANSI378 ? 1 : 0)});
            }
            if (options.get(OPT_FFD_LEVEL) != null) {
                tlv(body, TAG_FFD, new byte[]{(byte) ((FP_ENUM.E3_FFD_LEVEL) options.get(OPT_FFD_LEVEL)).ordinal()});
            }
            if (options.get(OPT_THRESHOLD) != null) {
                int threshold = (Integer) options.get(OPT_THRESHOLD);
                tlv(body, TAG_THRESHOLD, new byte[]{(byte) (threshold >> 8), (byte) threshold});
            }
            if (options.get(OPT_CAPTURE) != null) {
                tlv(body, TAG_CAPTURE, (byte[]) options.get(OPT_CAPTURE));
            }
        }
        byte[] content = body.toByteArray();
        byte[] frame = new byte[content.length + 5];
        frame[0] = STX;
        frame[1] = cmd;
        frame[2] = (byte) (content.length >> 8);
        frame[3] = (byte) content.length;
        System.arraycopy(content, 0, frame, 4, content.length);
        frame[frame.length - 1] = lrc(frame, content.length);
        return transmission.transmit(frame, DEFAULT_TIMEOUT, 0);
    }

    /** Checks the answer to cmd and decodes it into a map under the KEY_* names. */
    public Object unpack(byte[] response, byte cmd) throws Exception {
        byte[] body = (byte[]) unpack(response);
        if (response[1] != cmd) {
            throw new IOException(String.format("Answer to command 0x%02X instead of 0x%02X", response[1], cmd));
        }
        if (body.length < 1) {
            throw new IOException("Scanner answer without a status");
        }
        HashMap<String, Object> answer = new HashMap<>();
        answer.put(KEY_STATUS, body[0] & 0xFF);
        answer.put(KEY_DESCRIPTION, describe(body[0] & 0xFF));
        for (int i = 1; i < body.length; ) {
            int length = i + 3 <= body.length ? u16(body, i + 1) : -1;
            if (length < 0 || i + 3 + length > body.length) {
                throw new IOException("Truncated field in scanner answer");
            }
            byte[] value = Arrays.copyOfRange(body, i + 3, i + 3 + length);
            switch (body[i]) {
                case TAG_TEMPLATE: answer.put(KEY_TEMPLATE, value); break;
                case TAG_IMAGE: answer.put(KEY_PREVIEW, toBitmap(value)); break;
                case TAG_SCORE: answer.put(KEY_SCORE, u16(value, 0)); break;
                case TAG_MATCH: answer.put(KEY_MATCH, value[0] != 0); break;
                default: break;
            }
            i += 3 + length;
        }
        return answer;
    }

    /** Checks the frame (STX, length, LRC) and returns its BODY. */
    public Object unpack(byte[] response) throws IOException {
        if (response == null || response.length < 5 || response[0] != STX) {
            throw new IOException("Not a scanner frame");
        }
        int length = u16(response, 2);
        if (response.length < length + 5) {
            throw new IOException("Truncated scanner frame");
        }
        if (lrc(response, length) != response[length + 4]) {
            throw new IOException("Bad checksum in scanner frame");
        }
        return Arrays.copyOfRange(response, 4, 4 + length);
    }

    /** The options of a capture or match command, with the driver's match threshold. */
    public static HashMap<String, Object> options(MORPHO_TEMPLATE_FORMAT format, FP_ENUM.E3_FFD_LEVEL level, byte[] capture) {
        HashMap<String, Object> options = new HashMap<>();
        options.put(OPT_FORMAT, format);
        options.put(OPT_FFD_LEVEL, level);
        options.put(OPT_THRESHOLD, MATCH_THRESHOLD);
        options.put(OPT_CAPTURE, capture);
        return options;
    }

    /** The enrolment result of a decoded CMD_ENROLL answer. */
    public static EnrollFingerContainer enrollResult(HashMap<String, Object> answer) {
        if ((Integer) answer.get(KEY_STATUS) != ST_OK) {
            return new EnrollFingerContainer(FP_ENUM.ENROLL_STATUS.FAILED, (String) answer.get(KEY_DESCRIPTION), null);
        }
        return new EnrollFingerContainer(FP_ENUM.ENROLL_STATUS.SUCCESS, "", (byte[]) answer.get(KEY_TEMPLATE));
    }

    /** The verification result of a decoded CMD_VERIFY or CMD_MATCH answer. */
    public static VerifyResultsContainer verifyResult(HashMap<String, Object> answer) {
        if ((Integer) answer.get(KEY_STATUS) != ST_OK) {
            return new VerifyResultsContainer(FP_ENUM.VERIFY_STATUS.FAILED, (String) answer.get(KEY_DESCRIPTION), 0);
        }
        int score = (Integer) answer.get(KEY_SCORE);
        if (Boolean.TRUE.equals(answer.get(KEY_MATCH))) {
            return new VerifyResultsContainer(FP_ENUM.VERIFY_STATUS.MATCH, "", score);
        }
        return new VerifyResultsContainer(FP_ENUM.VERIFY_STATUS.NOT_MATCH, "No template matches the finger", score);
    }

    private HashMap<String, Object> exchange(byte cmd, List<byte[]> data, HashMap<String, Object> options) throws Exception {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> answer = (HashMap<String, Object>) unpack((byte[]) pack(cmd, data, options), cmd);
        return answer;
    }

    private static String describe(int status) {
        switch (status) {
            case ST_OK: return "";
            case ST_NO_FINGER: return "No finger on the sensor";
            case ST_FAKE_FINGER: return "Fake finger detected";
            case ST_BAD_TEMPLATE: return "A template is not in the given format";
            case ST_FINGER_PRESENT: return "Remove the finger before the sensor rotates";
            case ST_BAD_FRAME: return "The scanner refused a damaged frame";
            case ST_UNKNOWN_CMD: return "The scanner does not know the command";
            default: return String.format("Scanner status 0x%02X", status);
        }
    }

    private static Bitmap toBitmap(byte[] image) throws IOException {
        int width = image.length > 1 ? image[0] & 0xFF : 0;
        int height = image.length > 1 ? image[1] & 0xFF : 0;
        if (width == 0 || height == 0 || image.length != 2 + width * height) {
            throw new IOException("Bad preview image in scanner answer");
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int grey = image[2 + i] & 0xFF;
            pixels[i] = 0xFF000000 | grey << 16 | grey << 8 | grey;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static void tlv(ByteArrayOutputStream out, byte tag, byte[] value) throws IOException {
        if (value.length > 0xFFFF) {
            throw new IOException("Field too long for a scanner frame");
        }
        out.write(tag);
        out.write(value.length >> 8);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private static byte lrc(byte[] frame, int length) {
        byte lrc = 0;
        for (int i = 1; i < 4 + length; i++) {
            lrc ^= frame[i];
        }
        return lrc;
    }

    private static int u16(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) << 8 | (bytes[at + 1] & 0xFF);
    }
}
