// Stand-in for Google Play services' Task (the Tasks API implementation): a result or a failure,
// handed to the listeners added before or after it completes.
package tasks;

import java.util.ArrayList;

public class PendingTask {
    public final ArrayList<ListenerEntry> listeners = new ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public final boolean isSuccessful() {
        return complete && exception == null;
    }

    public final Object getResult() {
        return result;
    }

    public final Exception getException() {
        return exception;
    }

    public final void setResult(Object result) {
        this.result = result;
        complete = true;
        flushListeners();
    }

    public final void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        flushListeners();
    }

    /** Once complete, hands the task to every waiting listener, each once. */
    public final void flushListeners() {
        if (complete) {
            for (ListenerEntry entry : listeners) {
                entry.dispatch(this);
            }
            listeners.clear();
        }
    }

    public final void addOnCompleteListener(CompleteListener listener) {
        listeners.add(new ListenerEntry(ExecutorRegistry.mainExecutor, listener));
        flushListeners();
    }
}
