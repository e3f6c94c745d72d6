/*
 * Registers the "web" route group: loadInto puts one activity route, "/web/html5" to WebViewAct,
 * declaring two expected parameters, title_key and webUrl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solnorio.android.library.webase.web.WebViewAct;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The double-brace initializer builds an anonymous HashMap subclass in which both parameter
    // names carry the same type code, 8.
    atlas.put("/web/html5", RouteMeta.build(RouteType.ACTIVITY, WebViewAct.class, "/web/html5", "web", new HashMap<String, Integer>(){{put("title_key", 8); put("webUrl", 8); }}, -1, -2147483648));
  }
}
