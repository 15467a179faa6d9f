/*
 * Adds the three game-center screens to the router's path table, binding each "/gameCenter/..."
 * path to its activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bellenor.pangdaxingqiu.gamecenter.GamePlatformActivity;
import com.bellenor.pangdaxingqiu.gamecenter.juliet.JulietActivity;
import com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract.StarAbyssContractActivity;

import java.util.Map;

public class ARouter$$Group$$gameCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each RouteMeta stores the lower-cased group "gamecenter", while the root table files this
    // class under the key "gameCenter".
    atlas.put("/gameCenter/juliet", RouteMeta.build(RouteType.ACTIVITY, JulietActivity.class, "/gamecenter/juliet", "gamecenter", null, -1, -2147483648));
    atlas.put("/gameCenter/platform", RouteMeta.build(RouteType.ACTIVITY, GamePlatformActivity.class, "/gamecenter/platform", "gamecenter", null, -1, -2147483648));
    atlas.put("/gameCenter/starAbyss", RouteMeta.build(RouteType.ACTIVITY, StarAbyssContractActivity.class, "/gamecenter/starabyss", "gamecenter", null, -1, -2147483648));
  }
}
