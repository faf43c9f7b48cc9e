package unnamed;

/** The font loader on API 24 and 25: fonts load through their file descriptors as on API 21. */
class TypefaceCompatApi24Impl extends FileDescriptorTypefaceCompat {

    /** Loading by file descriptor is there on every level this loader is chosen for. */
    public static boolean isAvailable() {
        return true;
    }
}
