/*
 * Runs queued Task objects one at a time on the IntentService worker thread. enqueue adds to a
 * shared static list and starts the service only while the running flag is false; onCreate sets
 * that flag and onDestroy clears it. While the service runs, onHandleIntent keeps draining the
 * same list, so tasks added meanwhile are picked up without a new start. Each task is tried up to
 * its priority count and then removed, whether it succeeded or not.
 */
package com.norvador.sjhw.briefing.tasks;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskIntentService extends IntentService {

    /**
     * A Vector, so enqueue callers and the worker thread can add and remove entries concurrently
     * without extra locking.
     */
    private static final List<Task> pending = new Vector<>();
    private static AtomicBoolean running = new AtomicBoolean(false);

    public TaskIntentService() {
        super("TaskIntentService");
    }

    /**
     * A null context or task is ignored without error.
     */
    static void enqueue(Context context, Task task) {
        if (context == null || task == null) {
            return;
        }

        pending.add(task);
        if (!running.get()) {
            context.startService(new Intent(context, TaskIntentService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running.set(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        running.set(false);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        while (pending.size() > 0) {
            if (running.get()) {
                Task task = pending.get(0);
                if (task != null) {
                    // run until it succeeds, is cancelled or the attempts are used up
                    int retryCount = task.getPriority();
                    int idx = 0;
                    // With priority 3, a task whose run returns false each time runs three times.
                    // A priority of 0 or less means it never runs but is still removed.
                    for (; idx < retryCount && !task.isCancelled(); idx++) {
                        if (task.run()) {
                            break;
                        }
                    }
                    pending.remove(task);
                }
            } else {
                // When the running flag is false, the remaining tasks are dropped rather than run.
                pending.clear();
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }
}
