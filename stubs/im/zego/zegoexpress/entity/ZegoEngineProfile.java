// Stand-in for Zego Express's ZegoEngineProfile (im.zego.zegoexpress, not served): the app's Zego account and the engine's use.
package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public Application application;
    public ZegoScenario scenario = ZegoScenario.GENERAL;
}
