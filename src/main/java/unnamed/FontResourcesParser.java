package unnamed;

import android.provider.FontRequest;

/** What a font-family resource describes: fonts to ask a font provider for, or font files of the app. */
public class FontResourcesParser {

    /** A parsed font family: a {@link ProviderFamilyResult} or a {@link FamilyEntry}. */
    public interface FamilyResult {
    }

    /** A family that a font provider serves, with how long to wait for it. */
    public static final class ProviderFamilyResult implements FamilyResult {
        private final FontRequest request;
        private final int timeout;
        private final int resultCode;

        public ProviderFamilyResult(FontRequest request, int resultCode, int timeout) {
            this.request = request;
            this.resultCode = resultCode;
            this.timeout = timeout;
        }

        public FontRequest getFonts() {
            return request;
        }

        public int getResultCode() {
            return resultCode;
        }

        public int getTimeout() {
            return timeout;
        }
    }

    /** A family of the app's own font files. */
    public static final class FamilyEntry implements FamilyResult {
        private final FontFileEntry[] entries;

        public FamilyEntry(FontFileEntry[] entries) {
            this.entries = entries;
        }

        public FontFileEntry[] getEntries() {
            return entries;
        }
    }

    /** One font file of a family: its resource, file name, weight and slant. */
    public static final class FontFileEntry {
        private final int resourceId;
        private final String fileName;
        private final int weight;
        private final boolean italic;

        public FontFileEntry(String fileName, int weight, boolean italic, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.resourceId = resourceId;
        }

        public int getResourceId() {
            return resourceId;
        }

        public String getFileName() {
            return fileName;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }
}
