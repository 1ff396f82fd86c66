package com.fenrelor.myworld.standin;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelor.myworld.RetrofitFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part and no more. Robolectric plays the phone; the stand-in game server
 * runs in-process on a loopback port and the server setting points at it; then the manifest's
 * launcher activity starts and one command a line is read from standard input:
 * screen [FILE.png], click ID[#N], longclick ID[#N], type ID[#N] TEXT, back, wait MS, wechat CODE.
 * An intent for an activity of the app opens it; one that names no component (an SMS, say) goes to
 * another app, so it is printed as "intent: ACTION DATA" and its text extras.
 */
public class Start {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Session.class);
        if (!r.wasSuccessful()) {
            r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Session {
        private GameServer server;
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private Intent launch;

        @Test
        public void run() throws Exception {
            // Frames are drawn as the clock moves on (settle and wait), so endless animations end.
            ShadowChoreographer.setPaused(true);
            server = new GameServer().start();
            System.setProperty(RetrofitFactory.SERVER_PROPERTY, server.url());
            // Two other players in the world, so that stealing, seizing, friends and rankings show
            // someone; the phone's contacts hold one of them and one number that plays no game.
            String[][] others = {{"张三", "13800000001"}, {"李四", "13800000002"}};
            for (String[] o : others) {
                Player p = server.world.create("resident-" + o[1], o[0]);
                p.mobile = o[1];
                p.allintergral = p.intergral;
                Player.add(p.fruits, 1, 20);
            }
            // The player allows what the app asks for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS);
            ContactsStandin.register();
            ContactsStandin.add("张三", "13800000001");
            ContactsStandin.add("王五", "13900000003");
            launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            open(launch);
            settle();
            System.out.println("ready: " + top().getClass().getName() + " (server " + server.url() + ")");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                Toast shown = ShadowToast.getLatestToast();
                try {
                    command(line);
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                settle();
                if (ShadowToast.getLatestToast() != shown) {
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
            server.stop();
        }

        private void command(String line) throws Exception {
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "screen":
                    screen(w.length > 1 ? w[1] : null);
                    break;
                case "click":
                    tap(find(w[1]), 0);
                    break;
                case "longclick":
                    tap(find(w[1]), ViewConfiguration.getLongPressTimeout() + 100);
                    break;
                case "type":
                    TextView field = (TextView) find(w[1]);
                    field.setText(w.length > 2 ? w[2] : "");
                    // Then the keyboard's action key, where the field names one.
                    if ((field.getImeOptions() & EditorInfo.IME_MASK_ACTION) != EditorInfo.IME_ACTION_UNSPECIFIED) {
                        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                    }
                    break;
                case "back":
                    View root = roots().get(roots().size() - 1);
                    long t = SystemClock.uptimeMillis();
                    root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                    root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                    break;
                case "wait":
                    pass(Long.parseLong(w[1]));
                    break;
                case "wechat":
                    wechat(w[1]);
                    break;
                default:
                    System.out.println("unknown command");
            }
        }

        /** WeChat's stand-in: the player agreed, so a SendAuth.Resp goes to WXEntryActivity. */
        private void wechat(String code) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = code;
            // The state is fixed here whatever the app's request carried, unlike WeChat, which
            // returns in the response the state that the app put in its SendAuth.Req.
            resp.state = "diandi_wx_login";
            Bundle b = new Bundle();
            resp.toBundle(b);
            Intent i = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                    RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXEntryActivity"));
            i.putExtras(b);
            Activity entry = open(i);
            if (!WXAPIFactory.createWXAPI(entry, null).handleIntent(i, new IWXAPIEventHandler() {
                public void onReq(BaseReq req) {
                }

                public void onResp(BaseResp r) {
                }
            })) {
                // The SDK refuses an intent that WeChat did not send; hand the Resp on as it would.
                ((IWXAPIEventHandler) entry).onResp(resp);
            }
        }

        private Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        @SuppressWarnings("unchecked")
        private Activity open(Intent intent) {
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create().start()
                        .postCreate(null).resume();
                // A phone shows a new screen and lays it out on its first frame, before any reply
                // reaches it; the controller's visible() would run the main looper first.
                Activity a = c.get();
                a.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                Field decor = Activity.class.getDeclaredField("mDecor");
                decor.setAccessible(true);
                decor.set(a, a.getWindow().getDecorView());
                Method show = Activity.class.getDeclaredMethod("makeVisible");
                show.setAccessible(true);
                show.invoke(a);
                Object root = a.getWindow().getDecorView().getParent();
                Method traversal = root.getClass().getDeclaredMethod("doTraversal");
                traversal.setAccessible(true);
                traversal.invoke(root);
                c.visible().topActivityResumed(true);
                stack.add(c);
                return c.get();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Runs the main looper until the replies on their way are handled and new screens opened. */
        private void settle() throws InterruptedException {
            long quietSince = System.currentTimeMillis();
            long end = quietSince + 15000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
                boolean changed = false;
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null) {
                        open(next);
                        changed = true;
                    } else {
                        StringBuilder out = new StringBuilder("intent: " + next.getAction() + " " + next.getData());
                        Bundle extras = next.getExtras();
                        for (String key : extras == null ? new ArrayList<String>() : extras.keySet()) {
                            if (extras.get(key) instanceof CharSequence) {
                                out.append(" ").append(extras.get(key));
                            }
                        }
                        System.out.println(out);
                    }
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().isFinishing()) {
                        boolean wasTop = i == stack.size() - 1;
                        ActivityController<? extends Activity> gone = stack.remove(i);
                        (wasTop ? gone.pause().stop() : gone).destroy();
                        if (stack.isEmpty()) {
                            // The last screen closed: the player taps the app's icon again.
                            System.out.println("closed; the launcher activity starts again");
                            open(launch);
                        } else if (wasTop) {
                            stack.get(stack.size() - 1).restart().resume();
                        }
                        changed = true;
                    }
                }
                if (changed || server.busy()) {
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 300) {
                    return;
                }
                Thread.sleep(10);
            }
        }

        /** Lets ms pass in real time and on the main looper's clock. */
        private void pass(long ms) throws InterruptedException {
            for (long left = ms; left > 0; left -= 50) {
                long step = Math.min(50, left);
                Thread.sleep(step);
                shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
            }
        }

        /** The window roots of the top activity, its decor first, then popups and dialogs over it. */
        @SuppressWarnings("unchecked")
        private List<View> roots() throws Exception {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) f.get(global));
            View decor = top().getWindow().getDecorView();
            int i = all.indexOf(decor);
            List<View> out = new ArrayList<>();
            out.add(decor);
            for (View v : all.subList(i + 1, all.size())) {
                if (v.isShown()) {
                    out.add(v);
                }
            }
            return out;
        }

        /** ID or ID#N: the Nth shown view with that id, looking first in the window on top. */
        private View find(String ref) throws Exception {
            String[] p = ref.split("#");
            int n = p.length > 1 ? Integer.parseInt(p[1]) : 0;
            int id = top().getResources().getIdentifier(p[0], "id", top().getPackageName());
            List<View> roots = roots();
            for (int r = roots.size() - 1; r >= 0; r--) {
                List<View> hits = new ArrayList<>();
                collect(roots.get(r), id, hits);
                if (hits.size() > n) {
                    return hits.get(n);
                }
            }
            throw new IllegalArgumentException("no shown view " + ref);
        }

        private void collect(View v, int id, List<View> hits) {
            if (!v.isShown()) {
                return;
            }
            if (v.getId() == id) {
                hits.add(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), id, hits);
                }
            }
        }

        /** A tap (down, up) at the view's centre, sent through its window; held for holdMs. */
        private void tap(View v, long holdMs) throws InterruptedException {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            View root = v.getRootView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            if (holdMs > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(holdMs, TimeUnit.MILLISECONDS);
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        }

        private void screen(String file) throws Exception {
            System.out.println("activity: " + top().getClass().getName());
            List<View> roots = roots();
            for (View root : roots) {
                print(root);
            }
            if (file == null) {
                return;
            }
            View decor = roots.get(0);
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            decor.draw(canvas);
            Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
            for (View root : roots.subList(1, roots.size())) {
                Rect frame = new Rect();
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, root.getWidth(), root.getHeight(),
                        screen, lp.x, lp.y, frame);
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawARGB((int) (lp.dimAmount * 255), 0, 0, 0);
                }
                canvas.save();
                canvas.translate(frame.left, frame.top);
                root.draw(canvas);
                canvas.restore();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file);
        }

        private void print(View v) {
            if (!v.isShown()) {
                return;
            }
            if ((v.getId() >>> 24) == 0x7f) {
                String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
                System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + " "
                        + v.getClass().getSimpleName() + text);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    print(((ViewGroup) v).getChildAt(i));
                }
            }
        }
    }
}
