package co.welvito.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app gives the library: its providers per ad type in configured order, its targeting
 * params (birthday "dd.MM.yyyy", gender, latitude, longitude, keywords, interests, age), and the
 * stats API's address.
 */
public class WelviToContext {
    private final Map<String, List<AdProviderDTO>> providers = new HashMap<>();
    private final Map<String, String> targetingParams = new HashMap<>();
    private String statsApiUrl;

    public void addProvider(String adType, AdProviderDTO provider) {
        if (!providers.containsKey(adType)) {
            providers.put(adType, new ArrayList<AdProviderDTO>());
        }
        providers.get(adType).add(provider);
    }

    public List<AdProviderDTO> getProviders(String adType) {
        return providers.containsKey(adType) ? providers.get(adType) : new ArrayList<AdProviderDTO>();
    }

    /**
     * Gets provider.
     *
     * @return the ad type's provider of that name, or null
     */
    public AdProviderDTO getProvider(String providerName, String adType) {
        for (AdProviderDTO provider : getProviders(adType)) {
            if (provider.getProviderName().equals(providerName)) {
                return provider;
            }
        }
        return null;
    }

    public void setTargetingParam(String name, String value) {
        targetingParams.put(name, value);
    }

    public String getTargetingParam(String name) {
        return targetingParams.get(name);
    }

    public String getStatsApiUrl() {
        return statsApiUrl;
    }

    public void setStatsApiUrl(String statsApiUrl) {
        this.statsApiUrl = statsApiUrl;
    }
}
