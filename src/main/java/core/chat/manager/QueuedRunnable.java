/*
 * Wraps a task so that, whether it returns or throws, its SerialExecutor then starts the next
 * buffered task. This chains a queue's tasks one at a time.
 */
package core.chat.manager;

class QueuedRunnable implements Runnable {

    final Runnable task;
    final SerialExecutor executor;

    QueuedRunnable(SerialExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
