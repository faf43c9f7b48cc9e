package unnamed;

/** Where a file is kept on the CDN: its address, the key it is encrypted with, its auth key and md5. */
public interface CdnInfoProvider {

    String getCdnUrl();

    String getCdnAesKey();

    String getAuthKey();

    String getCdnMd5();
}
