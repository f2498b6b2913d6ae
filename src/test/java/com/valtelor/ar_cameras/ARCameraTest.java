/*
 * Drives StartARCameraActivity and the two camera activities, MyQCARNativeActivity and
 * MyQCARNomalActivity, under Robolectric and checks them through what UnityPlayer writes to the
 * log. The loader test fills the database and edits slot 1's first tip. It then expects a progress
 * dialog, a swallowed back press, and a camera start carrying the slot as a JSON map, with the
 * loader finishing once the camera returns. The camera tests count logged messages, wait for the
 * back button views added beside the QCARUnityPlayer view, and compare Timer- thread counts before
 * and after.
 */
package com.valtelor.ar_cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.command.CreateDataBaseCommand;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;
import com.qualcomm.QCARUnityPlayer.QCARUnityPlayer;
import com.valtelor.hakoniwa_ar.MenuScreensTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J14 and J15: loading a slot for the AR camera and the camera screens over the engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ARCameraTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a full back press, down then up, and returns whether the activity handled the up
     * event; true with no finish means the back press was swallowed.
     */
    private static boolean pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Counts exact matches among the lines logged under the UnityPlayer tag, where every message
     * and lifecycle call lands, so each count covers all calls made so far in the test.
     */
    private static long sent(String message) {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().filter(log -> log.msg.equals(message)).count();
    }

    /** Waits up to a second for the timer threads to come to the expected number; returns how many run. */
    private static long timerThreads(long expected) throws InterruptedException {
        // Polls up to 20 times at 50 ms, counting threads whose names start with "Timer-", the
        // default name java.util.Timer gives its thread. It returns the last count even when the
        // expected number is never reached, so the caller's assertion reports the mismatch.
        long running = 0;
        for (int i = 0; i < 20 && (running = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-")).count()) != expected; i++) {
            Thread.sleep(50);
        }
        return running;
    }

    /** Lets the back button finder run once more, as it does every second; returns what it added. */
    private static List<View> backButtons(Activity activity) throws InterruptedException {
        // Records the current number of added views, then idles the main looper every 50 ms, up to
        // 60 times (three seconds), until that number changes. If it never changes, the unchanged
        // list comes back.
        int before = buttonsBeside(activity).size();
        for (int i = 0; i < 60 && buttonsBeside(activity).size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return buttonsBeside(activity);
    }

    /**
     * Lists the content children other than the QCARUnityPlayer view, in the order they were
     * added, so the newest button is last.
     */
    private static List<View> buttonsBeside(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> buttons = new ArrayList<View>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof QCARUnityPlayer) {
                continue;
            }
            buttons.add(child);
        }
        return buttons;
    }

    /**
     * The casts on requestExecute results are unchecked.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void aSlotIsLoadedAsJsonAndHandedToTheCamera() throws Exception {
        // This test does not go through the splash, so it builds the database the requests below
        // read.
        new CreateDataBaseCommand(app).execute();
        TipBaseBean first = ((List<TipBaseBean>) HakoniwaFacade.requestExecute(2004,
                new ArrayList<Object>(Arrays.asList(app, 1)))).get(0);
        // Base id 1 and building id 3 on the first tip are what the f0 and b0 assertions below
        // expect to see.
        first.setBaseId(1);
        first.setBuildingId(3);
        HakoniwaFacade.requestExecute(2008, new ArrayList<Object>(Arrays.asList(app, Collections.singletonList(first))));

        ActivityController<StartARCameraActivity> controller = Robolectric.buildActivity(StartARCameraActivity.class,
                new Intent(app, StartARCameraActivity.class).putExtra("savedatanumber", 1)).setup();
        StartARCameraActivity loader = controller.get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Slot extra 1 is shown as slot 2 in the dialog message, so the number shown is the extra
        // plus one.
        assertEquals(loader.getString(R.string.loadingSaveData, 2), shadowOf(dialog).getMessage().toString());
        // A back press during loading is consumed and does not finish the loader, as the check
        // below on isFinishing confirms.
        assertTrue(pressBack(loader));

        // The camera is started from another thread, so the main looper has to be pumped until the
        // start appears.
        Intent camera = MenuScreensTest.waitForStart(loader);
        assertEquals(MyQCARNativeActivity.class.getName(), camera.getComponent().getClassName());
        JSONObject map = new JSONObject(camera.getStringExtra("savedata"));
        // 200 entries means an fN and a bN key for each of the 100 tips, with N from 0 to 99.
        assertEquals(200, map.length());
        assertEquals("water", map.getString("f0"));
        assertEquals("road", map.getString("b0"));
        assertEquals("grass", map.getString("f99"));
        // The untouched last tip keeps building id -1, which comes through as the string "-1".
        assertEquals("-1", map.getString("b99"));
        assertFalse(dialog.isShowing());
        assertFalse(loader.isFinishing());

        // Handing the camera's result back is what finishes the loader; until then it stays open
        // under the camera.
        shadowOf(loader).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(loader.isFinishing());
    }

    @Test
    public void withoutASlotTheLoaderFinishesAtOnce() {
        // With no savedatanumber extra, the loader finishes during setup without showing a dialog
        // or starting the camera.
        StartARCameraActivity loader = Robolectric.buildActivity(StartARCameraActivity.class).setup().get();
        assertTrue(loader.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(loader).getNextStartedActivity());
    }

    @Test
    public void theCameraSendsTheGardenAndOffersBackOnlyAfterSetVisible() throws Exception {
        // Baseline Timer- thread count before the camera exists; the lifecycle checks below
        // compare against it.
        long timers = timerThreads(0);
        Intent intent = new Intent(app, MyQCARNativeActivity.class).putExtra("savedata", "{\"f0\":\"grass\"}");
        ActivityController<MyQCARNativeActivity> controller = Robolectric.buildActivity(MyQCARNativeActivity.class, intent).setup();
        MyQCARNativeActivity camera = controller.get();
        // Creating the camera sends the savedata JSON once, and returnFile sends the same message
        // again, giving 2.
        assertEquals(1, sent("ImageTarget.getFile({\"f0\":\"grass\"})"));
        camera.returnFile();
        assertEquals(2, sent("ImageTarget.getFile({\"f0\":\"grass\"})"));

        List<View> hidden = backButtons(camera);
        // Before setVisible, the first added back button stays invisible and back is consumed
        // without finishing.
        assertEquals(View.INVISIBLE, hidden.get(0).getVisibility());
        assertTrue(pressBack(camera));
        assertFalse(camera.isFinishing());

        camera.setVisible();
        List<View> buttons = backButtons(camera);
        // After setVisible, the finder adds a button that is visible, and back now finishes the
        // camera with RESULT_OK.
        assertEquals(View.VISIBLE, buttons.get(buttons.size() - 1).getVisibility());
        pressBack(camera);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        controller.pause().resume();
        // After the pause and resume of the finishing camera, no more Timer- threads may run than
        // at the baseline.
        assertEquals(timers, timerThreads(timers));
        camera.onWindowFocusChanged(true);
        controller.configurationChange(new Configuration());
        assertEquals(1, sent("pause"));
        // Two resumes, one from setup and one from the explicit resume; pause is counted once
        // because setup never pauses.
        assertEquals(2, sent("resume"));
        assertEquals(1, sent("windowFocusChanged true"));
        assertEquals(1, sent("configurationChanged"));
        // quit is sent only on destroy, not on pause or finish.
        assertEquals(0, sent("quit"));
        controller.destroy();
        assertEquals(1, sent("quit"));
    }

    @Test
    public void theCameraForOldDevicesWorksTheSameWay() throws Exception {
        // Same flow for the other camera class, but closed through the back_button view's click
        // instead of a key press.
        Intent intent = new Intent(app, MyQCARNomalActivity.class).putExtra("savedata", "{\"b0\":\"-1\"}");
        long timers = timerThreads(0);
        ActivityController<MyQCARNomalActivity> controller = Robolectric.buildActivity(MyQCARNomalActivity.class, intent).setup();
        MyQCARNomalActivity camera = controller.get();
        assertEquals(1, sent("ImageTarget.getFile({\"b0\":\"-1\"})"));

        camera.setVisible();
        View button = backButtons(camera).get(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.findViewById(R.id.back_button).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        controller.pause();
        // Pausing alone must bring the Timer- threads back to the baseline.
        assertEquals(timers, timerThreads(timers));
        assertEquals(0, sent("quit"));
        controller.destroy();
        assertEquals(1, sent("quit"));
    }
}
