package flavor.ads.config.defaults.impl;

import app.config.ConfigFacade;

import java.util.List;

/**
 * The ad config of this build: the MoPub ad units come from the app's config, under
 * YingYong/MoPub (Interstitial, Rewarded and the Banner list). A missing key gives an empty id,
 * which leaves that kind of ad off.
 */
public class DefaultAdConfig extends art.color.planet.paint.ad.AdConfig {

    @Override
    public String getName() {
        return ConfigFacade.getString("", "YingYong", "MoPub", "Interstitial");
    }

    @Override
    public String getTag() {
        return ConfigFacade.getString("", "YingYong", "MoPub", "Rewarded");
    }

    @Override
    public String[] getUnitIds() {
        List<?> list = ConfigFacade.getList("YingYong", "MoPub", "Banner");
        if (list == null) {
            return new String[0];
        }
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(list.get(i));
        }
        return ids;
    }
}
