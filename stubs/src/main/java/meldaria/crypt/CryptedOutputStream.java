// Stand-in for the platform's licence cipher stream: AES-encrypts what is written and, on close, writes it to the inner stream as Base64 text.
package meldaria.crypt;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Output: Base64 (one line, US-ASCII) of a random 16-byte IV followed by the AES/CBC/PKCS5Padding
 * ciphertext. The 128-bit key is the first 16 bytes of the SHA-256 of a fixed passphrase.
 * The inner stream is written and closed by close(); flush() before that writes nothing.
 */
public class CryptedOutputStream extends FilterOutputStream
{
    private static final String PASSPHRASE = "meldaria-licence-stand-in";

    private final ByteArrayOutputStream plain = new ByteArrayOutputStream();
    private boolean closed;

    public CryptedOutputStream(OutputStream out)
    {
        super(out);
    }

    public void write(int b) throws IOException
    {
        plain.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        plain.write(b, off, len);
    }

    public void close() throws IOException
    {
        if (closed) {
            return;
        }
        closed = true;
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes("UTF-8")), 16);
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain.toByteArray());
            byte[] all = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, all, iv.length, sealed.length);
            out.write(Base64.getEncoder().encode(all));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        out.flush();
        out.close();
    }
}
