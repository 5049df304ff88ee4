// Stand-in for Google Play services' task listener wrappers (success, failure and complete):
// a listener with the executor it runs on.
package tasks;

import java.util.concurrent.Executor;

public class ListenerEntry {
    public final Executor executor;
    public final Object listener;

    public ListenerEntry(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerEntry(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerEntry(Executor executor, CompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Runs the listener on its executor if the task's outcome is one it listens for. */
    public final void dispatch(PendingTask task) {
        executor.execute(() -> {
            if (listener instanceof CompleteListener) {
                ((CompleteListener) listener).onComplete(task);
            } else if (listener instanceof FailureListener) {
                if (!task.isSuccessful()) {
                    ((FailureListener) listener).onFailure(task.getException());
                }
            } else if (task.isSuccessful()) {
                ((SuccessListener) listener).onSuccess(task.getResult());
            }
        });
    }
}
