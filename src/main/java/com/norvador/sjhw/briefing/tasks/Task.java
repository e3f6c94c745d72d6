/*
 * Base for queued background tasks, each with a priority that defaults to 1 and a cancelled flag.
 * The flag is held in an AtomicBoolean so the worker thread reads it consistently.
 * TaskIntentService uses the priority as the number of attempts.
 */
package com.norvador.sjhw.briefing.tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Task implements Task2 {
    private static int defaultPriority = 1;

    private int priority = defaultPriority;
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public int getPriority() {
        return priority;
    }

    public boolean isCancelled() {
        return cancelled.get();
    }
}
