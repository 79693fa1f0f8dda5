/*
 * Stand-in for the USB fingerprint scanner (a rotatable Morpho sensor, DEVICE_FILTER.FINGERPRINT_SCANNER)
 * behind its bulk endpoints. It answers the frames that internal.driver.Morpho_Driver packs (the
 * layout is written at the top of that class) and never drives the exchange. A test lays a finger
 * on its sensor (placeFinger) or lifts it (removeFinger).
 *
 * A finger is a set of minutiae (x, y, angle 0..255) worked out from its name; each capture moves
 * them a little and may lose some. The liveness the sensor measures (about 90 for a live finger,
 * low for a fake one) becomes the capture's quality byte, which the fake-finger level is checked
 * against (NONE 0, LOW 25, MEDIUM 50, HIGH 75). Templates:
 *   V169    : 0xA9 | quality | n | n x (x, y, angle)
 *   ANSI378 : ANSI INCITS 378 record, "FMR\0" " 20\0", a 26-byte header, one finger view
 *             (position, view, quality, n), n x 6-byte minutiae (angle in 2-degree units), no
 *             extended data.
 * The score (0..100) is the share of minutiae that pair up within 6 pixels and 12/256 of a turn.
 */
package com.allafen.ktmykaddroid.standin;

import com.allafen.ktmykaddroid.internal.driver.Morpho_Driver;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StandInFingerScanner implements StandInUsbDevice {
    private static final int MINUTIAE = 24;
    private static final int PREVIEW = 32;

    private String finger;
    private int liveness;
    private int captures;
    private int rotations;

    /** Lays a live finger on the sensor. */
    public void placeFinger(String name) {
        placeFinger(name, 90);
    }

    /** Lays a finger whose measured liveness is 0..100 (a fake finger measures low). */
    public void placeFinger(String name, int liveness) {
        this.finger = name;
        this.liveness = liveness;
    }

    public void removeFinger() {
        finger = null;
    }

    /** How many times the sensor has rotated. */
    public int rotations() {
        return rotations;
    }

    @Override
    public byte[] exchange(byte[] out) {
        byte cmd = out.length > 1 ? out[1] : 0;
        int length = out.length >= 5 ? u16(out, 2) : -1;
        if (length < 0 || out[0] != Morpho_Driver.STX || out.length != length + 5 || lrc(out, 1, length + 4) != out[length + 4]) {
            return answer(cmd, Morpho_Driver.ST_BAD_FRAME);
        }
        List<byte[]> templates = new ArrayList<>();
        boolean ansi = false;
        int required = 0;
        int threshold = 50;
        byte[] capture = null;
        for (int i = 4; i < length + 4; ) {
            int l = i + 3 <= length + 4 ? u16(out, i + 1) : -1;
            if (l < 0 || i + 3 + l > length + 4) {
                return answer(cmd, Morpho_Driver.ST_BAD_FRAME);
            }
            byte[] value = java.util.Arrays.copyOfRange(out, i + 3, i + 3 + l);
            switch (out[i]) {
                case Morpho_Driver.TAG_DATA: templates.add(value); break;
                case Morpho_Driver.TAG_FORMAT: ansi = value[0] == 1; break;
                case Morpho_Driver.TAG_FFD: required = 25 * value[0]; break;
                case Morpho_Driver.TAG_THRESHOLD: threshold = u16(value, 0); break;
                case Morpho_Driver.TAG_CAPTURE: capture = value; break;
                default: break;
            }
            i += 3 + l;
        }
        switch (cmd) {
            case Morpho_Driver.CMD_WAKE_UP:
                if (finger != null) {
                    return answer(cmd, Morpho_Driver.ST_FINGER_PRESENT);
                }
                rotations++;
                return answer(cmd, Morpho_Driver.ST_OK);
            case Morpho_Driver.CMD_ROTATE:
                rotations++;
                return answer(cmd, Morpho_Driver.ST_OK);
            case Morpho_Driver.CMD_ENROLL:
            case Morpho_Driver.CMD_VERIFY: {
                if (finger == null) {
                    return answer(cmd, Morpho_Driver.ST_NO_FINGER);
                }
                int[][] live = capture();
                if (liveness < required) {
                    return answer(cmd, Morpho_Driver.ST_FAKE_FINGER, Morpho_Driver.TAG_IMAGE, image(live));
                }
                if (cmd == Morpho_Driver.CMD_ENROLL) {
                    return answer(cmd, Morpho_Driver.ST_OK, Morpho_Driver.TAG_IMAGE, image(live),
                            Morpho_Driver.TAG_TEMPLATE, ansi ? ansi378(live, liveness) : v169(live, liveness));
                }
                return match(cmd, live, templates, ansi, threshold, image(live));
            }
            case Morpho_Driver.CMD_MATCH: {
                int[][] probe = capture == null ? null : decode(capture, ansi);
                if (probe == null) {
                    return answer(cmd, Morpho_Driver.ST_BAD_TEMPLATE);
                }
                if (quality(capture, ansi) < required) {
                    return answer(cmd, Morpho_Driver.ST_FAKE_FINGER);
                }
                return match(cmd, probe, templates, ansi, threshold, null);
            }
            default:
                return answer(cmd, Morpho_Driver.ST_UNKNOWN_CMD);
        }
    }

    private byte[] match(byte cmd, int[][] probe, List<byte[]> templates, boolean ansi, int threshold, byte[] image) {
        int best = 0;
        for (byte[] template : templates) {
            int[][] reference = decode(template, ansi);
            if (reference == null) {
                return answer(cmd, Morpho_Driver.ST_BAD_TEMPLATE);
            }
            best = Math.max(best, score(probe, reference));
        }
        byte[] score = {(byte) (best >> 8), (byte) best};
        byte[] matched = {(byte) (!templates.isEmpty() && best >= threshold ? 1 : 0)};
        return image == null
                ? answer(cmd, Morpho_Driver.ST_OK, Morpho_Driver.TAG_SCORE, score, Morpho_Driver.TAG_MATCH, matched)
                : answer(cmd, Morpho_Driver.ST_OK, Morpho_Driver.TAG_IMAGE, image, Morpho_Driver.TAG_SCORE, score, Morpho_Driver.TAG_MATCH, matched);
    }

    /** The minutiae of the finger on the sensor, as this capture reads them. */
    private int[][] capture() {
        Random shape = new Random(finger.hashCode());
        Random noise = new Random(finger.hashCode() * 31L + ++captures);
        List<int[]> read = new ArrayList<>();
        for (int i = 0; i < MINUTIAE; i++) {
            int x = 16 + shape.nextInt(224), y = 16 + shape.nextInt(224), angle = shape.nextInt(256);
            if (noise.nextInt(12) != 0) {
                read.add(new int[]{x + noise.nextInt(5) - 2, y + noise.nextInt(5) - 2, (angle + noise.nextInt(7) - 3) & 0xFF});
            }
        }
        return read.toArray(new int[0][]);
    }

    private static int score(int[][] probe, int[][] reference) {
        boolean[] used = new boolean[reference.length];
        int pairs = 0;
        for (int[] p : probe) {
            for (int j = 0; j < reference.length; j++) {
                int dx = p[0] - reference[j][0], dy = p[1] - reference[j][1];
                int turn = Math.abs(p[2] - reference[j][2]);
                if (!used[j] && dx * dx + dy * dy <= 36 && Math.min(turn, 256 - turn) <= 12) {
                    used[j] = true;
                    pairs++;
                    break;
                }
            }
        }
        return 100 * pairs / Math.max(1, Math.max(probe.length, reference.length));
    }

    /** A grey ridge pattern around the minutiae's centre, dark at each minutia. */
    private static byte[] image(int[][] minutiae) {
        int cx = 128, cy = 128;
        for (int[] m : minutiae) {
            cx += (m[0] - 128) / minutiae.length;
            cy += (m[1] - 128) / minutiae.length;
        }
        byte[] image = new byte[2 + PREVIEW * PREVIEW];
        image[0] = PREVIEW;
        image[1] = PREVIEW;
        for (int row = 0; row < PREVIEW; row++) {
            for (int col = 0; col < PREVIEW; col++) {
                int x = col * 256 / PREVIEW, y = row * 256 / PREVIEW;
                int grey = (int) (128 + 110 * Math.sin(Math.hypot(x - cx, y - cy) / 5));
                for (int[] m : minutiae) {
                    if (Math.abs(m[0] - x) < 8 && Math.abs(m[1] - y) < 8) {
                        grey /= 3;
                    }
                }
                image[2 + row * PREVIEW + col] = (byte) grey;
            }
        }
        return image;
    }

    private static byte[] v169(int[][] minutiae, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xA9);
        out.write(quality);
        out.write(minutiae.length);
        for (int[] m : minutiae) {
            out.write(m[0]);
            out.write(m[1]);
            out.write(m[2]);
        }
        return out.toByteArray();
    }

    private static byte[] ansi378(int[][] minutiae, int quality) {
        int size = 26 + 4 + 6 * minutiae.length + 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ANSI_MAGIC, 0, 8);
        short16(out, size);
        out.write(new byte[6], 0, 6);               // CBEFF product id, capture equipment
        short16(out, 256);                          // image width and height
        short16(out, 256);
        short16(out, 197);                          // resolution, pixels a cm
        short16(out, 197);
        out.write(1);                               // one finger view
        out.write(0);
        out.write(0);                               // finger position unknown
        out.write(0);                               // view 0, live-scan plain impression
        out.write(quality);
        out.write(minutiae.length);
        for (int[] m : minutiae) {
            short16(out, 1 << 14 | m[0]);           // ridge ending
            short16(out, m[1]);
            out.write((m[2] * 180 + 128) / 256 % 180);
            out.write(quality);
        }
        short16(out, 0);                            // no extended data
        return out.toByteArray();
    }

    private static final byte[] ANSI_MAGIC = {'F', 'M', 'R', 0, ' ', '2', '0', 0};

    /** The minutiae of a template in the given format, or null when it is not in that format. */
    private static int[][] decode(byte[] t, boolean ansi) {
        if (!ansi) {
            if (t.length < 3 || t[0] != (byte) 0xA9 || t.length != 3 + 3 * (t[2] & 0xFF)) {
                return null;
            }
            int[][] m = new int[t[2] & 0xFF][];
            for (int i = 0; i < m.length; i++) {
                m[i] = new int[]{t[3 + 3 * i] & 0xFF, t[4 + 3 * i] & 0xFF, t[5 + 3 * i] & 0xFF};
            }
            return m;
        }
        if (t.length < 32 || !java.util.Arrays.equals(java.util.Arrays.copyOf(t, 8), ANSI_MAGIC)
                || t.length != 32 + 6 * (t[29] & 0xFF) || u16(t, 8) != t.length) {
            return null;
        }
        int[][] m = new int[t[29] & 0xFF][];
        for (int i = 0; i < m.length; i++) {
            int at = 30 + 6 * i;
            m[i] = new int[]{u16(t, at) & 0x3FFF, u16(t, at + 2) & 0x3FFF, ((t[at + 4] & 0xFF) * 256 + 90) / 180 & 0xFF};
        }
        return m;
    }

    private static int quality(byte[] t, boolean ansi) {
        return (ansi ? t[28] : t[1]) & 0xFF;
    }

    private static byte[] answer(byte cmd, int status, Object... fields) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(status);
        for (int i = 0; i < fields.length; i += 2) {
            byte[] value = (byte[]) fields[i + 1];
            body.write((Byte) fields[i]);
            short16(body, value.length);
            body.write(value, 0, value.length);
        }
        byte[] content = body.toByteArray();
        byte[] frame = new byte[content.length + 5];
        frame[0] = Morpho_Driver.STX;
        frame[1] = cmd;
        frame[2] = (byte) (content.length >> 8);
        frame[3] = (byte) content.length;
        System.arraycopy(content, 0, frame, 4, content.length);
        frame[frame.length - 1] = lrc(frame, 1, frame.length - 1);
        return frame;
    }

    private static byte lrc(byte[] bytes, int from, int to) {
        byte lrc = 0;
        for (int i = from; i < to; i++) {
            lrc ^= bytes[i];
        }
        return lrc;
    }

    private static void short16(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }

    private static int u16(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) << 8 | (bytes[at + 1] & 0xFF);
    }
}
