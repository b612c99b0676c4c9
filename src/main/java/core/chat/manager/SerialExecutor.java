/*
 * Executor whose execute only buffers tasks wrapped in QueuedRunnable. scheduleNext, called by
 * drainQueue and after each finished task, polls one task and runs it on the shared single thread,
 * unless the owner is paused.
 */
package core.chat.manager;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(9)
class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> tasks;
    final AsyncTaskQueue owner;

    Runnable active;

    SerialExecutor(AsyncTaskQueue owner) {
        this.owner = owner;
        tasks = new ArrayDeque<Runnable>();
    }

    public synchronized void scheduleNext() {
        // When paused or empty, nothing starts, and the chain stops until drainQueue is called
        // again.
        if (!owner.paused) {
            if ((active = tasks.poll()) != null) {
                AsyncTaskQueue.serialExecutor.execute(active);
            }
        }
    }

    @Override
    public synchronized void execute(final Runnable r) {
        tasks.offer(new QueuedRunnable(this, r));
    }
}
