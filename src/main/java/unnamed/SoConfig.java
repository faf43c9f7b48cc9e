package unnamed;

/**
 * Where a hot-loaded native library is downloaded from and the MD5 its file must have.
 */
public class SoConfig {
    public String url;
    public String md5;
}
