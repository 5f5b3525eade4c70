/*
 * Sends one HTTP request with HttpURLConnection and returns the reply body as a UTF-8 string. For
 * POST the params object is written as a JSON body; any other method value, GET included, sends no
 * body and uses the connection's default method. Status codes of 400 and above are read from the
 * error stream instead, and the connection is disconnected in finally, even when an IOException is
 * thrown.
 */
package com.garrotia.Utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceHandler {

    public static final int GET = 1;
    public static final int POST = 2;

    public String callToServer(String url, int method, JSONObject params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // params is read only in this branch, so callers that do not POST may pass null.
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(params.toString().getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode() sends the request if it has not gone yet, then picks the stream by
            // status, e.g. 200 reads the body and 404 reads the error stream.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                // Also returned when no error stream exists, so callers cannot tell this from an
                // empty body.
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
