/*
 * Loads a typeface for a font family by opening the best-matching font's content URI through the
 * ContentResolver. findBestFont picks one FontInfo for the requested style, and the descriptor is
 * opened read-only with the caller's cancellation signal. When getFilePath maps the descriptor to
 * a readable regular file, the typeface is built straight from that file; otherwise the open
 * descriptor is read as a stream by the superclass. Any IOException yields null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.support.annotation.RestrictTo;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class FileDescriptorTypefaceCompat extends FontFamilyLoader {

    // Resolves the descriptor to its path; null unless it points to a regular file.
    private File getFilePath(ParcelFileDescriptor pfd) {
        try {
            // /proc/self/fd/N is a symlink to the path the kernel holds for open descriptor N, so
            // readlink recovers it. A failing readlink or stat ends in the catch below.
            String path = Os.readlink("/proc/self/fd/" + pfd.getFd());
            if (!OsConstants.S_ISREG(Os.stat(path).st_mode)) {
                return null;
            }
            return new File(path);
        } catch (ErrnoException ex) {
            return null;
        }
    }

    @Override
    public Typeface loadFromFontInfo(Context context, CancellationSignal cancellationSignal,
            FontsContractHelper.FontInfo[] fonts, int style) {
        // An empty array returns before findBestFont is reached.
        if (fonts.length < 1) {
            return null;
        }

        FontsContractHelper.FontInfo font = findBestFont(fonts, style);

        final ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(font.getUri(), "r",
                cancellationSignal)) {
            File file;
            if ((file = getFilePath(pfd)) != null && file.canRead()) {
                return Typeface.createFromFile(file);
            }
            // This fallback covers descriptors with no regular-file path, such as pipes, and paths
            // this process cannot read. Both resources are closed by their try-with-resources
            // blocks.
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                return super.loadFromStream(context, fis);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
