package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvador.sjhw.briefing.ui.system.SystemMaintainAct;

import java.util.Map;

public class ARouter$$Group$$system implements IRouteGroup {
  /**
   * The path's first segment is the group name, which must match the "system" key in
   * ARouter$$Root$$app.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The maintenance notice that GsonResponseBodyConverter opens. It reads its extra
    // (system_maintain_key) itself, with no @Autowired field, so no parameter map: null.
    atlas.put("/system/maintain", RouteMeta.build(RouteType.ACTIVITY, SystemMaintainAct.class, "/system/maintain", "system", null, -1, -2147483648));
  }
}
