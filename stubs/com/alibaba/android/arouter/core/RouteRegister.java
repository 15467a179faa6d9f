// Stand-in for ARouter's arouter-register Gradle plugin (not available to this Maven build): the
// plugin writes register(className) calls for the generated route classes into LogisticsCenter,
// since ARouter's own scan of the installed package finds nothing here. This does the same from the
// app's start, before ARouter.init (whose afterInit looks up ARouter's own interceptor service by
// route): each class named is loaded into ARouter's warehouse by kind.
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public final class RouteRegister {
    // com.alibaba.android.arouter.routes 下的路由类（插件在构建时扫描到的那些）：ARouter 自带的和本工程的
    private static final String[] ROUTES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$gameCenter",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$gameCenter",
    };

    private RouteRegister() {
    }

    public static void registerAll() {
        for (String name : ROUTES) {
            register(name);
        }
    }

    /** 按类名注册；未编入的类跳过，与插件注册时一样不抛出 */
    public static void register(String className) {
        try {
            Object obj = Class.forName(className).getConstructor().newInstance();
            if (obj instanceof IRouteRoot) {
                ((IRouteRoot) obj).loadInto(Warehouse.groupsIndex);
            } else if (obj instanceof IProviderGroup) {
                ((IProviderGroup) obj).loadInto(Warehouse.providersIndex);
            } else if (obj instanceof IInterceptorGroup) {
                ((IInterceptorGroup) obj).loadInto(Warehouse.interceptorsIndex);
            }
        } catch (Exception e) {
            // 该路由类不在本次构建中
        }
    }
}
