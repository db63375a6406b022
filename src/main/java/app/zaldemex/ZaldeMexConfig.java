/*
 * Process-wide holder of the style endpoint host, built lazily when getInstance first loads
 * Holder. The host starts empty, so getHost throws IllegalArgumentException until setHost stores a
 * non-empty value; storing null or "" brings that back.
 */
package app.zaldemex;

public class ZaldeMexConfig {
    private String host = "";

    private ZaldeMexConfig() {
    }

    private static class Holder {
        private static final ZaldeMexConfig instance = new ZaldeMexConfig();
    }

    public static ZaldeMexConfig getInstance() {
        return Holder.instance;
    }

    public String getHost() {
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("Cloud Filter Algo Host is illegal");
        }
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
