/*
 * Singleton that runs AsyncTasks through one SerialExecutor queue per key. executeTask records a
 * key built from the queue key and the task's hash, then hands the task to that key's queue, which
 * only buffers it. Nothing runs until drainQueue is called for that key; it starts the next
 * buffered task unless paused. Each finished task then schedules the next, so tasks of one key run
 * one after another. A task submitted twice under the same key is queued only once.
 */
package core.chat.manager;

import android.annotation.TargetApi;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("rawtypes")
public class AsyncTaskQueue {

    private static AsyncTaskQueue instance = null;
    private static ExecutorService pool = Executors.newFixedThreadPool(4);;

    public static synchronized AsyncTaskQueue getInstance() {
        if (instance == null) {
            instance = new AsyncTaskQueue();
        }

        return instance;
    }

    private HashSet<String> runningKeys;
    private Hashtable<String, SerialExecutor> queues;
    private SerialExecutor current;

    /**
     * While true, neither drainQueue nor scheduleNext starts anything, so tasks stay buffered
     * until the flag is cleared and the queue is drained again.
     */
    boolean paused;

    private AsyncTaskQueue() {
        runningKeys = new HashSet<>();
        queues = new Hashtable<>();
        current = null;
    }

    /**
     * Gives keys such as upload_<key>_<hashCode>, so the same task object under the same queue key
     * always maps to the same entry.
     */
    private static String taskKey(String key, AsyncTask task) {
        return String.format("upload_%s_%s", key, task.hashCode());
    }

    /**
     * Creates a queue the first time a key is seen; later calls for that key share it.
     */
    public SerialExecutor getQueue(String key) {
        SerialExecutor q = queues.get(key);
        if (q == null) {
            q = new SerialExecutor(this);
            queues.put(key, q);
        }

        return q;
    }

    @TargetApi(11)
    @SuppressWarnings("unchecked")
    public void executeTask(AsyncTask task, String key) {
        if (!runningKeys.contains(taskKey(key, task))) {
            runningKeys.add(taskKey(key, task));
            task.executeOnExecutor(getQueue(key));
        }
    }

    public void drainQueue(String key) {
        current = getQueue(key);
        if (current != null && !paused) {
            current.scheduleNext();
        }
    }

    /**
     * Every SerialExecutor runs its tasks on this one thread, so at most one queued task across
     * all keys runs at a time.
     */
    static ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
}
