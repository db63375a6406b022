package com.cydelor.ad.server;

/**
 * On/off switch of one channel and ad type, as the switch request returns it.
 */
public class ADSwitchModel {
    public int channel;
    public int adTypeId;
    private boolean openSwitch;

    public ADSwitchModel() {
    }

    public boolean isOpenSwitch() {
        return openSwitch;
    }

    @Override
    public String toString() {
        return "ADSwitchModel{channel=" + channel + ", adTypeId=" + adTypeId + ", openSwitch=" + openSwitch + "}";
    }
}
