/*
 * Fills a router's path table with the app module's screens, binding each string path to an
 * activity class. The router passes in its map, and loadInto adds one RouteMeta per path. Callers
 * can then open a screen by its path string instead of naming the class. No entry depends on
 * another, so their order here has no effect. Because Map.put replaces an existing value, a path
 * already in the map is overwritten by the entry given here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnCoinBillActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeDiamondActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneDiaActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.other.HnNotifyPushActivity;
import com.bellenor.pangdaxingqiu.ui.other.HnPlayBackQnActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnGetUserHeadActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineKnighthoodUpgradeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity;

import java.util.Map;

/**
 * Lookups in this map match the mixed-case key exactly, while each RouteMeta holds a lower-cased
 * copy of the path; for example, the key "/app/HnMainActivity" stores the path
 * "/app/hnmainactivity".
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null leaves the route without a parameter-type map. The last two ints are the priority
    // (-1) and the extra value, which equals Integer.MIN_VALUE. Every entry in this method passes
    // the same three values.
    atlas.put("/app/HnMainActivity", RouteMeta.build(RouteType.ACTIVITY, HnMainActivity.class, "/app/hnmainactivity", "app", null, -1, -2147483648));
    atlas.put("/app/HnRoomReportActivity", RouteMeta.build(RouteType.ACTIVITY, HnRoomReportActivity.class, "/app/hnroomreportactivity", "app", null, -1, -2147483648));
    // From this line on the paths start with "/main/", yet the group argument stays "app", so
    // these routes are stored and loaded with the app group. This key also opens a class whose
    // name differs from its last segment: "/main/HnBindPhoneActivity" opens
    // HnBindPhoneDiaActivity.
    atlas.put("/main/HnBindPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, HnBindPhoneDiaActivity.class, "/main/hnbindphoneactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnBindPhoneHintActivity", RouteMeta.build(RouteType.ACTIVITY, HnBindPhoneHintActivity.class, "/main/hnbindphonehintactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnCallVoiceActivity", RouteMeta.build(RouteType.ACTIVITY, HnCallVoiceActivity.class, "/main/hncallvoiceactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnCoinBillActivity", RouteMeta.build(RouteType.ACTIVITY, HnCoinBillActivity.class, "/main/hncoinbillactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnGetUserHeadActivity", RouteMeta.build(RouteType.ACTIVITY, HnGetUserHeadActivity.class, "/main/hngetuserheadactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnHeartbeatCallVoiceActivity", RouteMeta.build(RouteType.ACTIVITY, HnHeartbeatCallVoiceActivity.class, "/main/hnheartbeatcallvoiceactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnLoginActivity", RouteMeta.build(RouteType.ACTIVITY, HnLoginActivity.class, "/main/hnloginactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnMineKnighthoodUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, HnMineKnighthoodUpgradeActivity.class, "/main/hnmineknighthoodupgradeactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnNotifyPushActivity", RouteMeta.build(RouteType.ACTIVITY, HnNotifyPushActivity.class, "/main/hnnotifypushactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnPlayBackQnActivity", RouteMeta.build(RouteType.ACTIVITY, HnPlayBackQnActivity.class, "/main/hnplaybackqnactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnRealNameActivity", RouteMeta.build(RouteType.ACTIVITY, HnRealNameActivity.class, "/main/hnrealnameactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnRealNameStateActivity", RouteMeta.build(RouteType.ACTIVITY, HnRealNameStateActivity.class, "/main/hnrealnamestateactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnRechargeCoinActivity", RouteMeta.build(RouteType.ACTIVITY, HnRechargeCoinActivity.class, "/main/hnrechargecoinactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnRechargeDiamondActivity", RouteMeta.build(RouteType.ACTIVITY, HnRechargeDiamondActivity.class, "/main/hnrechargediamondactivity", "app", null, -1, -2147483648));
    atlas.put("/main/HnWebActivity", RouteMeta.build(RouteType.ACTIVITY, HnWebActivity.class, "/main/hnwebactivity", "app", null, -1, -2147483648));
    // A new screen needs one more put with a path not used above, because a repeated key would
    // overwrite the earlier entry in the same call.
    atlas.put("/main/HnWebServiceActivity", RouteMeta.build(RouteType.ACTIVITY, HnWebServiceActivity.class, "/main/hnwebserviceactivity", "app", null, -1, -2147483648));
  }
}
