// The device runner's session: one Robolectric "test" that starts the gateway stand-in, points the
// app's host setting at it, starts the manifest's launcher, then reads commands from standard input:
//   start <activity class> [json extras]   tap <view id name | text>   type <view id name> <text>   back
//   screen (visible texts with their view ids)   shot <file.png>   quit
// A view id name may be "<parent id>/<id>" (the id inside that parent), or a title bar's item
// (title_bar_left, title_bar_right, title_bar_right2); an open popup menu is what they reach first.
// and the commands of commands/ (a DeviceCommand each).
package com.baidu.aipurchase.buyer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.aipurchase.buyer.host.commands.LinkCommand;
import com.baidu.aipurchase.buyer.host.routes.ImRoutes;
import com.baidu.barouter.manger.BAParser;
import com.baidu.commonkit.httprequester.internal.RequestManager;
import com.baidu.crm.customui.titlebar.BGATitleBar;

import com.baidu.newbridge.activity.SplashActivity;
import com.baidu.newbridge.debug.domain.DebugDomainListModel;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.ioc.SwanConfigRuntime;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public GatewayStandIn gateway;
    /** The app's HTTP requests to the gateway stand-in queued and not finished yet. */
    public final AtomicInteger inFlight = new AtomicInteger();
    /** The gateway stand-in's answers so far. */
    public final AtomicInteger answers = new AtomicInteger();

    @Test
    public void run() throws Exception {
        // Frames come as the clock runs, as a display's vsync does: unpaused, each frame runs at
        // once, and an endless animation (a loading spinner) keeps the main looper from idling.
        ShadowChoreographer.setPaused(true);
        gateway = new GatewayStandIn();
        String host = gateway.start();
        pointAppAt(host);
        // the mini-program engine's own servers, which the gateway stand-in plays too
        URLConfig.BASE_URL = host;
        URLConfig.a = host;
        SwanConfigRuntime.INSTANCE.llmChatUrl = host + "/llm/chat";
        SwanConfigRuntime.INSTANCE.llmEmbeddingsUrl = host + "/llm/embeddings";
        System.out.println("gateway stand-in at " + host);
        RequestManager.getInstance().getQueue().addRequestEventListener((request, event) -> {
            // the tracking collector's requests are sent as the code does; no server here answers them
            if (!request.getUrl().startsWith(host)) {
                return;
            }
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.decrementAndGet();
                answers.incrementAndGet();
            }
        });
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher);
        Activity splash = stack.isEmpty() ? null : top();
        if (splash instanceof SplashActivity && splash.isFinishing()) {
            // The signature check refused, as it does on an unsigned package; the session goes on
            // behind it, where the splash screen would show its agreement dialog.
            System.out.println("signature check refused; going on behind it");
            ((SplashActivity) splash).showAgreementDialog();
        }
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.println("ready");
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (Throwable e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
        gateway.stop();
    }

    /** The host setting the debug domain screen saves, as the app reads it. */
    public static void pointAppAt(String host) {
        DebugDomainListModel model = new DebugDomainListModel();
        model.addDomain(host);
        model.setCurrent(host);
        DataManger.getInstance().saveData(model);
    }

    public void command(String line) throws Exception {
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
            case "start":
                launch(extras(new Intent(RuntimeEnvironment.getApplication(), Class.forName(parts[1])),
                        parts.length > 2 ? parts[2] : "{}"));
                break;
            case "tap":
                View target = find(line.substring(4).trim());
                if (target == null) {
                    System.out.println("not found");
                    return;
                }
                // a touch reaches the nearest clickable view (or list row), as on the phone
                while (!target.isClickable() && target.getParent() instanceof View
                        && !(target.getParent() instanceof AdapterView)) {
                    target = (View) target.getParent();
                }
                if (!target.isEnabled()) {
                    System.out.println("disabled: " + line.substring(4).trim());
                    return;
                }
                if (target.getParent() instanceof AdapterView && !target.isClickable()) {
                    AdapterView<?> list = (AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                } else {
                    target.performClick();
                }
                break;
            case "type":
                ((EditText) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                Dialog dialog = dialog();
                View popup = popup();
                if (popup != null) {
                    popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (dialog != null) {
                    dialog.onBackPressed();
                } else if (top() != null) {
                    top().onBackPressed();
                }
                break;
            case "screen":
                break;
            case "shot":
                shot(parts[1]);
                break;
            default:
                // further commands live in commands/<Word>Command.java (e.g. "scheme" -> SchemeCommand)
                String name = "com.baidu.aipurchase.buyer.host.commands."
                        + Character.toUpperCase(parts[0].charAt(0)) + parts[0].substring(1) + "Command";
                try {
                    ((DeviceCommand) Class.forName(name).getDeclaredConstructor().newInstance())
                            .run(this, line.substring(parts[0].length()).trim());
                } catch (ClassNotFoundException e) {
                    System.out.println("unknown command: " + parts[0]);
                    return;
                }
        }
        settle();
        print();
    }

    /**
     * The JSON object's members as extras, plain and as the app's router hands them on (text,
     * booleans, whole numbers as int or long, other numbers as double, objects as their JSON).
     */
    public static Intent extras(Intent intent, String json) {
        HashMap<String, Object> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            boolean number = v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber();
            params.put(e.getKey(), !v.isJsonPrimitive() ? v.toString()
                    : v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : !number ? v.getAsString()
                    : v.getAsDouble() != Math.rint(v.getAsDouble()) ? (Object) v.getAsDouble()
                    : v.getAsLong() == (int) v.getAsLong() ? (Object) v.getAsInt() : (Object) v.getAsLong());
            Bundle extra = new Bundle();
            extra.putObject(e.getKey(), params.get(e.getKey()));
            intent.putExtras(extra);
        }
        return params.isEmpty() ? intent : intent.putExtra("INTENT_MODULE_PARAM", new BAParser().toKeyValues(params));
    }

    public void launch(Intent intent) {
        stack.add(Robolectric.buildActivity(resolve(intent), intent).setup());
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> resolve(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Toasts printed so far. */
    public int toasts;
    /** SMS codes printed so far, by phone number. */
    public final Map<String, String> texts = new HashMap<>();

    /**
     * Runs what is due (posted work, 2 s of clock) and lets the requests in flight finish (5 s at
     * most in all) with the clock running, so that their answers arrive and are laid out, prints a
     * new toast or SMS, starts what was started, drops what finished.
     */
    public void settle() {
        long bound = System.currentTimeMillis() + 5000;
        for (int round = 0; round < 20; round++) {
            int answered = answers.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Answers come between frames: a layout's pending frame holds the main looper's messages.
            while (inFlight.get() > 0 && System.currentTimeMillis() < bound) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // A second of frames lays out what the answers brought (idleFor jumps the clock: a frame each).
            for (int frame = 0; frame < 60 && answers.get() > answered; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            // the SMS codes the servers text to the phone
            ImRoutes.captchas.forEach((phone, code) -> {
                if (!code.equals(texts.put(phone, code))) {
                    System.out.println("sms " + phone + " 验证码 " + code);
                }
            });
            boolean changed = false;
            // Started activities are recorded app-wide, whichever activity or context started them.
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null && !LinkCommand.resolve(next)) {
                    System.out.println("intent " + next);
                    continue;
                }
                System.out.println("started " + next.getComponent().getClassName());
                launch(next);
                changed = true;
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    System.out.println("finished " + controller.get().getClass().getName());
                    int at = stack.indexOf(controller);
                    controller.pause().stop().destroy();
                    stack.remove(controller);
                    if (at > 0 && at == stack.size()) {
                        back(stack.get(at - 1), controller.get());
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** The screen below comes back to the front, with the result of the one it started for a result. */
    public static void back(ActivityController<? extends Activity> below, Activity done) {
        below.pause();
        try {
            shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without asking for a result
        }
        below.resume();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The newest popup window shown over the dialog or screen in front (its decor view), or null. */
    public View popup() {
        View below = dialog() != null ? dialog().getWindow().getDecorView()
                : top() == null ? null : top().getWindow().getDecorView();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> views = ReflectionHelpers.getField(global, "mViews");
            for (int i = views.size() - 1; i >= 0 && views.get(i) != below; i--) {
                if (views.get(i).getClass().getName().endsWith("PopupDecorView") && views.get(i).isShown()) {
                    return views.get(i);
                }
            }
        } catch (ReflectiveOperationException noWindows) {
            // no window manager
        }
        return null;
    }

    public View root() {
        View popup = popup();
        if (popup != null) {
            return popup;
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /**
     * A view by name (a shown one first; "<parent name>/<name>" looks inside that parent), else the
     * first shown view whose text is the given text.
     */
    public View find(String key) {
        View root = root();
        if (root == null) {
            return null;
        }
        int slash = key.indexOf('/');
        View parent = slash > 0 ? find(root, key.substring(0, slash), false) : null;
        if (parent != null) {
            root = parent;
            key = key.substring(slash + 1);
        }
        int id = root.getResources().getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        View byName = find(root, key, false);
        View byId = byName != null || id == 0 ? byName : root.findViewById(id);
        return byId != null ? byId : find(root, key, true);
    }

    /** The first shown view with that name, or text. */
    public static View find(View view, String key, boolean byText) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byText ? view instanceof TextView && key.contentEquals(((TextView) view).getText())
                : key.equals(name(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, byText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(View view, String text) {
        return find(view, text, true);
    }

    /** The view's id name, or a title bar item's name (its icons have no id or text); "" without. */
    public static String name(View view) {
        ViewParent parent = view.getParent();
        BGATitleBar bar = parent instanceof BGATitleBar ? (BGATitleBar) parent
                : parent != null && parent.getParent() instanceof BGATitleBar ? (BGATitleBar) parent.getParent() : null;
        if (bar != null && (view == bar.leftCtv || view == bar.rightCtv || view == bar.rightSecondaryCtv)) {
            return view == bar.leftCtv ? "title_bar_left" : view == bar.rightCtv ? "title_bar_right" : "title_bar_right2";
        }
        try {
            return view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception noName) {
            // an id made in code
            return "";
        }
    }

    public void print() {
        View root = root();
        System.out.println("== " + (top() == null ? "(no activity)" : top().getClass().getSimpleName())
                + (dialog() != null ? " + dialog" : "") + (popup() != null ? " + popup" : ""));
        if (root != null) {
            printTexts(root);
        }
    }

    public static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + name(view) + "] " + ((TextView) view).getText());
        } else if (view.isClickable() && name(view).startsWith("title_")) {
            // a title bar's icon
            System.out.println("  [" + name(view) + "] (icon)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    public void shot(String file) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // pictures fade in over 300 ms from their first drawing; the shot is a drawing after that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
