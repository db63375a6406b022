package algo.cloud.sdk.core.base;

/**
 * Host of the cloud algorithm service: images are uploaded there, and a host naming "wise" asks
 * the algorithms for their wise variant.
 */
public class CloudAlgoHost {

    private String host = "";

    private static class Holder {
        private final static CloudAlgoHost instance = new CloudAlgoHost();
    }

    public static CloudAlgoHost getInstance() {
        return Holder.instance;
    }

    public String getHost() {
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("Cloud Algo Host is illegal");
        }
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
