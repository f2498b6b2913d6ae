/*
 * A SurfaceView that turns gestures into camera moves and edits, and runs a
 * HakoniwaFieldViewRenderer on its own thread while the surface exists. Scrolls and pinches go to
 * the shared HakoniwaFieldViewModel. Taps and drag points go through touch, which picks a command
 * from the mode and the selected item. surfaceChanged sets the screen size and the first camera
 * before it starts the thread, and surfaceDestroyed clears the flag and joins that thread.
 */
package com.dorvevio.hakoniwa.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvevio.hakoniwa.game.command.DeleteBuildingCommand;
import com.dorvevio.hakoniwa.game.command.SetBaseCommand;
import com.dorvevio.hakoniwa.game.command.SetBuildingCommand;
import com.dorvevio.hakoniwa.game.model.SelectObjectModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;

/**
 * 箱庭フィールドを表示するビュー。
 * サーフェスの準備ができたら描画スレッドを起動し、タッチ操作をモデルとコマンドに渡す。
 */
public class HakoniwaFieldView extends SurfaceView implements SurfaceHolder.Callback {

  /**
   * Written on the UI thread and read by the render thread through threadRunnable, hence volatile.
   */
  private volatile boolean running = false;
  /**
   * Null whenever no renderer has been started, so repeated surfaceChanged calls start only one
   * thread.
   */
  private Thread renderThread;
  private GestureDetector gestureDetector;
  private ScaleGestureDetector scaleGestureDetector;

  public HakoniwaFieldView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getHolder().addCallback(this);

    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        touch(e.getX(), e.getY(), true);
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 閲覧モードではスクロール、配置モードではドラッグ中の各点に配置する
        HakoniwaFieldViewModel.getInstance().setMoveFactor(distanceX, distanceY);
        // Drag points are sent with isSingleTap false, so delete mode ignores them.
        touch(e2.getX(), e2.getY(), false);
        return true;
      }
    });
    // 連続したタップをダブルタップとして扱わず、それぞれ配置する
    gestureDetector.setOnDoubleTapListener(null);
    scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        HakoniwaFieldViewModel.getInstance().setScaleFactor(detector.getScaleFactor());
        return true;
      }
    });
  }

  /**
   * 配置モード(1)では選択アイテムを置き、削除モード(2)ではタップした建物を取り壊す。
   */
  private void touch(float x, float y, boolean isSingleTap) {
    int mode = HakoniwaFieldViewModel.getInstance().getMode();
    if (mode == CommonConst.EDIT_MODE) {
      // Edit mode expects an item to be selected. The ground category lays ground, and any other
      // category places a building.
      if (SelectObjectModel.getInstance().getSelectedItem().getCategory() == CommonConst.CATEGORY_BASE) {
        new SetBaseCommand(getContext(), x, y).execute();
      } else {
        new SetBuildingCommand(getContext(), isSingleTap, x, y).execute();
      }
    } else if (mode == CommonConst.DELETE_MODE && isSingleTap) {
      new DeleteBuildingCommand(getContext(), x, y).execute();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The scale detector sees every event, but the gesture detector is skipped mid-pinch so that
    // two-finger moves neither scroll nor place.
    scaleGestureDetector.onTouchEvent(event);
    if (!scaleGestureDetector.isInProgress()) {
      gestureDetector.onTouchEvent(event);
    }
    return true;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    HakoniwaFieldViewModel viewModel = HakoniwaFieldViewModel.getInstance();
    viewModel.setScreenWidth(width);
    viewModel.setScreenHeight(height);
    // Only the first surface size creates a camera; later changes keep its position and update
    // only the screen size. Example: a field centred at (500, 300) and a 320x480 surface give a
    // camera from (340, 60) to (660, 540).
    if (viewModel.getCamera() == null) {
      // 画面と同じ大きさのカメラをフィールドの中央に置く
      Rect field = viewModel.getField();
      RectF camera = new RectF(0, 0, width, height);
      camera.offset(field.centerX() - width / 2f, field.centerY() - height / 2f);
      viewModel.setCamera(camera);
    }
    if (renderThread == null) {
      running = true;
      renderThread = new Thread(new HakoniwaFieldViewRenderer(this, getContext()));
      renderThread.start();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // The flag is cleared before joining, and the thread is not interrupted, so the wait lasts
    // until the renderer returns. Nulling the field lets the next surfaceChanged start a fresh
    // thread.
    running = false;
    try {
      renderThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    renderThread = null;
  }

  public boolean threadRunnable() {
    return running;
  }

  /**
   * Drawing goes through these two methods rather than the holder, so a subclass can redirect it,
   * as the tests' one-frame view does. The holder gives null while no surface is available.
   */
  public Canvas lockCanvas() {
    return getHolder().lockCanvas();
  }

  public void unlockCanvasAndPost(Canvas canvas) {
    getHolder().unlockCanvasAndPost(canvas);
  }
}
