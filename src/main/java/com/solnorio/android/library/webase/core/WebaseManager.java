package com.solnorio.android.library.webase.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.norvador.sjhw.R;
import com.solnorio.android.views.EmptyViewInfo;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Entry point of the WeBase library: holds the application context (init), makes the list empty
 * view and load-more footer, and keeps the signed-in account's relations in memory: the "aliases"
 * (the user numbers the account follows, which decide the follow buttons of feeds and profiles)
 * and the users whose posts the account blocked. Lists that show follow state watch the aliases
 * and redraw when they change. Thread-safe: the alias list is refreshed from background threads.
 */
public final class WebaseManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Context appContext;
    private static final Set<String> aliases = ConcurrentHashMap.newKeySet();
    private static final Set<String> blockedUsers = ConcurrentHashMap.newKeySet();
    private static final CopyOnWriteArrayList<Runnable> aliasWatchers = new CopyOnWriteArrayList<>();

    private WebaseManager() {
    }

    /** Called once from Application.onCreate. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The application context given to init, or null before it. */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The empty state of a list, to hand to setEmptyViewInfo (which shows it as the list's
     * header): an icon, a title ("nothing here" by default) and a description, hidden until set.
     */
    public static EmptyViewInfo createEmptyView(Context context, RecyclerView recyclerView) {
        // Inflated without the list as parent: the list may have no LayoutManager yet, which its
        // generateLayoutParams needs. The view spans the list's width.
        EmptyViewInfo view = (EmptyViewInfo) LayoutInflater.from(context)
                .inflate(R.layout.webase_empty_view, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.icon = view.findViewById(R.id.empty_icon);
        view.titleText = view.findViewById(R.id.empty_title);
        view.descriptionText = view.findViewById(R.id.empty_description);
        return view;
    }

    /** The load-more footer of a list (the adapter shows it while the next page loads). */
    public static DefaultLoadMoreFooterView createLoadMoreFooter() {
        return new DefaultLoadMoreFooterView(requireContext());
    }

    /** Whether the account follows the user userNo. */
    public static boolean hasAlias(String userNo) {
        return userNo != null && aliases.contains(userNo);
    }

    public static void addAlias(String userNo) {
        if (userNo != null && aliases.add(userNo)) {
            aliasesChanged();
        }
    }

    public static void removeAlias(String userNo) {
        if (userNo != null && aliases.remove(userNo)) {
            aliasesChanged();
        }
    }

    /** Replaces the followed users with userNos (as the server lists them); null keeps them. */
    public static void setAliases(Collection<String> userNos) {
        if (userNos == null) {
            return;
        }
        aliases.clear();
        for (String userNo : userNos) {
            if (userNo != null) {
                aliases.add(userNo);
            }
        }
        aliasesChanged();
    }

    /** Forgets the relations of the account that signs out (followed and blocked users). */
    public static void removePushAlias() {
        aliases.clear();
        blockedUsers.clear();
        aliasesChanged();
    }

    /** The account blocked the posts of userNo. */
    public static void addBlockedUser(String userNo) {
        if (userNo != null) {
            blockedUsers.add(userNo);
        }
    }

    public static void removeBlockedUser(String userNo) {
        if (userNo != null) {
            blockedUsers.remove(userNo);
        }
    }

    /** Whether the account blocked the posts of userNo. */
    public static boolean isBlockedUser(String userNo) {
        return userNo != null && blockedUsers.contains(userNo);
    }

    /**
     * Redraws recyclerView (on the main thread) each time the followed users change, until the
     * returned Disposable is disposed of.
     */
    public static Disposable watch(Context context, final RecyclerView recyclerView) {
        final Runnable redraw = new Runnable() {
            @Override
            public void run() {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        aliasWatchers.add(redraw);
        return Disposables.fromRunnable(new Runnable() {
            @Override
            public void run() {
                aliasWatchers.remove(redraw);
            }
        });
    }

    private static void aliasesChanged() {
        for (Runnable watcher : aliasWatchers) {
            watcher.run();
        }
    }

    private static Context requireContext() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("WebaseManager.init(Application) has not been called");
        }
        return context;
    }
}
