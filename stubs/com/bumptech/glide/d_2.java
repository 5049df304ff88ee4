// Stand-in for Google Play services' Tasks (placed here by the minifier): b = forException.
package com.bumptech.glide;

import tasks.PendingTask;

public class d_2 {
    public static PendingTask b(Exception e) {
        PendingTask task = new PendingTask();
        task.setException(e);
        return task;
    }
}
