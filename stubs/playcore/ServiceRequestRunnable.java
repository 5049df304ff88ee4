// Stand-in for Play Core's service request runner: runs a request over the service connection.
package playcore;

import tasks.TaskSource;

public class ServiceRequestRunnable implements Runnable {
    public final Runnable request;

    public ServiceRequestRunnable(ServiceConnectionManager connection, TaskSource source, TaskSource errorSource, Runnable request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.run();
    }
}
