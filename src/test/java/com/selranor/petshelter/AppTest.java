package com.selranor.petshelter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stand-in server on the port of R.string.API_URL for each test.
 * A lock file keeps test runs of several checkouts on this machine from sharing that port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    private FileLock portLock;

    @Before
    public void startServer() throws IOException {
        // lock() waits while another run holds the file. The lock lasts the whole test and is
        // released when stopServer closes the channel.
        portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "petshelter-stub-server.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        String url = RuntimeEnvironment.getApplication().getString(R.string.API_URL);
        // Binding the port throws UncheckedIOException. The bind is retried every 200 ms for up to
        // 120 s, then the last error is rethrown.
        for (long end = System.currentTimeMillis() + 120000; server == null; ) {
            try {
                server = StubServer.start(URI.create(url).getPort());
            } catch (UncheckedIOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                sleep(200);
            }
        }
    }

    @After
    public void stopServer() throws IOException {
        // Resets the Stripe switch so the next test starts with cards declined unless it approves
        // them.
        Stripe.approveForTest(false);
        try {
            server.stop();
        } finally {
            portLock.channel().close();
        }
    }

    /** A table of the stand-in server's state. */
    protected JsonArray table(String name) {
        return server.state.getAsJsonArray(name);
    }

    /** The row of that table with this id, or null. */
    protected JsonObject find(String name, int id) {
        // Expects every row to have an integer "id".
        for (JsonElement e : table(name)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** A screen's view for a presenter run without its screen: it gives the app as its Context and does nothing. */
    @SuppressWarnings("unchecked")
    protected static <V> V view(Class<V> type) {
        // Every method other than getContext returns null. A view method returning a primitive
        // would then fail on unboxing, so presenters run this way may only use void or object
        // results.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null);
    }

    /** Sends one request, then waits for the server's reply to be posted to the main looper and runs it. */
    protected static void replyTo(Runnable request) {
        // Runs pending work first, so that work is not taken for the reply.
        shadowOf(Looper.getMainLooper()).idle();
        request.run();
        long end = System.currentTimeMillis() + 10000;
        // Waits until something is posted, and takes the first posted work as the reply.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) fail("no reply");
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then runs the main looper: ButterKnife takes no second click before that. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where Retrofit posts its replies, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls for 10 s, sleeping 20 ms between tries so network threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set; the caller's loop goes on with its own deadline.
            Thread.currentThread().interrupt();
        }
    }
}
