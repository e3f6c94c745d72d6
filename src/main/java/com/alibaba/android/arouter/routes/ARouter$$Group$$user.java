/*
 * Registers the "user" route group: loadInto puts one activity route into the given map, keyed by
 * "/user/login" and pointing at LoginWithMobileAct, with no parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument "user" matches the path's first segment, as "app" does for "/app/home".
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginWithMobileAct.class, "/user/login", "user", null, -1, -2147483648));
  }
}
