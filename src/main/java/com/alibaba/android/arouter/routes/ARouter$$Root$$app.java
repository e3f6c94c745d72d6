package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app module's root table, in the form arouter-compiler emits for each module: one entry per
 * route group of the module (sorted by name), each naming the group's table, which ARouter loads
 * on the first navigation into that group.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must equal the group of its table's entries; otherwise that group's paths are not
    // found.
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("system", ARouter$$Group$$system.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}
