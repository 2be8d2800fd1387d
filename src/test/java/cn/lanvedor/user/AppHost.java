package cn.lanvedor.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.gartania.business.module.load.PermissionDescriptionActvity;
import cn.gartania.login.LoginActivity;
import cn.gartania.login.LoginRegisterActivity;
import cn.gartania.main.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's host, run by the README's start command (it is not one of the tests): Robolectric boots
 * the app's Application against the stand-in server, the app is launched as the launcher does, and
 * the program is followed from screen to screen, with a first-time user's taps where a screen waits
 * for one (agreeing to the permissions note, logging in with the seeded phone and SMS code), until
 * the main screen. Each screen's name is printed and its screenshot written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @ClassRule
    public static final AppProcess process = new AppProcess();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; next != null; n++) {
            Class<? extends Activity> kind = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(kind, next).setup().get();
            run(Duration.ofSeconds(2));
            show(screen, n);
            if (screen instanceof MainActivity) {
                return;
            }
            act(screen);
            next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                run(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("[host] no screen follows");
    }

    /** What a first-time user does on the screens that wait for one. */
    static void act(Activity screen) {
        if (screen instanceof PermissionDescriptionActvity) {
            screen.findViewById(R.id.tv_know).performClick();
        } else if (screen instanceof LoginRegisterActivity) {
            screen.findViewById(R.id.tv_login).performClick();
        } else if (screen instanceof LoginActivity) {
            ((TextView) screen.findViewById(R.id.et_phone)).setText("13800138000");
            screen.findViewById(R.id.tv_get_code).performClick();
            run(Duration.ofSeconds(1));
            ((TextView) screen.findViewById(R.id.et_code)).setText("1234");
            screen.findViewById(R.id.img_select_login).performClick();
            screen.findViewById(R.id.tv_login).performClick();
        }
    }

    private static void show(Activity screen, int n) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screens", n + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen " + n + "] " + screen.getClass().getName() + "  " + file);
    }

    /** Lets the main looper and its clock run while requests answer on other threads. */
    private static void run(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
