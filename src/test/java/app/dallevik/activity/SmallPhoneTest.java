package app.dallevik.activity;

import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.activities.MainScreenTest;
import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.LoginView.loginFragments.LoginXEmailFragment;
import app.dallevik.nota.contenidos.view.NotaActivity;
import standin.StandInServer;

/**
 * The screens on a phone of 360 by 740 dp, drawn with native graphics: from the start, each way in by touch (a note, the tabs,
 * a section, the sign-in); on every screen reached, each control and text shows with a size, inside the screen (or inside what
 * scrolls it), and a touch reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
public class SmallPhoneTest {

    @Test
    public void everyWayInFromTheStartIsReachedByTouch() throws Exception {
        StandInServer.start().reset();
        BottonNavegationMainActivity main = MainScreenTest.open();
        RecyclerView home = main.findViewById(R.id.recycler);
        assertTrue("home page filled", waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0));
        controlsFit(main);

        touch(shownText(main, "El Congreso aprobó el presupuesto para el año próximo"));
        open(main, NotaActivity.class.getName());

        touch(main.findViewById(R.id.navegation_secciones));
        assertTrue("sections listed", waitFor(() -> shownText(main, "Política") != null));
        controlsFit(main);
        touch(shownText(main, "Política"));
        open(main, AcumuladoActivity_MVP.class.getName());

        touch(main.findViewById(R.id.navigation_my_notes));
        assertEquals("my notes tab", R.id.navigation_my_notes, main.navigation.getSelectedItemId());
        controlsFit(main);

        touch(main.findViewById(R.id.navigation_profile));
        assertTrue("settings listed", waitFor(() -> shownText(main, main.getString(R.string.iniciar_sesion)) != null));
        controlsFit(main);
        touch(shownText(main, main.getString(R.string.iniciar_sesion)));
        LoginActivity login = (LoginActivity) open(main, LoginActivity.class.getName());
        touch(login.findViewById(R.id.login_ingresa_con_tu_email));
        assertTrue("e-mail step", waitFor(() -> login.actual instanceof LoginXEmailFragment && login.actual.isResumed()));
        controlsFit(login);
    }

    /** The screen the last touch started, built and drawn; its controls fit. */
    private static Activity open(Activity from, String screen) {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult() != null
                ? shadowOf(from).getNextStartedActivityForResult().intent : shadowOf(from).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        Activity opened;
        try {
            opened = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Screens.waitAsTimePasses(() -> false, 20);
        controlsFit(opened);
        return opened;
    }

    /** Every shown control (a view that takes touches) and text has a size and lies inside the window, or inside a list or scroll view that does. */
    private static void controlsFit(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        collect(root, root, null, faults);
        assertEquals(screen.getClass().getSimpleName() + ": controls 0 px or off the screen", List.of(), faults);
    }

    /** outer: the outermost list or scroll view around the view, whose window place stands for what scrolls inside it. */
    private static void collect(View view, View root, View outer, List<String> faults) {
        // a toolbar's own title gives way to the title view that the screen puts in the toolbar
        if (!view.isShown() || view.getParent() instanceof Toolbar && view.getId() == View.NO_ID && view instanceof TextView) return;
        if (view.isClickable() || view instanceof TextView && ((TextView) view).length() > 0) {
            View placed = outer == null ? view : outer;
            int[] at = new int[2];
            placed.getLocationInWindow(at);
            boolean empty = view.getWidth() == 0 || view.getHeight() == 0 || placed.getWidth() == 0 || placed.getHeight() == 0;
            boolean outside = at[0] < 0 || at[1] < 0 || at[0] + placed.getWidth() > root.getWidth()
                    || (outer == null ? at[1] + placed.getHeight() > root.getHeight() : at[1] >= root.getHeight());
            if (empty || outside) faults.add(name(view) + " in " + name(placed) + " [" + at[0] + "," + at[1] + " " + placed.getWidth() + "x" + placed.getHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), root, outer == null && scrolls ? view : outer, faults);
        }
    }

    private static String name(View view) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return (view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId())) + text;
    }

    /** A finger on the middle of the view: it must have a size and lie on the screen; what is on top there gets the touch. */
    private static void touch(View view) {
        assertTrue("no such view", view != null);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue(name(view) + " has a size and lies on the screen",
                view.getWidth() > 0 && view.getHeight() > 0 && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view, inside the screen, that reads exactly the text. */
    private static TextView shownText(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(screen.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
