/*
 * Sends an app conversion report over HTTP on a background task, and only for one app id. The body
 * is a query-style string of name=value pairs whose values come from getParamValue and
 * getParamIntValue. One of those values, encstr, is a signature: a hash of a fixed-order string of
 * five params plus a sign key. The device id goes out only as a hash of the lower-cased IMEI.
 */
package unnamed;

public class YybOcpaReporter {
    /**
     * Both builders format name=value without URL encoding, so a value containing & or = would
     * split its pair.
     */
    private static String buildIntParam(String name, int op){
        StringBuilder builder = new StringBuilder();
        builder.append(name).append("=").append(op);
        return builder.toString();
    }

    private static String buildParam(String name, String op){
        StringBuilder builder = new StringBuilder();
        builder.append(name).append("=").append(op);
        return builder.toString();
    }

    /**
     * Lists app_type, click_id, client_ip, conv_time and muid in alphabetical order, then sign_key
     * last; changing that order changes the signature.
     */
    private static String buildSignSource(){
        StringBuilder builder = new StringBuilder();
        builder.append(buildParam("app_type", getParamValue("app_type"))).append("&").
                append(buildParam("click_id", getParamValue("click_id"))).append("&").
                append(buildParam("client_ip", getParamValue("client_ip"))).append("&").
                append(buildParam("conv_time", getParamValue("conv_time"))).append("&").
                append(buildParam("muid", getParamValue("muid"))).append("&").
                append(buildParam("sign_key", "YOUR_SIGN_KEY"));
        return builder.toString();
    }

    /**
     * encstr is the lower-cased Md5Hasher hash of the sign source, whose bytes use the platform
     * default charset.
     */
    private static String encodeSign(){
        return Md5Hasher.hash(buildSignSource().getBytes()).toLowerCase();
    }

    private static String hashImei(){
        return Md5Hasher.hash(ResourceUtils.getImei().toLowerCase().getBytes()).toLowerCase();
    }

    /**
     * appid and advertiser_id come from getParamIntValue and the rest from getParamValue. click_id
     * and client_ip are empty, which yields pairs such as click_id=&.
     */
    private static String buildReportParams(){
        StringBuilder builder = new StringBuilder();
        builder.append(buildParam("click_id", getParamValue("click_id"))).append("&").
                append(buildIntParam("appid", getParamIntValue("appid"))).append("&").
                append(buildParam("muid", getParamValue("muid"))).append("&").
                append(buildParam("conv_time", getParamValue("conv_time"))).append("&").
                append(buildParam("client_ip", getParamValue("client_ip"))).append("&").
                append(buildParam("encstr", getParamValue("encstr"))).append("&").
                append(buildParam("encver", getParamValue("encver"))).append("&").
                append(buildIntParam("advertiser_id", getParamIntValue("advertiser_id"))).append("&").
                append(buildParam("app_type", getParamValue("app_type"))).append("&").
                append(buildParam("conv_type", getParamValue("conv_type")));
        return builder.toString();
    }

    /**
     * Logs the app id and returns early when isSupportedVersion is false; otherwise it hands the
     * post to ThreadUtil.execute so the network call stays off the caller's thread.
     */
    public static void reportOcpa(){
        Logger2.info("YYBOcpaReportHelper", " doOCPAPost  ", AccountInfo.getAppId());
        if (!isSupportedVersion())
            return;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                HttpConnection connection = null;
                try {
                    String host = "https://t.gdt.qq.com";
                    // The appid value fills the path, which gives /conv/app/1105215138/conv.
                    String url_path = ResourceUtils.format("/conv/app/%1$s/conv", getParamValue("appid"));
                    String url = host + url_path;
                    String params = buildReportParams();
                    connection = HttpConnectionPool.getInstance().acquire(url);
                    if (connection == null){
                        Logger2.info("YYBOcpaReportHelper", " acquireHttpUtil error ", connection);
                        return;
                    }
                    connection.connect();
                    connection.send(params.getBytes(), false, true, null);
                    int respCode = connection.getResponseCode();
                    byte[] resp = connection.getResponseBytes();
                    // The response body is decoded as UTF-8 only for logging; success is judged by
                    // the HTTP status alone.
                    if (resp != null) {
                        String logicResp = new String(resp, "UTF-8");
                        Logger2.info("doOCPAPost logic resul",logicResp);
                    }
                    if (200 == respCode)
                        Logger2.info("YYBOcpaReportHelper", "doOCPAPost http request suc");
                    else
                        Logger2.info("YYBOcpaReportHelper", "doOCPAPost http request err", respCode);
                } catch (Throwable e1) {
                }finally {
                    HttpConnectionPool.getInstance().release(connection);
                }
            }
        });
    }


    /**
     * @return true when the running app is the one that reports OCPA conversions
     */
    private static boolean isSupportedVersion() {
        // The string equals check also returns false for a null app id.
        if ("1000037".equals(AccountInfo.getAppId())) {
            return true;
        }
        // other apps did not support ocpa
        return false;
    }

    /**
     * @param name report param name
     * @return param value as a string, empty when the name is unknown
     */
    public static String getParamValue(String name){
        if (StringUtils.isEmpty(name)){
            return "";
        }

        String val ="";

        // Each name is matched by comparing String hash codes down this chain. conv_time is the
        // current time in whole seconds; for example, 1234567 ms gives 1234.
        if(name.hashCode() == "click_id".hashCode()){
            val = "";
        }else if (name.hashCode() == "muid".hashCode()){
            val =  hashImei();
        }else if (name.hashCode() == "conv_time".hashCode()){
            val = String.valueOf(System.currentTimeMillis()/1000);
        }else if (name.hashCode() == "client_ip".hashCode()){
            val = "";
        }else if (name.hashCode() == "encstr".hashCode()){
            val =  encodeSign();
        }else if (name.hashCode() == "encver".hashCode()){
            val = "1.0";
        }else if (name.hashCode() == "app_type".hashCode()){
            val = "ANDROID";
        }else if (name.hashCode() == "conv_type".hashCode()){
            val = "MOBILEAPP_ACTIVITE";
        }else if (name.hashCode() == "appid".hashCode()){
            val = String.valueOf(1105215138);
        }
        return val;
    }

    /**
     * Only appid and advertiser_id have int values; empty names and any other name give 0.
     */
    private static int getParamIntValue(String name){
        if (StringUtils.isEmpty(name)){
            return 0;
        }

        if (name.hashCode() == "appid".hashCode()){
            return 1105215138;
        }else if(name.hashCode() == "advertiser_id".hashCode()){
            return 6993251;
        }
        return 0;
    }
}
