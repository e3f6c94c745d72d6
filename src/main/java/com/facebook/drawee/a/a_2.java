/*
 * Queues objects for release in one pass on the main thread. c() lazily creates the shared
 * instance; b() adds an item and posts the runnable only when the set goes from empty to one; a()
 * withdraws an item before the pass runs; the runnable releases each queued item and empties the
 * set. Every method except c() fails the check in b() off the main thread.
 */
package com.facebook.drawee.a;

import android.os.Handler;
import android.os.Looper;

import com.facebook.common.internal.Preconditions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class a_2 {
    private static a_2 d = null;
    private final Runnable c_4 = new Runnable() {
        public void run() {
            a_2.b();
            Iterator iterator = a_2.this.a.iterator();

            while(iterator.hasNext()) {
                a_2.b_2 releasable = (a_2.b_2)iterator.next();
                releasable.release();
            }

            // Clearing after the loop empties the set, so the next b() call sees size one and
            // posts a new pass.
            a_2.this.a.clear();
        }
    };
    private final Set<b_2> a = new HashSet();
    private final Handler b = new Handler(Looper.getMainLooper());

    public static synchronized a_2 c() {
        if (d == null) {
            d = new a_2();
        }

        return d;
    }

    public void b(a_2.b_2 releasable) {
        b();
        // A duplicate makes add return false, so the item is queued once and no extra pass is
        // posted.
        if (!this.a.add(releasable)) {
            return;
        }

        // The first queued item schedules a single release pass on the main thread
        if (this.a.size() == 1) {
            this.b.post(this.c_4);
        }

    }

    public void a(a_2.b_2 releasable) {
        b();
        this.a.remove(releasable);
    }

    private static void b() {
        Preconditions.checkState(Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    public interface b_2 {
        void release();
    }
}
