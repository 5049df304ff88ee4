// Stand-in for Google Play services' OnCompleteListener.
package tasks;

public interface CompleteListener {
    void onComplete(PendingTask task);
}
