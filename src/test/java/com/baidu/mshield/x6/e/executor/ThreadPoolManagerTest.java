/*
 * Checks that ThreadPoolManager runs waiting PriorityRunnable tasks highest priority first. The
 * test fills every core thread with a task that blocks on its own latch, queues three more with
 * priorities 1, 10 and 5, frees a single thread and expects them to run as 10, 5, 1.
 */
package com.baidu.mshield.x6.e.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.newbridge.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManagerTest extends AppTestBase {

    public static PriorityRunnable task(int priority, Runnable body) {
        return new PriorityRunnable(priority) {
            @Override
            public void execute() {
                body.run();
            }
        };
    }

    /**
     * Waits at most five seconds and ignores whether the latch reached zero, so a blocked task
     * ends on release, timeout or interruption.
     */
    public static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            // shutdownNow interrupts the tasks still holding a thread
        }
    }

    @Test
    public void waitingTasksRunHighestPriorityFirst() throws Exception {
        ThreadPoolManager manager = new ThreadPoolManager();
        try {
            // Occupy every pool thread, so the next tasks wait in the priority queue.
            int threads = manager.executor.getCorePoolSize();
            CountDownLatch busy = new CountDownLatch(threads);
            List<CountDownLatch> releases = new ArrayList<>();
            for (int i = 0; i < threads; i++) {
                CountDownLatch release = new CountDownLatch(1);
                releases.add(release);
                manager.execute(task(5, () -> {
                    busy.countDown();
                    await(release);
                }));
            }
            // Every blocker must be running before the queued tasks are added, or one of them
            // could get a free thread straight away and break the order.
            assertTrue(busy.await(5, TimeUnit.SECONDS));

            List<Integer> order = Collections.synchronizedList(new ArrayList<>());
            CountDownLatch done = new CountDownLatch(3);
            for (int priority : new int[]{1, 10, 5}) {
                manager.execute(task(priority, () -> {
                    order.add(priority);
                    done.countDown();
                }));
            }
            // One freed thread takes the waiting tasks one after another.
            releases.get(0).countDown();
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(Arrays.asList(10, 5, 1), order);
        } finally {
            // Runs even when an assertion fails, so the pool is shut down after every run.
            manager.shutdown();
        }
    }
}
