/*
 * Stream and file helpers: copy pumps an input stream into an output stream in 32K chunks without
 * closing either. readBytes uses copy to drain a stream into memory, and moveFile falls back to
 * copying when a rename fails. The close helpers return null on success and the same stream on
 * failure, so callers assign the result back to their variable.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils2 {
	
    public static void copy(InputStream pInputStream, OutputStream pOutputStream) throws IOException {
        if (pInputStream == null || pOutputStream == null) {
            throw new NullPointerException();
        }

        byte[] buffer = new byte[32768]; // 32K
        for (int count; (count = pInputStream.read(buffer)) != -1; ) {
            // Only the count bytes actually read are written, since the last read usually fills
            // just part of the buffer.
            pOutputStream.write(buffer, 0, count);
        }
    }

    public static OutputStream closeOutput(OutputStream pOutputStream) {
        OutputStream _result = pOutputStream;

        if (pOutputStream != null) {
            try {
                pOutputStream.close();
                _result = null;
            } catch (IOException e) {
                // Close failures are printed to standard error instead of thrown, so closing can
                // sit in a finally block without hiding an earlier exception.
                System.err.println("Cobertura: Error closing output stream.");
                e.printStackTrace();
                return pOutputStream;
            }
        }

        return _result;
    }
	
	public static InputStream closeInput(InputStream pInputStream) {
        InputStream _result = pInputStream;

        if (pInputStream != null) {
            try {
                pInputStream.close();
                _result = null;
            } catch (IOException e) {
                System.err.println("Cobertura: Error closing input stream.");
                e.printStackTrace();
                return pInputStream;
            }
        }

        return _result;
    }

	
    public static byte[] readBytes(InputStream pInputStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(pInputStream, bytes);

        return bytes.toByteArray();
    }
	
	public static void moveFile(final File pSource, final File pTarget) throws IOException {
        // The target is removed first because renameTo can fail when the destination already
        // exists.
        if (pTarget.exists()) {
            pTarget.delete();
        }

        if (pSource.renameTo(pTarget)) {
            return;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(pSource);
            out = new FileOutputStream(pTarget);

            copy(in, out);
        } finally {
            in = closeInput(in);
            out = closeOutput(out);
        }

        // the source is removed only after a successful copy
        pSource.delete();
    }
}
