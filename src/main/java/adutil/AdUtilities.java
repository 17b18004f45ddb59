/*
 * Shares one main-looper Handler across all callers and reads the target of a Uri into a string.
 */
package adutil;

import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Ad helpers: the main-thread handler and loading what a Uri points at.
 */
public final class AdUtilities {

    public static final AdHandler handler = new AdHandler(Looper.getMainLooper());

    /**
     * Reads what the Uri points at as text.
     */
    public static String load(Uri uri) throws IOException {
        // The Uri is opened as a java.net.URL, so a file Uri works; try-with-resources closes the
        // stream even when reading throws.
        try (InputStream in = new URL(uri.toString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
