/*
 * Maps the group name "gameCenter" to the class that holds that group's routes, so the router can
 * load that table by its group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$gameCenter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("gameCenter", ARouter$$Group$$gameCenter.class);
  }
}
