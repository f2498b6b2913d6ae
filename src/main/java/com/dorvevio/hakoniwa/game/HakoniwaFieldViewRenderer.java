/*
 * Render loop for the field surface, run on its own thread while the view's threadRunnable reports
 * true. Each pass locks a canvas and stretches the background over it. It then copies the camera
 * from the view model, under that model's lock, into viewArea, draws the field's pedestal image,
 * every base tile and every building, and posts the canvas. Grid positions go through
 * VectorOperation.getFieldPoint into field coordinates and then through calc into pixels against
 * the copied camera. Cell visibility comes from the view model's isVisible, which reads the live
 * camera. The singleton models are shared with the rest of the game, and the constructor needs the
 * camera already set.
 */
package com.dorvevio.hakoniwa.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.bean.TipBuildingBean;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBaseModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBuildingModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.game.util.VectorOperation;

/**
 * 画面表示を担当
 */
public class HakoniwaFieldViewRenderer implements Runnable {
  private HakoniwaFieldView	view;
  private HakoniwaFieldViewModel viewModel;
  private IsometricFieldBaseModel baseModel;
  private IsometricFieldBuildingModel buildingModel;
  private Context context;

  /**
   * Per-frame copy of the camera, so every draw call in one frame maps with the same rectangle;
   * fieldRect is copied once at construction.
   */
  private RectF viewArea;
  private Rect fieldRect;

  /**
   * Scratch rectangles and points reused across frames and draw methods to avoid per-frame
   * allocation; each method overwrites them before use.
   */
  private Rect tipRect;
  private Rect bitmapRect;
  private Rect screenRect;
  private Rect baseRect;
  private PointF leftP, topP, rightP, bottomP;

  private Bitmap backGround;
  private Bitmap baseGround;
  /**
   * txPaint draws the fps text; fgPaint draws buildings semi-transparently at alpha 100 of 255.
   */
  private Paint txPaint, fgPaint;

  /**
   * fps is recomputed in drawText from frameCount frames counted since baseTime.
   */
  private float fps;
  private long baseTime;
  private int frameCount;

  public HakoniwaFieldViewRenderer(HakoniwaFieldView v, Context c){
    view	= v;
    context = c;
    viewModel = HakoniwaFieldViewModel.getInstance();
    baseModel = IsometricFieldBaseModel.getInstance();
    buildingModel = IsometricFieldBuildingModel.getInstance();

    // Copies the camera instead of keeping the reference; run refreshes the copy each frame.
    viewArea = new RectF(viewModel.getCamera());
    fieldRect = new Rect(viewModel.getField());

    tipRect = new Rect();
    bitmapRect = new Rect();
    screenRect = new Rect();
    baseRect = new Rect();
    leftP = new PointF();
    topP = new PointF();
    rightP = new PointF();
    bottomP = new PointF();

    baseTime = System.currentTimeMillis();
    txPaint = new Paint();
    txPaint.setColor(Color.BLACK );
    txPaint.setAntiAlias(true);
    txPaint.setTextSize(18f);

    // Both bitmaps are decoded once here and reused every frame.
    backGround = BitmapFactory.decodeResource(context.getResources(), R.drawable.haikei_01);
    baseGround = BitmapFactory.decodeResource(context.getResources(), R.drawable.hakoniwadodai);
    fgPaint = new Paint();
    fgPaint.setStyle(Paint.Style.FILL);
    fgPaint.setAlpha(100);
    fgPaint.setAntiAlias(true);
  }

  public void	run(){
    Canvas canvas = null;
    while(view.threadRunnable()){
      try{
        // Canvas取得
        canvas = view.lockCanvas();
        // With no canvas the loop tries again at once, with no wait, until threadRunnable turns
        // false.
        if(canvas ==	null){
          //Canvasが取得できなければ再度ループ処理をする。
          DBG.log("HakoniwaFieldViewRenderer: CanvasがNullです");
          continue;
        }
        // Sized to the canvas each frame, so the background stretches to whatever the surface size
        // is.
        screenRect.left = 0; screenRect.top = 0;
        screenRect.right = canvas.getWidth(); screenRect.bottom = canvas.getHeight();

        //背景描画
        drawBackground(canvas);
        //カメラ座標の取得 (under the view model's lock, so a scroll or zoom cannot change it midway)
        synchronized (viewModel) {
        viewArea.left = viewModel.getCamera().left;     viewArea.top = viewModel.getCamera().top;
        viewArea.right = viewModel.getCamera().right;   viewArea.bottom = viewModel.getCamera().bottom;
        }

        //フィールド背面描画
        drawBaseground(canvas);
        //フィールド下部のbase画像描画
        drawBase(canvas);
        //建物描画
        drawBuilding(canvas);

        //canvasをsurfaceにrenderする
        view.unlockCanvasAndPost(canvas);

      }catch(Exception e){
        // The canvas is posted before the failure is rethrown wrapped, and the exception leaves
        // run, ending the render thread.
        view.unlockCanvasAndPost(canvas);
        throw new RuntimeException("HakoniwaFieldViewRenderer: 描画スレッドに異常が発生しました",e);
      }
    }
  }

  /**
   * Same mapping as the view model's getScreenPoint, but against the per-frame copy instead of the
   * live camera. It works in place on p.
   */
  private PointF calc(RectF viewArea, PointF p){
    p.x = (p.x - viewArea.left)*(viewModel.getScreenWidth()/viewArea.width());
    p.y = (p.y - viewArea.top)*(viewModel.getScreenHeight()/viewArea.height());
    return p;
  }
  /**
   * Visits every grid cell; cells with no bean are skipped, but a bean with no bitmap stops
   * rendering with an exception.
   */
  private void drawBase(Canvas canvas){
    for(int i=0;i<CommonConst.ISOMETRIC_FIELD_WIDTH;i++){
      for (int j=0;j<CommonConst.ISOMETRIC_FIELD_HEIGHT;j++) {
        //静的ベース生成(タイル状)
        TipBaseBean t = baseModel.getRawTipBase(i,j);
        if(t != null) {
          Bitmap bitmap = t.getBaseBitmap();
          if(bitmap == null){
            //描画用のビットマップが無ければ例外とする
            throw new RuntimeException("drawBase: 描画オブジェクトがありません");
          }
          //可視判定
          if (viewModel.isVisible(i, j)) {
            // Maps the cell's four diamond corners to screen pixels.
            topP.x = i;                                   topP.y = j;
            topP = calc(viewArea, VectorOperation.getFieldPoint(topP));
            rightP.x = i+1;                               rightP.y = j;
            rightP = calc(viewArea, VectorOperation.getFieldPoint(rightP));
            leftP.x = i;                                  leftP.y = j+1;
            leftP = calc(viewArea, VectorOperation.getFieldPoint(leftP));
            bottomP.x = i+1;                              bottomP.y = j+1;
            bottomP = calc(viewArea,VectorOperation.getFieldPoint(bottomP));

            float aspect = 0;
            /* 整合性を考慮してtipRectは多めに取っているが、そのためbaseの画像サイズがtipRectのサイズと比率が異なる */
            tipRect.left = ((int) leftP.x)-2;    tipRect.top = ((int) topP.y)-2;
            tipRect.right = ((int)rightP.x)+2;  tipRect.bottom = ((int)bottomP.y)+2;
            bitmapRect.left = 0;                        bitmapRect.top = 0;
            bitmapRect.right = bitmap.getWidth();       bitmapRect.bottom = bitmap.getHeight();
            aspect = ((float) bitmapRect.height()) / ((float) bitmapRect.width()) * tipRect.width();
            tipRect.top = (int) (tipRect.bottom - aspect);
            canvas.drawBitmap(bitmap,bitmapRect,tipRect,null);
          }
        }
      }
    }
  }
  private void drawBuilding(Canvas canvas){
    // Each building covers oX by oY cells ending at its anchor (x, y), i.e. cells x-oX+1..x and
    // y-oY+1..y. It is drawn once as soon as any covered cell is visible.
    for(int k=0;k<buildingModel.getSize();k++){
      //動的になるリソースの管理(建物)
      TipBuildingBean bd = buildingModel.getTipBuilding(k);
      Bitmap bitmap = bd.getBuildingBitmap();
      int x,y;
      x = bd.getX(); y = bd.getY();
      int oX = bd.getOccupationX(), oY = bd.getOccupationY();
      int tempX = x, tempY = y;
      boolean drawedFlg = false;
      for(int i=0;i<oX;i++) {
        for (int j=0;j<oY;j++) {
          x = tempX - i;
          y = tempY - j;
          //可視判定
          if (viewModel.isVisible(x, y)) {
            x = tempX;
            y = tempY;
            // Footprint corners span x+1-oX to x+1; for x = 5 and oX = 2 that is 4 to 6, covering
            // cells 4 and 5.
            topP.x = x + 1 - oX;
            topP.y = y + 1 - oY;
            topP = calc(viewArea, VectorOperation.getFieldPoint(topP));
            rightP.x = x + 1;
            rightP.y = y + 1 - oY;
            rightP = calc(viewArea, VectorOperation.getFieldPoint(rightP));
            leftP.x = x + 1 - oX;
            leftP.y = y + 1;
            leftP = calc(viewArea, VectorOperation.getFieldPoint(leftP));
            bottomP.x = x + 1;
            bottomP.y = y + 1;
            bottomP = calc(viewArea, VectorOperation.getFieldPoint(bottomP));

            float aspect = 0;
            // Same bottom-anchored aspect fitting as the base tiles, but without padding.
            tipRect.left = (int) leftP.x;    tipRect.top = (int) topP.y;
            tipRect.right = (int) rightP.x;  tipRect.bottom = (int) bottomP.y;
            bitmapRect.left = 0;                        bitmapRect.top = 0;
            bitmapRect.right = bitmap.getWidth();       bitmapRect.bottom = bitmap.getHeight();
            aspect = ((float) bitmapRect.height()) / ((float) bitmapRect.width()) * tipRect.width();
            tipRect.top = (int) (tipRect.bottom - aspect);
            // View mode draws opaque. Edit and delete modes use fgPaint at alpha 100 of 255. Any
            // other mode draws nothing.
            if (viewModel.getMode() == CommonConst.VIEW_MODE) {
              canvas.drawBitmap(bitmap, bitmapRect, tipRect, null);
            }
            if (CommonConst.EDIT_MODE == viewModel.getMode()
                    || CommonConst.DELETE_MODE == viewModel.getMode()) {
              canvas.drawBitmap(bitmap, bitmapRect, tipRect, fgPaint);
            }
            // The break leaves the inner loop, and drawedFlg makes the outer loop stop too, so a
            // building is drawn only once.
            drawedFlg = true; break;
          }
        }
        if(drawedFlg){
          break;
        }
      }
    }
  }
  private void drawBackground(Canvas canvas){
    bitmapRect.left = 0;
    bitmapRect.top = 0;
    bitmapRect.right = backGround.getWidth();
    bitmapRect.bottom = backGround.getHeight();

    canvas.drawBitmap(backGround,bitmapRect,screenRect,null);
  }
  /**
   * Maps the whole field to pixels, moves it down by half its height, then sets the height from
   * the pedestal bitmap's aspect. A field at 0..800 by 0..400 with a 400x300 bitmap gives top 200
   * and bottom 200 + 0.75*800 = 800.
   */
  private void drawBaseground(Canvas canvas){
    topP.x = fieldRect.left;      topP.y = fieldRect.top;
    topP = calc(viewArea, topP);//左上座標をスクリーン座標に
    bottomP.x = fieldRect.right;  bottomP.y = fieldRect.bottom;
    bottomP = calc(viewArea, bottomP);//右下座標をスクリーン座標に

    baseRect.left = (int)topP.x; baseRect.top = (int)topP.y;//描画領域パラメータ
    baseRect.right = (int)bottomP.x; baseRect.bottom = (int)bottomP.y;//描画領域パラメータ

    bitmapRect.left = 0;
    bitmapRect.top = 0;
    bitmapRect.right = baseGround.getWidth();
    bitmapRect.bottom = baseGround.getHeight();

    float aspect = 0;
    // Both operands are ints, so the half height is computed in integer division; an odd height
    // loses the half pixel.
    float alawnceHeight = (baseRect.bottom - baseRect.top)/2;
    baseRect.top = (int)(baseRect.top + alawnceHeight); baseRect.bottom = (int)(baseRect.bottom + alawnceHeight);
    aspect = ((float)bitmapRect.height())/((float)bitmapRect.width())*baseRect.width();
    baseRect.bottom = (int) (baseRect.top + aspect);
    canvas.drawBitmap(baseGround,bitmapRect,baseRect,null);
  }
  /**
   * Counts frames and, once at least 1000 ms have passed, sets fps to frames per second, e.g. 45
   * frames in 1500 ms gives 30.0. The text baseline sits at textSize + 100, which is 118 px.
   */
  private void drawText(Canvas canvas){
    String msg;

    frameCount++;//フレームカウンタインクリメント

    long nowTime = System.currentTimeMillis();//現在時刻の取得

    //1秒以上の間隔を空けて実行する
    if(nowTime-baseTime >= 1000){
      //fps値の計測
      fps = (float)(1000*frameCount) / (float)(nowTime-baseTime);
      baseTime = nowTime;
      frameCount = 0;
    }

    msg = String.format("%.1f fps", fps);

    //fps値の表示
    canvas.drawText(msg, 0, 1*txPaint.getTextSize()+100, txPaint);
  }
}
