/*
 * Holds a host name, an IP address and a latency, and prints them as one space-separated line.
 * Only the host name can change after construction, and only the IP has a getter.
 */
package unnamed;

public final class HostInfo {
    private String hostname;

    private String ip;

    private float latency;

    /**
     * @param hostname 域名
     * @param ip       IP 地址
     * @param latency  延迟
     */
    public HostInfo(String hostname, String ip, float latency) {
        this.hostname = hostname;
        this.ip = ip;
        this.latency = latency;
    }

    public final void setHostname(String str) {
        this.hostname = str;
    }

    public final String getIp() {
        return this.ip;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.hostname);
        sb.append(' ');
        sb.append(this.ip);
        sb.append(' ');
        sb.append(this.latency);
        return sb.toString();
    }
}
