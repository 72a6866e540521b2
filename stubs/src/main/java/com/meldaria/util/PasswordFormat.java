// Stand-in for the platform's utilities: reversible encoding of stored SMTP passwords.
package com.meldaria.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Not real encryption: the bytes are XORed with a fixed mask and Base64-encoded. */
public class PasswordFormat {

    private static final byte[] MASK = "meldaria-smtp".getBytes(StandardCharsets.UTF_8);

    public static String cryptSmtpPassword(String password) {
        if (password == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(mask(password.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decryptSmtpPassword(String crypted) {
        if (crypted == null) {
            return null;
        }
        return new String(mask(Base64.getDecoder().decode(crypted)), StandardCharsets.UTF_8);
    }

    private static byte[] mask(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= MASK[i % MASK.length];
        }
        return bytes;
    }
}
