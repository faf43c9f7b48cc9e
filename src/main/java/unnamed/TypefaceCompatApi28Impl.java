package unnamed;

/** The font loader on API 28 and later: fonts load as on API 26. */
class TypefaceCompatApi28Impl extends TypefaceCompatApi26Impl {
}
