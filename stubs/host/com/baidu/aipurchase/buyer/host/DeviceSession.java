// The device runner's session: one Robolectric "test" that starts the gateway stand-in, points the
// app's host setting at it, starts the manifest's launcher, then reads commands from standard input:
//   start <activity class>   tap <view id name | text>   type <view id name> <text>   back
//   screen (visible texts with their view ids)   shot <file.png>   quit
// and the commands of commands/ (a DeviceCommand each).
package com.baidu.aipurchase.buyer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.newbridge.activity.SplashActivity;
import com.baidu.newbridge.debug.domain.DebugDomainListModel;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.ioc.SwanConfigRuntime;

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

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public GatewayStandIn gateway;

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
                launch(new Intent(RuntimeEnvironment.getApplication(), Class.forName(parts[1])));
                break;
            case "tap":
                View target = find(line.substring(4).trim());
                if (target == null) {
                    System.out.println("not found");
                    return;
                }
                // a touch reaches the nearest clickable view, as on the phone
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                break;
            case "type":
                ((EditText) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) {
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

    /** Runs what is due (posted work, 2 s of clock), prints a new toast, starts what was started, drops what finished. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            boolean changed = false;
            // Started activities are recorded app-wide, whichever activity or context started them.
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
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

    public View root() {
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** A view by id name, else the first shown view whose text is the given text. */
    public View find(String key) {
        View root = root();
        if (root == null) {
            return null;
        }
        int id = root.getResources().getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        View byId = id == 0 ? null : root.findViewById(id);
        return byId != null ? byId : findText(root, key);
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void print() {
        View root = root();
        System.out.println("== " + (top() == null ? "(no activity)" : top().getClass().getSimpleName())
                + (dialog() != null ? " + dialog" : ""));
        if (root != null) {
            printTexts(root);
        }
    }

    public static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = "";
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception noName) {
                // a view without an id, or with one made in code
            }
            System.out.println("  [" + name + "] " + ((TextView) view).getText());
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
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
