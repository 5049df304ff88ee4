// Stand-in for Google Play services' TaskCompletionSource: the task a producer completes.
package tasks;

public class TaskSource {
    public final PendingTask task = new PendingTask();
}
