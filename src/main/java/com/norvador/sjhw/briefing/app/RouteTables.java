package com.norvador.sjhw.briefing.app;

import android.content.Context;

import com.alibaba.android.arouter.routes.ARouter$$Providers$$WeBaseLibrary;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$WeBaseLibrary;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The generated ARouter tables of this build. On a phone, ARouter.init finds them by scanning the
 * apk's dex for the classes of com.alibaba.android.arouter.routes and keeps the names it found in
 * its router-map cache; while the app's version stays the same, later starts load them from that
 * cache. The host (Robolectric on the JVM) has no dex to scan, and a Maven build runs no
 * arouter-register plugin, so cache(context) writes this list into that cache for the installed
 * version, as a first scan would. ARouter.init then registers the Root and Providers tables it
 * names (the library's own included: its interceptor service must be there before the first
 * navigation), and each group's routes load on the first navigation into that group.
 */
final class RouteTables {

    /** Each module's Root and Providers tables: ARouter's own, WeBaseLibrary's and the app's. */
    private static final Class<?>[] TABLES = {
            ARouter$$Root$$arouterapi.class,
            ARouter$$Providers$$arouterapi.class,
            ARouter$$Root$$WeBaseLibrary.class,
            ARouter$$Providers$$WeBaseLibrary.class,
            ARouter$$Root$$app.class,
    };

    /**
     * Only the static cache method is used, so no instances are created.
     */
    private RouteTables() {
    }

    /** Call before ARouter.init. Does nothing when the cache already holds this version's list. */
    static void cache(Context context) {
        // If the installed version matches the one last recorded, the earlier list is left as it
        // is.
        if (!PackageUtils.isNewVersion(context)) {
            return;
        }
        // These are fully qualified names, for example
        // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
        Set<String> names = new HashSet<>();
        for (Class<?> table : TABLES) {
            names.add(table.getName());
        }
        // This must use ARouter's own preferences file and key, or init will not find the list.
        // apply() updates the in-memory preferences at once, so an ARouter.init later in the same
        // process already sees the set.
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, names)
                .apply();
        // Record the version only after the list is written, so that init treats this version as
        // already scanned and reads the cache.
        PackageUtils.updateVersion(context);
    }
}
