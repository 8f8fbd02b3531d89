// Stand-in support (no SDK of its own): the one place where the chat and push stand-ins
// (com.hyphenate.chat.EMClient, cn.jpush.android.api.JPushInterface) learn the server address
// and talk to the backend replacement's chat relay and push queue over HTTP.
package sdkrelay;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class Relay {

    private Relay() {
    }

    /**
     * The server address, the same setting the app reads (ConstantValues.getServerIP()).
     */
    public static String getServerIP() {
        return System.getProperty("seldalia.server", "http://203.0.113.83:8080/ltadmin/");
    }

    /**
     * GET getServerIP() + path + "?" + query; answers the JSON object the server sends.
     */
    public static JSONObject get(String path, Map<String, String> query) throws IOException {
        HttpURLConnection conn = open(path + "?" + encode(query));
        conn.setRequestMethod("GET");
        return read(conn);
    }

    /**
     * POST getServerIP() + path with form-encoded params; answers the JSON object the server sends.
     */
    public static JSONObject post(String path, Map<String, String> params) throws IOException {
        HttpURLConnection conn = open(path);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        byte[] body = encode(params).getBytes("UTF-8");
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return read(conn);
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(getServerIP() + path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setUseCaches(false);
        return conn;
    }

    private static JSONObject read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
            } finally {
                in.close();
            }
            try {
                return new JSONObject(new String(buf.toByteArray(), "UTF-8"));
            } catch (JSONException e) {
                throw new IOException("not a JSON object from " + conn.getURL(), e);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
