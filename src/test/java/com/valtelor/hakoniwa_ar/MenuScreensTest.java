/*
 * Checks the start of the app and its menus under Robolectric: the splash builds the database and
 * opens the main menu after a delay, the menu buttons swap pressed images and open one screen per
 * showing, the help screen warns when offline, and both slot screens show saved dates and start
 * the next screen. waitForStart, shows and touch are shared helpers; ARCameraTest and StartApp
 * call waitForStart for screens that start their next activity from another thread.
 */
package com.valtelor.hakoniwa_ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.GameActivity;
import com.dorvevio.hakoniwa.game.bean.BaseDataBean;
import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;
import com.valtelor.ar_cameras.StartARCameraActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J1 to J5: the splash, the main menu, the help screen and both slot screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /** Runs the main looper until the activity has started another one, for up to ten seconds. */
    public static Intent waitForStart(Activity activity) throws InterruptedException {
        // 200 rounds of idling plus 50 ms sleeps allow about ten seconds for a start made from a
        // background thread to appear.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Lets the starting thread's next step (a finish or a dismiss) land too.
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(50);
        }
        // Fails the test instead of returning null when nothing was started in time.
        throw new AssertionError("no activity was started");
    }

    /**
     * Compares pixels of the drawable's bitmap with a freshly decoded resource. A drawable that is
     * not a BitmapDrawable throws ClassCastException instead of returning false.
     */
    static boolean shows(Drawable drawable, int resId) {
        return ((BitmapDrawable) drawable).getBitmap().sameAs(
                BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId));
    }

    /**
     * One event at (5, 5) with equal down and event times, enough for an OnTouchListener to see a
     * press or release.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void splashCreatesTheDatabaseThenOpensTheMenu() throws Exception {
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = waitForStart(splash);
        // The splash waits at least 1.5 seconds before opening the menu.
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        List<BaseDataBean> bases = (List<BaseDataBean>) HakoniwaFacade.requestExecute(2005, splash);
        List<BuildingDataBean> buildings = (List<BuildingDataBean>) HakoniwaFacade.requestExecute(2006, splash);
        assertEquals("grass.png", bases.get(0).getFileName());
        assertEquals(1, bases.get(1).getAttribute());
        assertEquals(7, buildings.size());
        // Both slots, 0 and 1, are created with 100 tips each, and the last tip has building id
        // -1.
        for (int save = 0; save < 2; save++) {
            List<TipBaseBean> tips = (List<TipBaseBean>) HakoniwaFacade.requestExecute(2004,
                    new ArrayList<Object>(Arrays.asList(splash, save)));
            assertEquals(100, tips.size());
            assertEquals(-1, tips.get(99).getBuildingId());
        }
    }

    @Test
    public void menuButtonsShowPressedImagesAndOpenOneScreenUntilShownAgain() throws Exception {
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = controller.get();
        // Buttons are found by position in the first content child, so reordering the layout
        // breaks this test: index 0 is game, 1 is camera, 2 is help.
        ViewGroup root = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.ImageButton game = (android.widget.ImageButton) root.getChildAt(0);
        android.widget.ImageButton camera = (android.widget.ImageButton) root.getChildAt(1);
        android.widget.ImageButton help = (android.widget.ImageButton) root.getChildAt(2);

        // Pressing shows the pressed image, and release restores the normal one and opens the AR
        // slot screen.
        touch(camera, MotionEvent.ACTION_DOWN);
        assertTrue(shows(camera.getDrawable(), R.drawable.armode_on));
        touch(camera, MotionEvent.ACTION_UP);
        assertTrue(shows(camera.getDrawable(), R.drawable.armode));
        assertEquals(SelectARsSaveDataActivity.class.getName(), waitForStart(menu).getComponent().getClassName());

        // Once one screen has been opened, the other buttons start nothing until the menu is
        // resumed.
        game.performClick();
        help.performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        // getNextStartedActivity consumes each intent, so every check sees only the start that
        // followed it.
        controller.pause().resume();
        game.performClick();
        assertEquals(SelectGamesSaveDataActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        help.performClick();
        assertEquals(InfomationActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpWarnsWithoutNetworkLoadsThePageAndClosesOnBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the help screen shows the not-connected toast but still loads
        // its bundled page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InfomationActivity help = Robolectric.buildActivity(InfomationActivity.class).setup().get();

        assertEquals(help.getString(R.string.infomation_network_nnconnected), ShadowToast.getTextOfLatestToast());
        WebView webView = help.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/help/index.html", shadowOf(webView).getLastLoadedUrl());
        help.findViewById(R.id.backButton).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void gameSlotsShowDatesThenLoadingDotsThenTheGame() throws Exception {
        // The preference file with suffix 0 feeds the first slot's date; the second slot has none,
        // so it shows the default text.
        RuntimeEnvironment.getApplication().getSharedPreferences("HakoniwaPref_0", 0).edit()
                .putString("lastSaveDateTime", "2026/12/01 10:00").commit();
        SelectGamesSaveDataActivity slots = Robolectric.buildActivity(SelectGamesSaveDataActivity.class).setup().get();
        TextView date1 = slots.findViewById(R.id.saves_date1);
        TextView date2 = slots.findViewById(R.id.saves_date2);
        assertEquals("2026/12/01 10:00", date1.getText().toString());
        assertEquals(slots.getString(R.string.defaultSaveDate), date2.getText().toString());

        // The date view's parent is the touchable slot, whose background changes on press.
        View slot2 = (View) date2.getParent();
        touch(slot2, MotionEvent.ACTION_DOWN);
        assertTrue(shows(slot2.getBackground(), R.drawable.savedata_on));
        touch(slot2, MotionEvent.ACTION_UP);
        // Releasing the slot shows the loading layout before the game starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, slots.findViewById(R.id.splaschLayout).getVisibility());

        Intent game = waitForStart(slots);
        String dots = ((TextView) slots.findViewById(R.id.loadingText)).getText().toString();
        // By the time the game starts, the loading text has grown to at least four dots.
        assertTrue(dots, dots.startsWith("・・・・"));
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The second slot passes saveData 1, so slot indexes are zero-based.
        assertEquals(1, game.getIntExtra("saveData", -1));
        assertTrue(slots.isFinishing());

        SelectGamesSaveDataActivity again = Robolectric.buildActivity(SelectGamesSaveDataActivity.class).setup().get();
        // Cancel finishes the screen without starting anything.
        again.findViewById(R.id.savedata_cancel).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void arSlotsShowDatesAndOpenTheCameraLoader() {
        // The preference file with suffix 1 feeds the second slot's date, leaving the first slot
        // on the default text.
        RuntimeEnvironment.getApplication().getSharedPreferences("HakoniwaPref_1", 0).edit()
                .putString("lastSaveDateTime", "2026/12/02 11:30").commit();
        SelectARsSaveDataActivity slots = Robolectric.buildActivity(SelectARsSaveDataActivity.class).setup().get();
        TextView date1 = slots.findViewById(R.id.saves_date1);
        TextView date2 = slots.findViewById(R.id.saves_date2);
        assertEquals(slots.getString(R.string.defaultSaveDate), date1.getText().toString());
        assertEquals("2026/12/02 11:30", date2.getText().toString());

        ((View) date1.getParent()).performClick();
        // Unlike the game slots, the start is already recorded after the click, with no looper
        // pumping needed.
        Intent camera = shadowOf(slots).getNextStartedActivity();
        assertEquals(StartARCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The first slot sends savedatanumber 0, the loader extra that ARCameraTest drives.
        assertEquals(0, camera.getIntExtra("savedatanumber", -1));
        assertTrue(slots.isFinishing());

        SelectARsSaveDataActivity again = Robolectric.buildActivity(SelectARsSaveDataActivity.class).setup().get();
        again.findViewById(R.id.savedata_cancel).performClick();
        assertTrue(again.isFinishing());
        // After one click, cancel makes its own button unclickable.
        assertFalse(again.findViewById(R.id.savedata_cancel).isClickable());
    }
}
