/*
 * Performs a blocking HTTP GET and reads the whole response into a string; a system property can
 * send the request to a different host.
 */
package com.brilevel.green.keyboard.tech.theme.webservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Webservice {

    /**
     * A setting, unset on a phone, that sends every request to another server (scheme, host and
     * port, such as http://localhost:8021) with the same path.
     */
    public static final String HOST_PROPERTY = "webservice.host";

    /**
     * Returns the body of an HTTP GET of the URL as a string.
     */
    public static String GET(URL url) throws IOException {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.isEmpty()) {
            // getFile is the path plus the query, so a request for /a/b?x=1 on any host goes to
            // the same /a/b?x=1 on the override host.
            url = new URL(host + url.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // getInputStream throws IOException both for a host that cannot be reached and for an
            // error status, so a caller never receives an error page's body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The bytes are collected first and decoded once as UTF-8, so a multibyte character
            // split across two reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
