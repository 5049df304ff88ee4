// Stand-in for Google Play services' Tasks.
package tasks;

public class Tasks {
    public static PendingTask forException(Exception e) {
        PendingTask task = new PendingTask();
        task.setException(e);
        return task;
    }
}
