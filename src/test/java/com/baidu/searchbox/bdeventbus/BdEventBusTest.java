/*
 * Checks which thread BdEventBus uses to deliver an event for each ThreadMode, and that
 * unregistering stops delivery. Every subscription uses the record action, which appends the
 * event's text and the current thread to shared lists and counts down a latch. Tests therefore
 * wait on the latch or idle the main looper before they check. The bus is a shared singleton, so
 * the subscriber is unregistered after each test, and the test with a second subscriber removes it
 * in its own finally block.
 */
package com.baidu.searchbox.bdeventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.newbridge.AppTestBase;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BdEventBusTest extends AppTestBase {
    static class Ping {
        final String text;

        Ping(String text) {
            this.text = text;
        }
    }

    /**
     * A plain object serves as the subscription key that unregister later removes.
     */
    private final Object subscriber = new Object();
    private final BdEventBus bus = BdEventBus.getInstance();
    /**
     * Thread-safe lists, because background and async deliveries append to them from other
     * threads.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    @After
    public void unregister() {
        bus.unregister(subscriber);
    }

    private Action<Ping> record(CountDownLatch latch) {
        return ping -> {
            received.add(ping.text);
            threads.add(Thread.currentThread());
            latch.countDown();
        };
    }

    @Test
    public void syncSubscriberGetsEventOnPostingThreadUntilUnregistered() {
        // The plain subscribe delivers on the posting thread before post returns, so this latch is
        // never awaited.
        bus.subscribe(subscriber, Ping.class, record(new CountDownLatch(1)));

        bus.post(new Ping("first"));
        bus.unregister(subscriber);
        bus.post(new Ping("second"));

        assertEquals(List.of("first"), received);
        assertSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    public void mainSubscriberGetsEventFromWorkerOnMainThread() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        bus.subscribeWithPriority(subscriber, Ping.class, ThreadMode.MAIN, record(latch));

        Thread worker = new Thread(() -> bus.post(new Ping("from worker")));
        worker.start();
        // After join the worker has finished posting, yet nothing has been received until the main
        // looper is idled.
        worker.join();
        assertTrue("queued for the main looper, not run on the worker", received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("from worker"), received);
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void backgroundAndAsyncSubscribersGetMainThreadEventsOffIt() throws Exception {
        Object other = new Object();
        CountDownLatch latch = new CountDownLatch(2);
        bus.subscribeWithPriority(subscriber, Ping.class, ThreadMode.BACKGROUD, record(latch));
        bus.subscribeWithPriority(other, Ping.class, ThreadMode.ASYNC, record(latch));
        try {
            bus.post(new Ping("from main"));

            // Both deliveries run off the main thread, so the test waits up to five seconds on the
            // latch instead of idling the looper.
            assertTrue(latch.await(5, TimeUnit.SECONDS));
            assertEquals(List.of("from main", "from main"), received);
            for (Thread thread : threads) {
                assertNotSame(Looper.getMainLooper().getThread(), thread);
            }
        } finally {
            bus.unregister(other);
        }
    }
}
