// Stand-in for Zego Express's ZegoEngineConfig (im.zego.zegoexpress, not served): advanced engine switches by name.
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
