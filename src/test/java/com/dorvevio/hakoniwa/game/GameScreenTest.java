/*
 * Drives GameActivity under Robolectric on the database that CreateDataBaseCommand builds, and
 * checks the models, the stored rows, the saved time and one rendered frame. Each test opens a
 * slot, which gives the field view a surface size and a camera. It then picks menu items and sends
 * touch events aimed at tile centres through screenOf, whose result depends on the current camera.
 * The view model, the selection and the field models are singletons shared across opens, so
 * closing or destroying the activity is what clears the field between slots and tests.
 */
package com.dorvevio.hakoniwa.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.bean.TipBuildingBean;
import com.dorvevio.hakoniwa.game.command.CreateDataBaseCommand;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBaseModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBuildingModel;
import com.dorvevio.hakoniwa.game.model.MenuItemModel;
import com.dorvevio.hakoniwa.game.model.SelectObjectModel;
import com.dorvevio.hakoniwa.game.util.Density;
import com.dorvevio.hakoniwa.game.util.VectorOperation;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;
import com.valtelor.hakoniwa_ar.SelectARsSaveDataActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J6 to J13: the game screen on the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private Application app;
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private HakoniwaFieldView view;

    /**
     * Runs before every test, so each test opens its slots on freshly created tables.
     */
    @Before
    public void createDatabase() {
        app = RuntimeEnvironment.getApplication();
        // As SelectGamesSaveDataActivity does before it starts the game.
        Density.density = app.getResources().getDisplayMetrics().density;
        new CreateDataBaseCommand(app).execute();
    }

    /**
     * Tests that already called close leave a destroyed activity. Any other activity is destroyed
     * here, so onDestroy's command clears the field models before the next test.
     */
    @After
    public void leave() {
        if (controller != null && !game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens a slot and gives its field view a surface, as the system does when it shows. */
    private void open(int save) {
        // setup takes the activity through create, start, resume and visible, so the layout and
        // the menu panel exist before any touches are sent.
        controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("saveData", save)).setup();
        game = controller.get();
        view = game.findViewById(R.id.fieldView);
        SurfaceHolder holder = view.getHolder();
        // Each registered callback, the view among them, gets the view's size; this stores the
        // screen size and camera and starts the render thread. The immediate surfaceDestroyed
        // stops and joins that thread, so no renderer runs during the test while the camera stays
        // set.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
            callback.surfaceDestroyed(holder);
        }
    }

    private void close() {
        // Leaves as the back key would, then finishes the lifecycle so that onDestroy deletes the
        // loaded model.
        game.onBackPressed();
        controller.pause().stop().destroy();
    }

    private static PointF screenOf(float x, float y) {
        // Adding 0.5 aims at the tile's centre rather than its corner. For example, tile (3, 3)
        // becomes isometric point (3.5, 3.5) before it is turned into field and then screen
        // coordinates, so the result moves with the camera.
        PointF p = VectorOperation.getFieldPoint(new PointF(x + 0.5f, y + 0.5f));
        return HakoniwaFieldViewModel.getInstance().getScreenPoint(p);
    }

    private static MotionEvent event(long downTime, int action, PointF p) {
        // Every event of a gesture shares the down time, so the detectors treat them as one
        // gesture; the event time is the current clock.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, p.x, p.y, 0);
    }

    /** A finger down on the first point, moved through the others and lifted on the last. */
    private void drag(PointF... points) {
        // Advancing the paused clock runs any pending gesture messages and separates this gesture
        // in time from the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        long down = SystemClock.uptimeMillis();
        // With one point, this is a down and an up at the same place, which is a single tap. With
        // more points, each later point reaches onScroll, and the down point itself is never
        // placed on.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, points[0]));
        for (int i = 1; i < points.length; i++) {
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, points[i]));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, points[points.length - 1]));
    }

    private void tap(int x, int y) {
        drag(screenOf(x, y));
    }

    /** Two fingers on the middle of the screen, spread from one span to another. */
    private void pinch(float fromSpan, float toSpan) {
        // The span grows in four equal steps. pinch(180, 300) moves through 210, 240, 270 and 300,
        // a whole spread of 300 / 180, about 1.67.
        long down = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_DOWN, cx, cy, fromSpan, 1));
        // The pointer index shifted into the action marks finger 1 as the one going down. The
        // matching shift at the end lifts it before the first finger.
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, fromSpan, 2));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, cx, cy, fromSpan + (toSpan - fromSpan) * step / 4, 2));
        }
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, toSpan, 2));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_UP, cx, cy, toSpan, 1));
    }

    private static MotionEvent twoFingers(long down, int action, float cx, float cy, float span, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits left of the centre and finger 1 to the right, span apart; with count
            // 1, only the left finger is in the event.
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Opens the tab and returns its menu buttons, DELETE first. */
    private List<MenuImageButton> tab(int tabId) {
        // The tab's items are read from the first child of itemLayout, flattened row by row in
        // display order.
        game.findViewById(tabId).performClick();
        TableLayout table = (TableLayout) ((android.view.ViewGroup) game.findViewById(R.id.itemLayout)).getChildAt(0);
        List<MenuImageButton> buttons = new ArrayList<MenuImageButton>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                buttons.add((MenuImageButton) row.getChildAt(c));
            }
        }
        return buttons;
    }

    private void choose(int tabId, String dispName) {
        for (MenuImageButton button : tab(tabId)) {
            // The DELETE button is the one with no bean; any other button is matched by its
            // display name.
            if (button.getTipSelectBean() == null ? dispName.equals("DELETE")
                    : dispName.equals(button.getTipSelectBean().getDispName())) {
                // The menu button is sent only an ACTION_UP; the tests rely on that event alone to
                // select the item.
                button.dispatchTouchEvent(event(SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, new PointF(1, 1)));
                return;
            }
        }
        throw new AssertionError("no menu item " + dispName);
    }

    private static TipBaseBean tile(int x, int y) {
        return IsometricFieldBaseModel.getInstance().getRawTipBase(x, y);
    }

    private static TipBuildingBean building(int x, int y) {
        return IsometricFieldBuildingModel.getInstance().getTipBuilding(x, y);
    }

    @SuppressWarnings("unchecked")
    private List<TipBaseBean> rows(int save) {
        return (List<TipBaseBean>) HakoniwaFacade.requestExecute(2004, new ArrayList<Object>(Arrays.asList(app, save)));
    }

    /**
     * Renders exactly one frame into an off-screen bitmap on the calling thread. lockCanvas hands
     * out a canvas over the bitmap, and threadRunnable turns false once unlockCanvasAndPost has
     * set drawn.
     */
    private static class OneFrameView extends HakoniwaFieldView {
        final Bitmap frame;
        boolean drawn;

        OneFrameView(Context context, int width, int height) {
            super(context, null);
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean threadRunnable() {
            return !drawn;
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            drawn = true;
        }
    }

    private static int pixel(Bitmap frame, PointF p) {
        // Alpha is masked off so that only the RGB value is compared, and the point is truncated
        // to whole pixels.
        return frame.getPixel((int) p.x, (int) p.y) & 0xFFFFFF;
    }

    @Test
    public void openingASlotFillsTheModelsAndTheRendererDrawsAFrame() {
        // A building row is written into slot 0 before opening, so the loaded model must rebuild
        // that building from storage.
        TipBaseBean house = rows(0).get(55);
        house.setBuildingId(0);
        house.setStatus(1);
        house.setOccupyObjX(5);
        house.setOccupyObjY(5);
        HakoniwaFacade.requestExecute(2008, new ArrayList<Object>(Arrays.asList(app, Collections.singletonList(house))));

        open(0);
        assertNotNull(tile(9, 9).getBaseBitmap());
        assertEquals(1, IsometricFieldBuildingModel.getInstance().getSize());
        assertEquals(5, building(5, 5).getX());
        // The category lists hold 2 ground items and 5 building items; their tabs show 3 and 6
        // buttons because DELETE is added in front.
        assertEquals(2, MenuItemModel.getInstance().getList(0).size());
        assertEquals(5, MenuItemModel.getInstance().getList(2).size());

        HakoniwaFieldViewModel model = HakoniwaFieldViewModel.getInstance();
        OneFrameView frameView = new OneFrameView(game, model.getScreenWidth(), model.getScreenHeight());
        // run is called directly, not on a thread, and returns after the single frame.
        new HakoniwaFieldViewRenderer(frameView, game).run();
        Bitmap frame = frameView.frame;
        assertEquals(0x81D4FA, frame.getPixel(0, 0) & 0xFFFFFF);
        assertEquals(0x7CB342, pixel(frame, screenOf(2, 2)));
        assertEquals(0xE53935, pixel(frame, screenOf(5, 5)));
        PointF belowField = model.getScreenPoint(new PointF(model.getField().width() * 0.34f, model.getField().bottom - 10));
        assertEquals(0x795548, pixel(frame, belowField));
    }
    @Test
    public void inViewModeADragScrollsAndAPinchZoomsTheCamera() {
        open(0);
        HakoniwaFieldViewModel model = HakoniwaFieldViewModel.getInstance();
        RectF before = new RectF(model.getCamera());
        // The finger moves by (-100, -20) in total, so the camera shifts by (+100, +20).
        drag(new PointF(200, 200), new PointF(150, 190), new PointF(100, 180));
        assertEquals(before.left + 100, model.getCamera().left, 1);
        assertEquals(before.top + 20, model.getCamera().top, 1);

        float width = model.getCamera().width();
        pinch(180, 300);
        assertTrue(model.getTotalScaleFactor() > 1.2f);
        // Zooming narrows the camera by the total factor; for example, a factor of 1.5 turns a
        // 320-wide camera into one about 213 wide.
        assertEquals(width / model.getTotalScaleFactor(), model.getCamera().width(), 1);

        // In edit mode with a building selected, off-screen drags and pinches leave the camera
        // exactly as it was.
        model.setMode(1);
        SelectObjectModel.getInstance().setSelectedItem(MenuItemModel.getInstance().getList(2).get(0));
        RectF still = new RectF(model.getCamera());
        drag(new PointF(-500, -500), new PointF(-450, -500), new PointF(-400, -500));
        pinch(200, 300);
        assertEquals(still, model.getCamera());
    }

    @Test
    public void theCameraStaysOverTheFieldAndWithinTheZoomBounds() {
        open(0);
        HakoniwaFieldViewModel model = HakoniwaFieldViewModel.getInstance();
        for (int i = 0; i < 20; i++) {
            drag(new PointF(250, 100), new PointF(150, 100), new PointF(50, 100));
        }
        assertTrue(model.getCamera().right <= model.getField().right);
        // Vertically the camera may reach past the field by the height of the bar over it.
        for (int i = 0; i < 20; i++) {
            drag(new PointF(160, 300), new PointF(160, 280), new PointF(160, 260));
        }
        float bottomBar = game.findViewById(R.id.buttonLayout).getHeight();
        assertTrue(model.getCamera().bottom > model.getField().bottom);
        assertTrue(model.getCamera().bottom <= model.getField().bottom + bottomBar);
        for (int i = 0; i < 40; i++) {
            drag(new PointF(160, 200), new PointF(160, 220), new PointF(160, 240));
        }
        float topBar = game.findViewById(R.id.titleLayout).getHeight();
        assertTrue(model.getCamera().top < model.getField().top);
        assertTrue(model.getCamera().top >= model.getField().top - topBar);
        for (int i = 0; i < 20; i++) {
            pinch(180, 300);
        }
        // Each bound allows for one pinch of overshoot, about 1.7 up or 0.6 down, since a pinch's
        // last step may start inside the zoom range and end past it.
        assertTrue(model.getTotalScaleFactor() > 2.5f && model.getTotalScaleFactor() < 3.0f * 1.7f);
        for (int i = 0; i < 40; i++) {
            pinch(300, 180);
        }
        assertTrue(model.getTotalScaleFactor() < 0.6f && model.getTotalScaleFactor() > 0.5f * 0.6f);
        assertTrue(model.getCamera().left >= model.getField().left && model.getCamera().right <= model.getField().right);
    }

    @Test
    public void pastTheHighestZoomTheTileUnderTheMiddleIsStillDrawn() {
        open(0);
        HakoniwaFieldViewModel model = HakoniwaFieldViewModel.getInstance();
        // The second pinch's last step starts below 3.0 and ends near 3.43, narrower than a tile.
        pinch(100, 400);
        pinch(100, 300);
        assertTrue(model.getCamera().width() < VectorOperation.VIX.x * 2);
        // The field point under the middle of the screen is turned into tile coordinates, and that
        // tile's centre must show the ground colour in the rendered frame.
        PointF middle = model.getFieldPoint(new PointF(model.getScreenWidth() / 2f, model.getScreenHeight() / 2f));
        PointF under = VectorOperation.getIsometricPoint(middle);

        OneFrameView frameView = new OneFrameView(game, model.getScreenWidth(), model.getScreenHeight());
        new HakoniwaFieldViewRenderer(frameView, game).run();
        assertEquals(0x7CB342, pixel(frameView.frame, screenOf((int) under.x, (int) under.y)));
    }

    @Test
    public void tabsShowTheirItemsAndItemsSetTheModes() {
        open(0);
        HakoniwaFieldViewModel model = HakoniwaFieldViewModel.getInstance();
        View itemLayout = game.findViewById(R.id.itemLayout);
        View selected = game.findViewById(R.id.selectedItemArea);
        View changeMode = game.findViewById(R.id.changeModeButton);
        int[] tabs = {R.id.baseButton, R.id.creatureButton, R.id.buildingButton, R.id.plantButton};
        // Each count is the category list plus the DELETE button.
        int[] sizes = {3, 2, 6, 2};
        for (int i = 0; i < 4; i++) {
            List<MenuImageButton> buttons = tab(tabs[i]);
            assertEquals(sizes[i], buttons.size());
            assertNull(buttons.get(0).getTipSelectBean());
            assertEquals(View.VISIBLE, itemLayout.getVisibility());
        }
        assertEquals(View.VISIBLE, changeMode.getVisibility());

        choose(R.id.creatureButton, "犬");
        assertEquals(1, model.getMode());
        assertEquals("犬", SelectObjectModel.getInstance().getSelectedItem().getDispName());
        assertEquals(View.VISIBLE, selected.getVisibility());
        assertEquals(View.INVISIBLE, itemLayout.getVisibility());

        choose(R.id.plantButton, "DELETE");
        assertEquals(2, model.getMode());

        changeMode.performClick();
        assertEquals(0, model.getMode());
        assertEquals(View.INVISIBLE, itemLayout.getVisibility());
        assertEquals(View.INVISIBLE, selected.getVisibility());
        assertEquals(View.INVISIBLE, changeMode.getVisibility());
    }

    @Test
    public void groundIsLaidByTapAndDragUnlessTheBuildingForbidsIt() {
        open(0);
        choose(R.id.buildingButton, "家");
        // A house now stands on (6, 6), so laying water there later leaves ground id 0.
        tap(6, 6);
        choose(R.id.baseButton, "水辺");
        tap(3, 3);
        assertEquals(1, tile(3, 3).getBaseId());
        tap(6, 6);
        assertEquals(0, tile(6, 6).getBaseId());
        // Only the two moved-to tiles are asserted, since the down point of a drag is not itself
        // placed on.
        drag(screenOf(0, 8), screenOf(1, 8), screenOf(2, 8));
        assertEquals(1, tile(1, 8).getBaseId());
        assertEquals(1, tile(2, 8).getBaseId());
        // The change is already in the stored rows while the activity is still open.
        assertEquals(1, rows(0).get(28).getBaseId());
    }

    @Test
    public void aTapBuildsOverTheFootprintWhereFreeAndAllowed() {
        open(0);
        choose(R.id.buildingButton, "ビル");
        tap(6, 6);
        // The building anchored at (6, 6) also covers (5, 5), so that tile is in use and names 6
        // as its anchor's x.
        assertEquals(1, tile(5, 5).getStatus());
        assertEquals(6, tile(5, 5).getOccupyObjX());
        // The 2x2 footprint reaches toward lower coordinates, so (0, 0) would need tile (-1, -1)
        // and (7, 7) would overlap the building at (6, 6); neither is built.
        tap(0, 0);
        tap(7, 7);
        assertNull(building(0, 0));
        assertNull(building(7, 7));
        choose(R.id.buildingButton, "舟");
        tap(2, 2);
        assertNull(building(2, 2));
        choose(R.id.buildingButton, "家");
        // Dragging with the house selected adds nothing, so the count stays at the one building.
        drag(screenOf(1, 1), screenOf(2, 1), screenOf(3, 1));
        assertEquals(1, IsometricFieldBuildingModel.getInstance().getSize());
        assertEquals(6, rows(0).get(55).getOccupyObjX());
    }

    @Test
    public void aFloatBridgeChecksOnlyItsEndsAndRoadsAreLaidByDrag() {
        open(0);
        choose(R.id.baseButton, "水辺");
        tap(3, 2);
        tap(5, 3);
        choose(R.id.buildingButton, "橋");
        tap(4, 2);
        tap(5, 3);
        assertNotNull(building(4, 2));
        assertNull(building(5, 3));
        choose(R.id.buildingButton, "道");
        // With the road selected, each moved-to point gets a road, unlike the house drag in the
        // previous test.
        drag(screenOf(1, 7), screenOf(2, 7), screenOf(3, 7));
        assertNotNull(building(2, 7));
        assertNotNull(building(3, 7));
    }

    @Test
    public void drawPrioritiesPutNearerBuildingsInFront() {
        open(0);
        choose(R.id.buildingButton, "家");
        tap(2, 2);
        tap(3, 3);
        tap(1, 1);
        // Priorities follow position, not placement order: the house placed last at (1, 1) still
        // ranks 0, and the index lookup returns the building at rank 2.
        assertEquals(0, building(1, 1).getDrawPriority());
        assertEquals(1, building(2, 2).getDrawPriority());
        assertEquals(2, building(3, 3).getDrawPriority());
        assertEquals(building(3, 3), IsometricFieldBuildingModel.getInstance().getTipBuilding(2));
    }

    @Test
    public void aTapInDeleteModeDemolishesTheCoveringBuilding() {
        open(0);
        choose(R.id.buildingButton, "ビル");
        tap(6, 6);
        choose(R.id.buildingButton, "DELETE");
        // Tapping any covered tile, not just the anchor, removes the whole building and frees all
        // four tiles.
        tap(5, 5);
        assertEquals(0, IsometricFieldBuildingModel.getInstance().getSize());
        for (int[] xy : new int[][] {{5, 5}, {6, 5}, {5, 6}, {6, 6}}) {
            assertEquals(0, tile(xy[0], xy[1]).getStatus());
            assertEquals(-1, tile(xy[0], xy[1]).getOccupyObjX());
        }
        assertEquals(-1, rows(0).get(66).getBuildingId());
    }

    @Test
    public void changesAreSavedToTheSlotWithItsTimeAndReopen() {
        // Slot 1 is used so that slot 0's preferences and rows can show they were left alone.
        open(1);
        choose(R.id.creatureButton, "犬");
        tap(4, 6);
        close();

        String saved = app.getSharedPreferences("HakoniwaPref_1", 0).getString("lastSaveDateTime", null);
        assertNotNull(saved);
        assertNull(app.getSharedPreferences("HakoniwaPref_0", 0).getString("lastSaveDateTime", null));
        SelectARsSaveDataActivity slots = Robolectric.buildActivity(SelectARsSaveDataActivity.class).setup().get();
        assertEquals(saved, ((TextView) slots.findViewById(R.id.saves_date2)).getText().toString());
        assertEquals(-1, rows(0).get(46).getBuildingId());

        // Reopening reloads the building from slot 1's stored rows.
        open(1);
        assertEquals(4, building(4, 6).getBuildingId());
    }

    @Test
    public void leavingClearsTheFieldSoTheOtherSlotOpensItsOwnGarden() {
        open(1);
        choose(R.id.plantButton, "木");
        tap(2, 2);
        close();
        // Closing empties the shared field models, which is what lets the next open load another
        // slot.
        assertNull(tile(2, 2));
        assertEquals(0, IsometricFieldBuildingModel.getInstance().getSize());

        open(0);
        assertNull(building(2, 2));
        assertEquals(-1, tile(2, 2).getBuildingId());
    }
}
