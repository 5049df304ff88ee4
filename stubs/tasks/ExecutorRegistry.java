// Stand-in for Google Play services' TaskExecutors (MAIN_THREAD).
package tasks;

public class ExecutorRegistry {
    public static final MainExecutor mainExecutor = new MainExecutor();
}
