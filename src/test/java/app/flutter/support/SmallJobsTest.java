/*
 * Tests MultiRoleHolder in four roles: a shared holder of trackers built on the application
 * context, a request's net-log parameters written as JSON, a balancer built from a factory's
 * default policy, and a shutdown status applied to a channel's transport.
 */
package app.flutter.support;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.JsonWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rpc.BalancerRegistry;
import rpc.ShutdownStatus;
import transport.BalancerFactory;
import transport.BalancerHelper;
import transport.ChannelImpl;

/** The device-state trackers, the net-log params and the gRPC channel parts. */
@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {
    @Test
    public void getInstanceKeepsOneHolderOfTrackersOnTheApplicationContext() {
        Context app = RuntimeEnvironment.getApplication();
        // A ContextWrapper is passed, yet the trackers are expected to hold the application
        // context itself. A later call with that context returns the same holder.
        MultiRoleHolder holder = MultiRoleHolder.getInstance(new ContextWrapper(app), null);
        assertSame(app, ((ChargingTracker) holder.first).context);
        assertSame(app, ((StorageTracker) holder.fourth).context);
        assertSame(holder, MultiRoleHolder.getInstance(app, null));
    }

    private static JSONObject params(byte[] body) throws Exception {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        // writeJson is expected to write a params object into the object already open, holding the
        // first line, the headers and an optional body.
        new MultiRoleHolder("https://h/p", "POST", Map.of("a", "1"), body, 0).writeJson(writer);
        writer.endObject().close();
        return new JSONObject(out.toString()).getJSONObject("params");
    }

    @Test
    public void writeJsonWritesFirstLineHeadersAndABodyOnlyWhenThereIsOne() throws Exception {
        JSONObject params = params(new byte[] {1, 2, 3});
        assertEquals("https://h/p POST", params.getJSONObject("firstline").getString("uri") + " " + params.getJSONObject("firstline").getString("verb"));
        assertEquals("a: 1", params.getJSONArray("headers").getString(0));
        // The body bytes are written as encoded text; with a null body the key is absent.
        assertEquals("AQID", params.getString("body"));
        assertFalse(params(null).has("body"));
    }

    @Test
    public void balancerComesFromTheDefaultPolicysProviderOrTheConstructorThrows() {
        BalancerRegistry registry = new BalancerRegistry();
        BalancerHelper helper = new BalancerHelper();
        // The provider returns a marker and the helper it received, so the test can see the helper
        // was passed through.
        registry.register("round_robin", h -> List.of("balancer", h));
        assertEquals(List.of("balancer", helper), new MultiRoleHolder(new BalancerFactory(registry, "round_robin"), helper).second);
        Exception missing = assertThrows(IllegalStateException.class, () -> new MultiRoleHolder(new BalancerFactory(registry, "pick_first"), helper));
        // Only the first sentence of the message is compared, split at a full stop followed by a
        // space.
        assertEquals("Could not find policy 'pick_first'", missing.getMessage().split("\\. ")[0]);
    }

    @Test
    public void firstShutdownStatusShutsTheTransportDownUnlessAStreamIsPending() {
        ChannelImpl channel = new ChannelImpl();
        MultiRoleHolder holder = new MultiRoleHolder(channel);
        ShutdownStatus first = new ShutdownStatus("first");
        holder.setPendingResult(first);
        holder.setPendingResult(new ShutdownStatus("second"));
        // The first status shuts the transport down; a second call leaves the transport's status
        // as it was.
        assertSame(first, channel.transport.shutdownStatus);
        ChannelImpl busy = new ChannelImpl();
        MultiRoleHolder pending = new MultiRoleHolder(busy);
        ((Collection) pending.second).add("stream");
        // With a pending stream in second, the status is held back and the transport keeps
        // running.
        pending.setPendingResult(first);
        assertNull(busy.transport.shutdownStatus);
    }
}
