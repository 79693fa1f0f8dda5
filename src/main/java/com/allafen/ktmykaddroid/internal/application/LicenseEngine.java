/*
 * Activates and resets licences by posting form fields to a licence server. A granted licence's
 * text is kept in a file under the app's files directory. record puts the context in a shared
 * static field and the keys in Misc, and every later step reads them from there. request builds
 * its fields from Misc, askLicenceServer takes the server URL from Misc, and the file name derives
 * from the recorded company key. So init or initViaQR must come first: before it, the file methods
 * throw IllegalStateException and the resets return false.
 */
package com.allafen.ktmykaddroid.internal.application;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Licence activation, lookup and reset.
 * <p>
 * The keys and server URLs given to init are recorded under the names of {@link Misc}; server
 * details, when given, replace the recorded ones. In the four-argument init and in initViaQR the
 * version URL passed as an argument, when not empty, wins over the one inside the authentication
 * key. The licence server is always asked: a licence file on the device is not trusted on its own.
 * <p>
 * Protocol: an HTTP POST of form fields (action, companyKey, authenticationKey, licenseKey,
 * resetKey, deviceId, packageName, as they apply). The answer is text lines {@code name=value};
 * {@code status=granted} grants (its {@code licence} line is kept in the licence file), anything
 * else refuses, {@code message} telling why.
 */
public class LicenseEngine {
    private static final String LICENCE_DIR = "licenses";
    private static final String LICENCE_SUFFIX = ".lic";
    /**
     * The same limit applies separately to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Volatile so a context recorded on one thread is seen by calls on another; null means no init
     * has run.
     */
    private static volatile Context appContext;

    public static boolean init(Context context, String companyKey, String authenticationKey) throws Exception {
        // A null version URL is ignored by Misc.put, so the URL inside the authentication key, if
        // any, stays recorded.
        return init(context, companyKey, authenticationKey, null);
    }

    public static boolean init(Context context, String companyKey, String authenticationKey, String apiUrlVersionAuth) throws Exception {
        record(context, companyKey, null, authenticationKey, apiUrlVersionAuth);
        // Checked before the server is asked and before keepLicence writes. Checking afterwards
        // would always give true, since the file is written on success.
        boolean activatedBefore = licenceFile().exists();
        Map<String, String> answer = askLicenceServer(request("activate"));
        if (!isGranted(answer)) {
            // A refusal without a message line reads "Licence refused: null".
            throw new Exception("Licence refused: " + answer.get("message"));
        }
        keepLicence(answer);
        return activatedBefore;
    }

    public static boolean initViaQR(Context context, String companyKey, String qrHex, String apiUrlVersion) throws Exception {
        // For example "L1##A1||v||l" gives ["L1", "A1||v||l"]: the first part is recorded as the
        // licence key, and the second goes through the same '||' split as an authentication key.
        String[] parts = splitQR(qrHex);
        if (parts == null) {
            return false;
        }
        record(context, companyKey, parts[0], parts[1], apiUrlVersion);
        Map<String, String> answer = askLicenceServer(request("activate"));
        if (!isGranted(answer)) {
            // A refusal returns false here, unlike init; a network or HTTP failure from post still
            // throws.
            return false;
        }
        keepLicence(answer);
        return true;
    }

    public static String getLicenseFileName() throws Exception {
        String companyKey = Misc.get(Misc.COMPANY_KEY);
        if (companyKey == null) {
            throw new IllegalStateException("LicenseEngine.init was not called");
        }
        // nameUUIDFromBytes makes a name-based UUID, so the same company key always maps to the
        // same file name.
        return "license_" + UUID.nameUUIDFromBytes(companyKey.getBytes(StandardCharsets.UTF_8)) + LICENCE_SUFFIX;
    }

    public static String getDeviceID(Context context) throws Exception {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, which Misc.put will not record.
        return id == null ? "" : id;
    }

    public static boolean resetLicense(String resetKey) {
        Map<String, String> fields = request("reset");
        // The LinkedHashMap keeps the recorded fields first and appends resetKey last.
        fields.put("resetKey", resetKey);
        return reset(fields);
    }

    public static boolean resetLicenseByCompanyKey(String licenseKey) {
        Map<String, String> fields = request("resetByCompanyKey");
        // Replaces the recorded licence key in these fields with the argument, keeping its place
        // in the order.
        fields.put(Misc.LICENSE_KEY, licenseKey);
        return reset(fields);
    }

    public static boolean resetLicenseViaQR(String qrHex) {
        String[] parts = splitQR(qrHex);
        if (parts == null) {
            return false;
        }
        Map<String, String> fields = request("resetViaQR");
        fields.put(Misc.LICENSE_KEY, parts[0]);
        // Only the text before the first '||' is sent: "A1||v||l" gives "A1", and a part with no
        // '||' is sent whole.
        fields.put(Misc.AUTHENTICATION_KEY, parts[1].split("\\|\\|", -1)[0]);
        return reset(fields);
    }

    public static boolean resetAllLicense() throws Exception {
        for (String name : getAllLicenseFileNames()) {
            File file = new File(licenceDir(), name);
            // A file that fails to delete but is already gone is accepted. A file still present
            // throws, leaving the names after it in place.
            if (!file.delete() && file.exists()) {
                throw new IOException("Cannot remove " + file);
            }
        }
        return true;
    }

    public static List<String> getAllLicenseFileNames() throws Exception {
        List<String> names = new ArrayList<>();
        // list() gives null when the directory is missing or unreadable, which yields an empty
        // list.
        String[] files = licenceDir().list();
        if (files != null) {
            for (String name : files) {
                if (name.endsWith(LICENCE_SUFFIX)) {
                    names.add(name);
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Posts the form fields to the URL and reads the {@code name=value} lines of the answer. */
    static Map<String, String> post(String url, Map<String, String> fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Null values are dropped: {action=activate, companyKey=C, licenseKey=null} becomes
            // the body "action=activate&companyKey=C".
            if (field.getValue() == null) {
                continue;
            }
            body.append(body.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Only 200 is accepted; any other code, other 2xx codes included, throws.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server answered HTTP " + code + " at " + url);
            }
            Map<String, String> answer = new HashMap<>();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // Splitting on an optional \r handles both LF and CRLF answers.
                for (String line : bytes.toString("UTF-8").split("\r?\n")) {
                    int eq = line.indexOf('=');
                    // Lines without '=' or starting with it are skipped. The value runs from the
                    // first '=', so "a=b=c" maps a to "b=c", and a repeated name keeps its last
                    // value.
                    if (eq > 0) {
                        answer.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
            return answer;
        } finally {
            // Runs on success and on every exception above.
            connection.disconnect();
        }
    }

    /** Records the context, keys and URLs; authenticationKey may be 'authKey||apiUrlVersion||apiUrlLicense'. */
    private static void record(Context context, String companyKey, String licenseKey, String authenticationKey, String apiUrlVersion) {
        // Falls back to the given context when it reports no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The -1 keeps empty parts: "AUTH||v||l" gives ["AUTH", "v", "l"], while "AUTH" alone
        // leaves both recorded URLs untouched.
        String[] auth = authenticationKey == null ? new String[0] : authenticationKey.split("\\|\\|", -1);
        Misc.put(Misc.COMPANY_KEY, companyKey);
        // Since put ignores null, init's null licence key keeps one recorded by an earlier
        // initViaQR.
        Misc.put(Misc.LICENSE_KEY, licenseKey);
        Misc.put(Misc.AUTHENTICATION_KEY, auth.length > 0 ? auth[0] : null);
        Misc.put(Misc.API_URL_VERSION, auth.length > 1 ? auth[1] : null);
        Misc.put(Misc.API_URL_LICENSE, auth.length > 2 ? auth[2] : null);
        // This second put overrides the key's version URL only when apiUrlVersion is not null or
        // empty.
        Misc.put(Misc.API_URL_VERSION, apiUrlVersion);
        try {
            Misc.put(Misc.DEVICE_ID, getDeviceID(appContext));
        } catch (Exception e) {
            // An empty id is ignored by put, so any earlier recorded device id stays.
            Misc.put(Misc.DEVICE_ID, "");
        }
    }

    /** Splits "LICENSE##AUTH"; null when the text has no "##". */
    private static String[] splitQR(String qrHex) {
        int at = qrHex == null ? -1 : qrHex.indexOf("##");
        // The +2 skips both '#' characters, so "A##B" gives "A" and "B".
        return at < 0 ? null : new String[]{qrHex.substring(0, at), qrHex.substring(at + 2)};
    }

    private static Map<String, String> request(String action) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("action", action);
        // The field order is action, companyKey, authenticationKey, licenseKey, deviceId,
        // packageName; unrecorded keys stay null, and post drops them.
        for (String key : new String[]{Misc.COMPANY_KEY, Misc.AUTHENTICATION_KEY, Misc.LICENSE_KEY, Misc.DEVICE_ID}) {
            fields.put(key, Misc.get(key));
        }
        Context context = appContext;
        fields.put("packageName", context == null ? null : context.getPackageName());
        return fields;
    }

    private static Map<String, String> askLicenceServer(Map<String, String> fields) throws IOException {
        String url = Misc.get(Misc.API_URL_LICENSE);
        if (url == null) {
            throw new IOException("No licence server is known: the authentication key names none");
        }
        return post(url, fields);
    }

    private static boolean isGranted(Map<String, String> answer) {
        // equals on the literal handles a missing status; the match is case-sensitive.
        return "granted".equals(answer.get("status"));
    }

    private static boolean reset(Map<String, String> fields) {
        try {
            if (!isGranted(askLicenceServer(fields))) {
                return false;
            }
            File file = licenceFile();
            // A grant with no file counts as success, and only a failed delete gives false. Any
            // exception, such as no server URL or no init, also gives false.
            return !file.exists() || file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    private static void keepLicence(Map<String, String> answer) throws Exception {
        File dir = licenceDir();
        // mkdirs is tried only when the directory is missing.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String licence = answer.get("licence");
        try (OutputStream out = new FileOutputStream(licenceFile())) {
            // A grant without a licence line writes an empty file, which still counts as an
            // earlier activation in init.
            out.write((licence == null ? "" : licence).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static File licenceFile() throws Exception {
        return new File(licenceDir(), getLicenseFileName());
    }

    private static File licenceDir() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("LicenseEngine.init was not called");
        }
        // Licence files live in the licenses folder of the app's files directory.
        return new File(context.getFilesDir(), LICENCE_DIR);
    }
}
