package co.welvito.common;

/**
 * One configured ad network. appId is AdMob's placement and Avocarrot's API key, appKey is
 * Facebook's and Avocarrot's placement; an RTB provider bids in real time.
 */
public class AdProviderDTO {
    private final String providerId;
    private final String providerName;
    private final String providerECPM;
    private final String appId;
    private final String appKey;
    private final boolean rtb;

    public AdProviderDTO(String providerId, String providerName, String providerECPM, String appId, String appKey, boolean rtb) {
        this.providerId = providerId;
        this.providerName = providerName;
        this.providerECPM = providerECPM;
        this.appId = appId;
        this.appKey = appKey;
        this.rtb = rtb;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderECPM() {
        return providerECPM;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isRTB() {
        return rtb;
    }
}
