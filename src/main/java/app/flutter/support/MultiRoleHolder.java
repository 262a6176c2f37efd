/*
 * Provides one mutable holder class whose integer kind and four untyped slots are reused for
 * unrelated jobs. These include Flutter message and method channels, fragment bookkeeping, image
 * tinting, a measurement bundle persisted to SharedPreferences, database insert and delete
 * helpers, index matching for query targets, reCAPTCHA task continuations, channel shutdown state
 * and network-log JSON. Each constructor stores the objects one role needs and sets kind, and each
 * method casts the slots to that role's types. Calling a method on an instance built for a
 * different role therefore fails with a ClassCastException or NullPointerException. Among the
 * methods, only then() branches on kind; the static instance serves the role built from a Context
 * and TaskRunner.
 */
package app.flutter.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.JsonWriter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.firebase_auth_api.zzadr;
import com.google.android.gms.internal.measurement.zzpf;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import database.Database;
import database.InsertionAdapter;
import database.StatementHolder;

import measurement.FeatureFlags;
import measurement.LogChannel;
import measurement.MeasurementService;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

import firestore.FirestoreHandle;
import firestore.MetadataMode;
import firestore.SourceMode;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import widget.DrawableHelper;
import widget.RecaptchaConfigClient;
import widget.StyledAttributes;
import widget.TintApplier;
import widget.TintSpec;

import query.FieldFilter;
import query.Filter;
import query.FilterOperator;
import query.QueryTarget;
import query.SortOrder;

import rpc.Checks;
import rpc.ShutdownStatus;

import transport.BalancerFactory;
import transport.BalancerHelper;
import transport.ChannelImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import index.IndexSegment;

import dart.DartMessenger;

import balancer.BalancerProvider;

import executors.CallbackExecutors;

import methodchannel.MessageHandlerAdapter;
import methodchannel.MethodHandlerAdapter;
import methodchannel.MethodResult;
import methodchannel.RequestSpec;

import fragments.FragmentController;
import fragments.FragmentItem;
import fragments.FragmentRetainer;
import fragments.FragmentStateHolder;

import core.ObjectPool;
import core.Variable;

import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodCodec;
import messaging.Reply;
import messaging.ReplyAdapter;
import messaging.StandardMessageCodecs;
import messaging.StandardMethodCodecs;

import netlog.JsonLogUtil;
import netlog.JsonLoggable;

import codec.BodyEncoder;

import sqlite.SqlStatement;

import workmodel.ProgressDeleteStatement;
import workmodel.ProgressEntry;
import workmodel.ProgressInsertAdapter;

import taskqueue.TaskQueue;

import compare.FilterComparator;

import viewcompat.ViewAttrs;

import styleable.Styleables;

import resources.DrawableLoader;

import imagecompat.ImageTints;

import taskexec.TaskRunner;

import sync.SyncClient;

import deferred.DeferredCallHandler;

import loader.LoaderHolder;

import handlers.ChannelCallback;

/**
 * Shared holder whose fields serve different roles depending on {@code kind}.
 */
public final class MultiRoleHolder implements JsonLoggable, Continuation {
    /**
     * Lazily created by getInstance under the class lock; once set it is never replaced.
     */
    public static MultiRoleHolder instance;
    /**
     * Role tag written by every constructor; then() treats 9 as the first-attempt reCAPTCHA
     * wrapper and any other value as the retry step.
     */
    public int kind;
    /**
     * The four slots carry role-specific objects, so each method documents which types it expects
     * in which slot.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Builds one of four fixed slot layouts from kind alone; kind 3 leaves fourth null, so
     * makeInactive on a retained fragment needs a FragmentRetainer assigned to fourth first.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        if (kind != 3) {
            if (kind != 5) {
                if (kind != 12) {
                    // Any kind other than 3, 5 and 12 gets three object pools and a 32-entry
                    // Variable array.
                    first = new ObjectPool();
                    second = new ObjectPool();
                    third = new ObjectPool();
                    fourth = new Variable[32];
                    return;
                }
                // Kind 12 starts from the default metadata, source and callback-executor settings
                // with no fourth value.
                first = MetadataMode.EXCLUDE;
                second = SourceMode.DEFAULT;
                third = CallbackExecutors.DEFAULT;
                fourth = null;
                return;
            }
            // Kind 5 starts with an empty list and an empty string, leaving first and third null.
            first = null;
            second = new ArrayList<>();
            third = null;
            fourth = "";
            return;
        }
        // Kind 3 is the fragment store: first lists added fragments, second maps keys to active
        // state holders and third maps keys to saved bundles.
        first = new ArrayList<>();
        second = new HashMap<>();
        third = new HashMap<>();
    }

    /**
     * Synchronization makes concurrent first calls build a single instance; later calls ignore
     * their arguments and return that same object even when given another context or runner.
     */
    public static synchronized MultiRoleHolder getInstance(Context context, TaskRunner runner) {
        if (instance == null) {
            instance = new MultiRoleHolder(context, runner);
        }
        return instance;
    }

    /**
     * True only for a non-null filter on the segment's field where segment kind 3 coincides with
     * an array operator. For example, ARRAY_CONTAINS on "tags" with a kind-3 segment matches, with
     * a kind-1 segment does not, and an equality filter with a kind-3 segment does not either; a
     * null filter returns false instead of throwing.
     */
    public static boolean matchesArrayContains(FieldFilter filter, IndexSegment segment) {
        boolean matches = false;
        if (filter != null) {
            if (filter.field.equals(segment.fieldPath)) {
                FilterOperator operator = filter.operator;
                boolean isArrayOperator = operator.equals(FilterOperator.ARRAY_CONTAINS) || operator.equals(FilterOperator.ARRAY_CONTAINS_ANY);
                if ((segment.kind == 3) == isArrayOperator) {
                    matches = true;
                }
            }
        }
        return matches;
    }

    /**
     * Pairs direction 1 with segment kind 1 and direction 2 with kind 2; any other combination, or
     * a different field, gives false.
     */
    public static boolean matchesValueFilter(SortOrder order, IndexSegment segment) {
        if (!order.field.equals(segment.fieldPath)) {
            return false;
        }
        return segment.kind == 1 && order.direction == 1 || segment.kind == 2 && order.direction == 2;
    }

    /**
     * Channel role: first is the Messenger, second the channel name and fourth an optional
     * TaskQueue; a null handler registers null, clearing the channel, and the queue variant is
     * used only when fourth holds a queue.
     */
    public final void setMessageHandler(MethodCallHandler handler) {
        TaskQueue taskQueue = (TaskQueue) this.fourth;
        if (taskQueue != null) {
            ((Messenger) first).setHandlerOnQueue((String) second, handler != null ? new MethodHandlerAdapter(this, handler) : null, taskQueue);
        } else {
            ((Messenger) first).setHandler((String) second, handler != null ? new MethodHandlerAdapter(this, handler) : null);
        }
    }

    /**
     * Fragment-store role: a null bundle removes the key instead of storing null, and either way
     * the previous bundle under the key, or null, is returned.
     */
    public final Bundle putSavedState(Bundle bundle, String key) {
        return (Bundle) (bundle != null ? ((HashMap) third).put(key, bundle) : ((HashMap) third).remove(key));
    }

    /**
     * Image role: third is the caller-set TintSpec, created on first use; hasList records that a
     * list was set explicitly, even a null one, before the tint is reapplied.
     */
    public final void setSupportImageTintList(ColorStateList tintList) {
        if (this.third == null) {
            this.third = new TintSpec();
        }
        TintSpec spec = (TintSpec) this.third;
        spec.list = tintList;
        spec.hasList = true;
        applyImageTint();
    }

    /**
     * Same as the tint-list setter, but records the mode and its hasMode flag.
     */
    public final void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (this.third == null) {
            this.third = new TintSpec();
        }
        TintSpec spec = (TintSpec) this.third;
        spec.mode = tintMode;
        spec.hasMode = true;
        applyImageTint();
    }

    /** Restores the cached bundle from preferences, falling back to the default bundle. */
    public final Bundle readPersistedBundle() {
        // third caches the decoded bundle, so preferences are parsed at most once, and a later
        // writePersistedBundle replaces the cache directly.
        if (this.third == null) {
            // The stored value is a JSON array of objects with "n" for the name, "t" for a type
            // code and "v" for the value as a string, keyed by the preference name in first.
            String stored = ((MeasurementService) this.fourth).getPreferences().getString((String) first, null);
            if (stored != null) {
                // A top-level parse failure discards every value and leaves third null, so the
                // default bundle is used instead.
                try {
                    Bundle bundle = new Bundle();
                    JSONArray array = new JSONArray(stored);
                    for (int i = 0; i < array.length(); i++) {
                        // Per-item errors drop only that item; for example
                        // {"n":"x","t":"l","v":"abc"} throws NumberFormatException and the other
                        // entries still load.
                        try {
                            JSONObject item = array.getJSONObject(i);
                            String name = item.getString("n");
                            String type = item.getString("t");
                            switch (type) {
                                case "s":
                                    bundle.putString(name, item.getString("v"));
                                    break;
                                case "d":
                                    bundle.putDouble(name, Double.parseDouble(item.getString("v")));
                                    break;
                                case "l":
                                    bundle.putLong(name, Long.parseLong(item.getString("v")));
                                    break;
                                case "ia":
                                    // Array entries are decoded only when zzpf.zza() and the
                                    // BUNDLE_ARRAY_VALUES flag are both true; otherwise they are
                                    // skipped without logging.
                                    if (zzpf.zza() && ((MeasurementService) this.fourth).getConfig().isEnabled(null, FeatureFlags.BUNDLE_ARRAY_VALUES)) {
                                        JSONArray values = new JSONArray(item.getString("v"));
                                        int length = values.length();
                                        int[] ints = new int[length];
                                        for (int j = 0; j < length; j++) {
                                            // optInt yields 0 for an element that is not a number,
                                            // so a malformed element becomes 0 rather than
                                            // dropping the array.
                                            ints[j] = values.optInt(j);
                                        }
                                        bundle.putIntArray(name, ints);
                                    }
                                    break;
                                case "la":
                                    if (zzpf.zza() && ((MeasurementService) this.fourth).getConfig().isEnabled(null, FeatureFlags.BUNDLE_ARRAY_VALUES)) {
                                        JSONArray values = new JSONArray(item.getString("v"));
                                        int length = values.length();
                                        long[] longs = new long[length];
                                        for (int j = 0; j < length; j++) {
                                            longs[j] = values.optLong(j);
                                        }
                                        bundle.putLongArray(name, longs);
                                    }
                                    break;
                                default:
                                    ((MeasurementService) this.fourth).getLogs().error
                                            .logValue("Unrecognized persisted bundle type. Type", type);
                                    break;
                            }
                        } catch (JSONException | NumberFormatException e) {
                            ((MeasurementService) this.fourth).getLogs().error
                                    .log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    // Stored even when empty, so a saved "[]" yields an empty bundle rather than
                    // the default.
                    this.third = bundle;
                } catch (JSONException e) {
                    ((MeasurementService) this.fourth).getLogs().error.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            if (this.third == null) {
                // With nothing stored or a failed parse, the default bundle from second becomes
                // the cache, so preferences are not read again on later calls.
                this.third = second;
            }
        }
        Bundle cached = (Bundle) this.third;
        Checks.requireNonNull(cached);
        // A copy is returned so callers cannot alter the cached bundle.
        return new Bundle(cached);
    }

    /**
     * A null bundle is treated as empty, and an empty bundle removes the preference key rather
     * than writing "[]".
     */
    public final void writePersistedBundle(Bundle bundle) {
        Bundle copy;
        if (bundle == null) {
            copy = new Bundle();
        } else {
            copy = new Bundle(bundle);
        }
        SharedPreferences.Editor editor = ((MeasurementService) this.fourth).getPreferences().edit();
        if (copy.size() == 0) {
            editor.remove((String) this.first);
        } else {
            String key = (String) this.first;
            JSONArray array = new JSONArray();
            // Entries whose value is null are skipped entirely and never reach the log.
            for (String name : copy.keySet()) {
                Object value = copy.get(name);
                if (value != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("n", name);
                        // Without array support every value is written through String.valueOf, and
                        // only String, Long and Double values get a type code and are kept.
                        boolean arraysSupported = zzpf.zza();
                        LogChannel log;
                        if (!arraysSupported || !((MeasurementService) this.fourth).getConfig().isEnabled(null, FeatureFlags.BUNDLE_ARRAY_VALUES)) {
                            object.put("v", String.valueOf(value));
                            if (value instanceof String) {
                                object.put("t", "s");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Long) {
                                object.put("t", "l");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Double) {
                                object.put("t", "d");
                                array.put(object);
                                continue;
                            }
                            log = ((MeasurementService) this.fourth).getLogs().error;
                        } else {
                            if (value instanceof String) {
                                object.put("v", String.valueOf(value));
                                object.put("t", "s");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Long) {
                                object.put("v", String.valueOf(value));
                                object.put("t", "l");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof int[]) {
                                // Arrays.toString gives text such as "[1, 2]", which
                                // readPersistedBundle parses back with JSONArray into {1, 2}.
                                object.put("v", Arrays.toString((int[]) value));
                                object.put("t", "ia");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof long[]) {
                                object.put("v", Arrays.toString((long[]) value));
                                object.put("t", "la");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Double) {
                                object.put("v", String.valueOf(value));
                                object.put("t", "d");
                                array.put(object);
                                continue;
                            }
                            log = ((MeasurementService) this.fourth).getLogs().error;
                        }
                        // Reached for any type the active branch does not handle, such as Integer
                        // or Boolean; the entry is left out of the stored array.
                        log.logValue("Cannot serialize bundle value to SharedPreferences. Type", value.getClass());
                    } catch (JSONException e) {
                        ((MeasurementService) this.fourth).getLogs().error.logValue("Cannot serialize bundle value to SharedPreferences", e);
                    }
                }
            }
            editor.putString(key, array.toString());
        }
        // apply() writes asynchronously, while third takes the full copy at once. Later reads
        // therefore see the new values, including any that could not be serialized, without
        // waiting for the write.
        editor.apply();
        third = copy;
    }

    /**
     * The duplicate check runs before taking the list lock; the add itself is locked to match the
     * snapshot in getAddedFragments.
     */
    public final void addFragment(FragmentItem fragment) {
        if (((ArrayList) first).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized ((ArrayList) first) {
            ((ArrayList) first).add(fragment);
        }
        fragment.added = true;
    }

    /**
     * Image role: first is the ImageView, second a TintSpec set elsewhere, third the caller-set
     * TintSpec and fourth a reusable scratch spec. When second exists and the view reports its own
     * tint list or mode, that tint is applied and nothing else is. Otherwise third is used, and
     * second only when third is null; with no drawable nothing happens.
     */
    public final void applyImageTint() {
        Drawable drawable = ((ImageView) first).getDrawable();
        if (drawable != null) {
            TintSpec internal = (TintSpec) this.second;
            if (internal != null) {
                if (this.fourth == null) {
                    this.fourth = new TintSpec();
                }
                // The scratch spec is cleared on each call so values from an earlier call never
                // leak into this one.
                TintSpec temp = (TintSpec) this.fourth;
                temp.list = null;
                temp.hasList = false;
                temp.mode = null;
                temp.hasMode = false;
                ColorStateList list = ImageTints.getTintList((ImageView) first);
                if (list != null) {
                    temp.hasList = true;
                    temp.list = list;
                }
                PorterDuff.Mode mode = ImageTints.getTintMode((ImageView) first);
                if (mode != null) {
                    temp.hasMode = true;
                    temp.mode = mode;
                }
                if (temp.hasList || temp.hasMode) {
                    TintApplier.applyTint(drawable, temp, ((ImageView) first).getDrawableState());
                    return;
                }
            }
            TintSpec custom = (TintSpec) this.third;
            if (custom != null) {
                TintApplier.applyTint(drawable, custom, ((ImageView) first).getDrawableState());
            } else {
                TintSpec fallback = (TintSpec) this.second;
                if (fallback != null) {
                    TintApplier.applyTint(drawable, fallback, ((ImageView) first).getDrawableState());
                }
            }
        }
    }

    /**
     * Deleting through values() removes the map entries whose value is null, which are the
     * placeholders makeInactive leaves.
     */
    public final void removeNullFragments() {
        ((HashMap) second).values().removeAll(Collections.singleton(null));
    }

    @Override
    public final void writeJson(JsonWriter writer) throws IOException {
        String uri = (String) this.first;
        String verb = (String) this.second;
        Map headers = (Map) this.third;
        byte[] body = (byte[]) this.fourth;
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("uri").value(uri);
        writer.name("verb").value(verb);
        writer.endObject();
        JsonLogUtil.writeHeaders(writer, headers);
        if (body != null) {
            writer.name("body").value(BodyEncoder.encode(body));
        }
        writer.endObject();
    }

    /**
     * Database role: first is the Database and third the pooled statement for the keyed delete; a
     * null key binds SQL NULL to parameter 1.
     */
    public final void deleteByKey(String key) {
        ((Database) first).checkAccess();
        SqlStatement statement = ((StatementHolder) third).acquire();
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        ((Database) first).beginTransaction();
        try {
            // The finally block ends the transaction and returns the statement to its holder even
            // when the delete throws, and success is marked only after the update returns.
            statement.executeUpdateDelete();
            ((Database) first).markTransactionSuccessful();
        } finally {
            ((Database) first).endTransaction();
            ((StatementHolder) third).release(statement);
        }
    }

    /**
     * Same transaction and release pattern as deleteByKey, using the unparameterised statement
     * held in fourth.
     */
    public final void deleteAll() {
        ((Database) first).checkAccess();
        SqlStatement statement = ((StatementHolder) fourth).acquire();
        ((Database) first).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((Database) first).markTransactionSuccessful();
        } finally {
            ((Database) first).endTransaction();
            ((StatementHolder) fourth).release(statement);
        }
    }

    /**
     * Accessibility role: second is the FlutterJNI that the action is forwarded to unchanged.
     */
    public final void dispatchSemanticsAction2(int virtualViewId, AccessibilityBridge.Action action) {
        ((FlutterJNI) second).dispatchSemanticsAction(virtualViewId, action);
    }

    /**
     * Same forwarding as dispatchSemanticsAction2, passing the extra argument through.
     */
    public final void dispatchSemanticsActionWithArgs(int virtualViewId, AccessibilityBridge.Action action, Serializable args) {
        ((FlutterJNI) second).dispatchSemanticsAction(virtualViewId, action, args);
    }

    /**
     * Returns null both for an unknown key and for a key whose holder makeInactive has nulled.
     */
    public final FragmentItem findActiveFragment(String key) {
        FragmentStateHolder holder = (FragmentStateHolder) ((HashMap) second).get(key);
        if (holder != null) {
            return holder.fragment;
        }
        return null;
    }

    /**
     * Searches depth-first: each active fragment is compared by key, then its child manager's
     * store is searched, and the first hit is returned. Null placeholders are skipped, and HashMap
     * iteration order decides which match wins if several exist.
     */
    public final FragmentItem findFragmentRecursive(String key) {
        for (FragmentStateHolder holder : (Collection<FragmentStateHolder>) ((HashMap) this.second).values()) {
            if (holder != null) {
                FragmentItem fragment = holder.fragment;
                if (!key.equals(fragment.key)) {
                    fragment = fragment.childManager.store.findFragmentRecursive(key);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Leaves out the null placeholders, so the list can be shorter than the active map.
     */
    public final ArrayList getActiveFragmentStates() {
        ArrayList list = new ArrayList<>();
        for (FragmentStateHolder holder : (Collection<FragmentStateHolder>) ((HashMap) second).values()) {
            if (holder != null) {
                list.add(holder);
            }
        }
        return list;
    }

    /**
     * Keeps null placeholders as null entries, so the list size always equals the map size.
     */
    public final ArrayList getActiveFragments() {
        ArrayList list = new ArrayList<>();
        for (FragmentStateHolder holder : (Collection<FragmentStateHolder>) ((HashMap) second).values()) {
            list.add(holder != null ? holder.fragment : null);
        }
        return list;
    }

    /**
     * An empty list returns the shared immutable empty list; otherwise a copy taken under the list
     * lock lets callers iterate while fragments are added.
     */
    public final List getAddedFragments() {
        if (((ArrayList) first).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized ((ArrayList) first) {
            return new ArrayList<>((ArrayList) first);
        }
    }

    /**
     * Query-target role: third holds only the non-inequality filters, and any single one matching
     * via matchesArrayContains is enough.
     */
    public final boolean matchesAnyFilter(IndexSegment segment) {
        for (FieldFilter filter : (List<FieldFilter>) third) {
            if (matchesArrayContains(filter, segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * second is the insertion adapter built with this Database in the kind-4 constructor; success
     * is marked only after the insert returns.
     */
    public final void insertEntity(ProgressEntry entry) {
        ((Database) first).checkAccess();
        ((Database) first).beginTransaction();
        try {
            ((InsertionAdapter) second).insert(entry);
            ((Database) first).markTransactionSuccessful();
        } finally {
            ((Database) first).endTransaction();
        }
    }

    /**
     * Method-channel role: third is the MethodCodec that encodes the call; a null callback sends
     * with no reply handler.
     */
    public final void sendEvent(String method, Object arguments, MethodResult callback) {
        ((Messenger) first).send((String) second, ((MethodCodec) third).encodeCall(new MethodCall(method, arguments, 0)), callback == null ? null : new ReplyAdapter(1, this, callback));
    }

    /**
     * Attribute data is saved on the view before values are read, and the styled attributes are
     * recycled in finally even if loading a drawable throws.
     */
    public final void loadImageViewAttributes(int defStyleAttr) {
        Context context = ((ImageView) this.first).getContext();
        int[] attrs = Styleables.IMAGE_VIEW;
        StyledAttributes styled = StyledAttributes.obtain(context, null, attrs, defStyleAttr);
        View view = (ImageView) this.first;
        ViewAttrs.saveAttributeData(view, view.getContext(), attrs, null, (TypedArray) styled.array, defStyleAttr);
        try {
            Drawable drawable = ((ImageView) this.first).getDrawable();
            // srcCompat is applied only when the view has no drawable yet, and the -1 default
            // marks the attribute as absent.
            if (drawable == null) {
                int resourceId = styled.getResourceId(R.styleable.ImageView_srcCompat, -1);
                if (resourceId != -1) {
                    drawable = DrawableLoader.load(((ImageView) this.first).getContext(), resourceId);
                    if (drawable != null) {
                        ((ImageView) this.first).setImageDrawable(drawable);
                    }
                }
            }
            if (styled.hasValue(R.styleable.ImageView_tint)) {
                ImageTints.setTintList((ImageView) this.first, styled.getColorStateList(R.styleable.ImageView_tint));
            }
            // The tint mode is parsed from the stored int with -1 as default and null as the
            // fallback mode.
            if (styled.hasValue(R.styleable.ImageView_tintMode)) {
                ImageTints.setTintMode((ImageView) this.first, DrawableHelper.parseTintMode(styled.getInt(R.styleable.ImageView_tintMode, -1), null));
            }
        } finally {
            styled.recycle();
        }
    }

    /**
     * A key that already maps to a non-null holder is left alone, while a null placeholder under
     * that key is replaced.
     */
    public final void makeActive(FragmentStateHolder holder) {
        FragmentItem fragment = holder.fragment;
        if (((HashMap) this.second).get(fragment.key) != null) {
            return;
        }
        ((HashMap) this.second).put(fragment.key, holder);
        if (FragmentController.isLoggable(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * A retained fragment is removed from the retainer in fourth before the map is checked, even
     * when the map holds a different holder.
     */
    public final void makeInactive(FragmentStateHolder holder) {
        FragmentItem fragment = holder.fragment;
        if (fragment.retainInstance) {
            ((FragmentRetainer) fourth).removeRetained(fragment);
        }
        // Identity comparison: only the exact holder registered under the key is deactivated, by
        // setting its value to null rather than removing the key.
        if (((HashMap) this.second).get(fragment.key) != holder) {
            return;
        }
        if (((HashMap) this.second).put(fragment.key, null) == null) {
            return;
        }
        if (FragmentController.isLoggable(Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 9:
                {
                    RecaptchaAction action = (RecaptchaAction) this.first;
                    FirebaseAuth auth = (FirebaseAuth) this.second;
                    String tenant = (String) this.third;
                    Continuation continuation = (Continuation) this.fourth;
                    Task result;
                    if (task.isSuccessful()) {
                        result = Tasks.forResult(task.getResult());
                    } else {
                        Exception exception = task.getException();
                        Checks.requireNonNull(exception);
                        if (zzadr.zzd(exception)) {
                            if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                                Log.i("RecaptchaCallWrapper",
                                        "Falling back to recaptcha enterprise flow for action " + action);
                            }
                            // When auth.o() returns null, a new client is assigned to auth.l under
                            // auth's lock, and auth.o() is read again afterwards.
                            if (auth.o() == null) {
                                RecaptchaConfigClient created = new RecaptchaConfigClient(auth.a, auth);
                                synchronized (auth) {
                                    auth.l = created;
                                }
                            }
                            RecaptchaConfigClient client = auth.o();
                            Task tokenTask = client.getToken(tenant, Boolean.FALSE, action);
                            // The retry holder's slots are tenant, client, action and
                            // continuation, which is the order the default branch reads them in.
                            MultiRoleHolder retry = new MultiRoleHolder(tenant, client, action, continuation, 10);
                            result = tokenTask.continueWithTask(continuation).continueWithTask(retry);
                        } else {
                            Log.e("RecaptchaCallWrapper",
                                    "Initial task failed for action " + action + "with exception - " + exception.getMessage());
                            result = Tasks.forException(exception);
                        }
                    }
                    return result;
                }
            default:
                // Any kind other than 9 refetches a token with TRUE and reruns the continuation
                // once, but only for a failure accepted by zzadr.zzc. Successes and other failures
                // are returned unchanged.
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    Checks.requireNonNull(exception);
                    if (zzadr.zzc(exception)) {
                        if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                            Log.i("RecaptchaCallWrapper",
                                    "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant "
                                    + this.first);
                        }
                        task = ((RecaptchaConfigClient) this.second).getToken((String) this.first, Boolean.TRUE, (RecaptchaAction) this.third)
                                .continueWithTask((Continuation) this.fourth);
                    }
                }
                return task;
        }
    }

    /**
     * Channel-state role: first is the lock object, second the collection, third the stored status
     * and fourth the ChannelImpl. Only the first status is kept.
     */
    public final void setPendingResult(ShutdownStatus status) {
        boolean empty;
        synchronized (first) {
            if (this.third != null) {
                return;
            }
            this.third = status;
            empty = ((Collection) second).isEmpty();
        }
        // Transport shutdown runs outside the lock, and only when the collection was empty at the
        // moment the status was stored.
        if (empty) {
            ((ChannelImpl) fourth).transport.shutdown(status);
        }
    }

    /**
     * Message-channel role: third is the MessageCodec; a null reply sends with no reply handler.
     */
    public final void sendMessage(Object message, Reply reply) {
        ((Messenger) first).send((String) second, ((MessageCodec) third).encode(message), reply == null ? null : new ReplyAdapter(this, reply));
    }

    public final void setImageResource(int resourceId) {
        // Resource id 0 clears the drawable rather than loading one; the tint is reapplied because
        // the new drawable has none yet.
        if (resourceId != 0) {
            Drawable drawable = DrawableLoader.load(((ImageView) first).getContext(), resourceId);
            ((ImageView) first).setImageDrawable(drawable);
        } else {
            ((ImageView) first).setImageDrawable(null);
        }
        applyImageTint();
    }

    /**
     * Same registration logic as setMessageHandler, wrapping a MessageHandler instead of a
     * MethodCallHandler.
     */
    public final void setMessageHandlerLegacy(MessageHandler handler) {
        TaskQueue taskQueue = (TaskQueue) this.fourth;
        if (taskQueue != null) {
            ((Messenger) first).setHandlerOnQueue((String) second, handler != null ? new MessageHandlerAdapter(this, handler) : null, taskQueue);
        } else {
            ((Messenger) first).setHandler((String) second, handler != null ? new MessageHandlerAdapter(this, handler) : null);
        }
    }

    /**
     * Sets only the kind and leaves all four slots null.
     */
    public MultiRoleHolder(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * Uses the application context, so the static instance does not keep the passed context alive.
     */
    public MultiRoleHolder(Context context, TaskRunner runner) {
        kind = 0;
        Context applicationContext = context.getApplicationContext();
        first = new ChargingTracker(applicationContext, runner);
        second = new BatteryLevelTracker(applicationContext, runner);
        third = new NetworkTracker(applicationContext, runner);
        fourth = new StorageTracker(applicationContext, runner);
    }

    /**
     * Statement variant 0, the keyed delete, goes to third for deleteByKey; variant 1, delete-all,
     * goes to fourth for deleteAll.
     */
    public MultiRoleHolder(Database database) {
        kind = 4;
        this.first = database;
        second = new ProgressInsertAdapter(this, database, 4);
        third = new ProgressDeleteStatement(this, database, 0);
        fourth = new ProgressDeleteStatement(this, database, 1);
    }

    /**
     * The key must pass requireNonEmpty; third stays null so the first read loads from
     * preferences, with the empty bundle in second as the default.
     */
    public MultiRoleHolder(MeasurementService service, String key) {
        kind = 7;
        fourth = service;
        Checks.requireNonEmpty(key);
        this.first = key;
        second = new Bundle();
    }

    /**
     * The handle is not used; the result is kind 27 with empty slots.
     */
    public MultiRoleHolder(FirestoreHandle handle) {
        this(27, 0);
    }

    public MultiRoleHolder(Object value, int kind) {
        this.kind = kind;
        first = value;
    }

    public MultiRoleHolder(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, int kind) {
        this.kind = kind;
        first = firstValue;
        second = secondValue;
        third = thirdValue;
        fourth = fourthValue;
    }

    /**
     * The last two parameters are stored crosswise: extra goes to fourth and spec to third.
     */
    public MultiRoleHolder(String name, String[] values, String extra, RequestSpec spec) {
        kind = 19;
        this.first = name;
        this.second = values;
        this.fourth = extra;
        this.third = spec;
    }

    public MultiRoleHolder(QueryTarget target) {
        kind = 13;
        String collectionGroup = target.collectionGroup;
        // Uses the collection group when present and otherwise the last segment of the path.
        first = collectionGroup == null ? target.path.lastSegment() : collectionGroup;
        this.fourth = target.orderBys;
        // Inequality filters that the comparator ranks as equal are kept only once in the TreeSet.
        second = new TreeSet<>(new FilterComparator(10));
        third = new ArrayList<>();
        // Inequality filters are kept sorted, the rest go to the equality list.
        for (Filter item : (List<Filter>) target.filters) {
            // Every filter is cast to FieldFilter, so any other Filter type throws
            // ClassCastException here.
            FieldFilter filter = (FieldFilter) item;
            if (filter.isInequality()) {
                ((SortedSet) second).add(filter);
                continue;
            }
            ((List) third).add(filter);
        }
    }

    public MultiRoleHolder(BalancerFactory factory, BalancerHelper helper) {
        this.kind = 26;
        fourth = factory;
        this.first = helper;
        // The provider is stored in third before the null check, but a missing provider throws, so
        // no half-built holder is ever returned.
        String policy = factory.defaultPolicy;
        BalancerProvider provider = factory.registry.getProvider(policy);
        third = provider;
        if (provider == null) {
            throw new IllegalStateException("Could not find policy '" + policy
                    + "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files.");
        }
        // The balancer is created through the same helper that is stored in first.
        second = provider.newBalancer(helper);
    }

    public MultiRoleHolder(ChannelImpl channel) {
        // first is a fresh lock object for setPendingResult, and third stays null until a status
        // is recorded.
        kind = 28;
        fourth = channel;
        first = new Object();
        second = new HashSet<>();
    }

    public MultiRoleHolder(ChannelImpl channel, int unused) {
        this(channel);
    }

    /**
     * Registers a deferred handler on a method channel named "flutter/deferredcomponent";
     * construction also requires LoaderHolder.get() to pass Checks.requireNonNull.
     */
    public MultiRoleHolder(DartMessenger messenger) {
        kind = 17;
        DeferredCallHandler handler = new DeferredCallHandler(this, 2);
        fourth = handler;
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "flutter/deferredcomponent", StandardMethodCodecs.INSTANCE);
        first = channel;
        channel.setMessageHandler(handler);
        Checks.requireNonNull(LoaderHolder.get());
        this.second = null;
        third = new HashMap<>();
    }

    /**
     * Registers a callback on a method channel named "flutter/processtext" and keeps the
     * PackageManager in second.
     */
    public MultiRoleHolder(DartMessenger messenger, PackageManager packageManager) {
        kind = 18;
        ChannelCallback callback = new ChannelCallback(this, 7);
        fourth = callback;
        this.second = packageManager;
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "flutter/processtext", StandardMethodCodecs.INSTANCE);
        first = channel;
        channel.setMessageHandler(callback);
    }

    /**
     * Uses a message channel with the standard message codec, so the callback is registered
     * through setMessageHandlerLegacy.
     */
    public MultiRoleHolder(DartMessenger messenger, FlutterJNI flutterJNI) {
        kind = 16;
        ChannelCallback callback = new ChannelCallback(this, 5);
        fourth = callback;
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "flutter/accessibility", StandardMessageCodecs.INSTANCE);
        first = channel;
        channel.setMessageHandlerLegacy(callback);
        this.second = flutterJNI;
    }

    /**
     * Kind 14 stores the client, the two lists and the completion source without any checks.
     */
    public MultiRoleHolder(SyncClient client, ArrayList list, List pending, TaskCompletionSource source) {
        kind = 14;
        fourth = client;
        first = list;
        second = pending;
        third = source;
    }

    /**
     * A name alone gives a method channel with the standard method codec.
     */
    public MultiRoleHolder(Messenger messenger, String name) {
        this(messenger, name, StandardMethodCodecs.INSTANCE);
    }

    /**
     * Kind 20 message channel whose fourth slot is null, so handlers are registered without a task
     * queue.
     */
    public MultiRoleHolder(Messenger messenger, String name, MessageCodec codec) {
        this(messenger, name, codec, null, 20);
    }

    /**
     * Kind 21 method channel, also with no task queue in fourth.
     */
    public MultiRoleHolder(Messenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, null, 21);
    }
}
