package unnamed;

/** The font loader on API 26 and 27: fonts load through their file descriptors as on API 21. */
class TypefaceCompatApi26Impl extends FileDescriptorTypefaceCompat {
}
