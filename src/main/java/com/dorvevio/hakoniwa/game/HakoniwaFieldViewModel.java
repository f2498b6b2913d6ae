/*
 * Holds the single shared camera state for the isometric field: a field rectangle sized as tile
 * size times the grid's tile counts, a camera rectangle in field coordinates, the screen size, the
 * interaction mode and the cumulative zoom. Drag and pinch input comes in through setMoveFactor
 * and setScaleFactor, which act only in VIEW_MODE and hand off to scrollView and scaleChange. Both
 * build a candidate camera and commit it only if it passes bounds checks against the field
 * stretched up by the title layout height and down by the button layout height. camera starts
 * null, so setCamera must run before any conversion, scroll, zoom or visibility test. Camera
 * access is synchronized on this instance, and the renderer locks the same object.
 */
package com.dorvevio.hakoniwa.game;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.game.util.VectorOperation;

/**
 * HakoniwaFieldViewに表示する内容のデータを保持するモデル。
 * 幾何表示に関わる座標計算などを行う。
 */
public class HakoniwaFieldViewModel {
  /**
   * Created lazily by getInstance; deleteModel drops it, so the next getInstance builds a fresh
   * model and sets the VectorOperation base point again.
   */
  private static HakoniwaFieldViewModel instance = null;

  private	int	screenWidth = 0;
  private	int	screenHeight = 0;
  /**
   * Field initializers run in textual order, so tipWidth and tipHeight must stay above field,
   * whose size is computed from them.
   */
  private	int tipWidth = VectorOperation.VIX.x*2;
  private	int tipHeight = VectorOperation.VIX.y*2;
  private int mode = CommonConst.VIEW_MODE;

  private float scaleFactor = CommonConst.SCALE_DAFAULT;
  private float totalScaleFactor = CommonConst.SCALE_DAFAULT;

  private	Rect field = new Rect(0,0,tipWidth*CommonConst.ISOMETRIC_FIELD_WIDTH,tipHeight*CommonConst.ISOMETRIC_FIELD_HEIGHT);
  private	RectF camera = null;

  /**
   * Starts as a float copy of field; scrollView and scaleChange rewrite only its top and bottom,
   * so its left and right stay the field's.
   */
  private RectF tempField = new RectF(field);

  /**
   * Kept in field units: scaleChange divides both by each applied scaleFactor, e.g. a 100 title
   * height becomes 50 after a zoom of 2.
   */
  private float titleLayoutHeight;
  private float buttonLayoutHeight;

  /**
   * Scratch points reused by isVisible to avoid allocating on every call; that method is
   * synchronized, so calls do not share them concurrently.
   */
  private PointF leftP, topP, rightP, bottomP;

  public static HakoniwaFieldViewModel getInstance(){
    if(instance == null){
      instance = new HakoniwaFieldViewModel();
    }
    return instance;
  }

  public static void deleteModel(){
    instance = null;
  }

  private HakoniwaFieldViewModel(){
    // Registers the top-centre of the field, using integer halving of its width, as the
    // VectorOperation base point before any tile-to-field conversion runs.
    VectorOperation.setScreenBasePoint(new PointF(field.width()/2,0));
    leftP = new PointF();
    topP = new PointF();
    rightP = new PointF();
    bottomP = new PointF();
  }

  public Rect getField(){return field;}

  public synchronized RectF getCamera(){
    return camera;
  }

  public synchronized void setCamera(RectF camera){
    this.camera = camera;
  }

  public void	setScreenWidth(int w)	{screenWidth = w;}
  public int	getScreenWidth()	{return screenWidth;}

  public void	setScreenHeight(int h)	{screenHeight = h;}
  public int	getScreenHeight()	{return screenHeight;}

  public int getMode() {
    return mode;
  }
  public void setMode(int m){
    mode = m;
  }

  public void setMoveFactor(float x, float y){
    // Gestures move or scale the camera only in view mode. Other modes ignore them.
    if(mode == CommonConst.VIEW_MODE){
      // The int casts truncate toward zero, so any move smaller than one pixel on an axis becomes
      // 0 on that axis.
      scrollView((int)x, (int)y);
    }
  }
  public void setScaleFactor(float factor){
    if(mode == CommonConst.VIEW_MODE){
      // scaleFactor is relative to the current zoom; scaleChange applies it and multiplies it into
      // totalScaleFactor, so the log shows the total from before this step.
      scaleFactor = factor;
      DBG.log("HakoniwaFieldViewModel: " + totalScaleFactor);

      scaleChange();
    }
  }

  public void setTitleLayoutHeight(int h){
    titleLayoutHeight = h;
  }
  public void setButtonLayoutHeight(int h){
    buttonLayoutHeight = h;
  }

  public float getTotalScaleFactor(){
    return totalScaleFactor;
  }
  public void setTotalScaleFactor(float factor){
    totalScaleFactor = factor;
  }

  /**
   * スレッドセーフ
   * スクリーン座標とフィールド座標を変換する。
   * カメラの幅・高さとスクリーンの幅・高さの比を考慮する。
   * カメラの上下左右の差分を座標に加えることで、データの位置調整を行う。
   */
  public synchronized PointF getFieldPoint(PointF p){
    // Works in place on p and returns it. With camera.left 200, camera.width() 500 and screenWidth
    // 1000, screen x 400 becomes 400*500/1000+200 = 400. The screen sizes must be set to non-zero
    // values first.
    p.x = p.x*camera.width()/screenWidth + camera.left;
    p.y = p.y*camera.height()/screenHeight + camera.top;
    return p;
  }

  /**
   * スレッドセーフ
   * フィールド座標とスクリーン座標を変換する。
   * カメラの幅・高さとスクリーンの幅・高さの比を考慮する。
   * カメラの上下左右の差分を座標から引くことで、データの位置調整を行う。
   */
  public synchronized PointF getScreenPoint(PointF p){
    // Inverse of getFieldPoint, also in place: field x 400 gives (400-200)*(1000/500) = 400.
    // camera.width() is a float, so the ratio is not truncated.
    p.x = (p.x - camera.left)*(screenWidth/camera.width());
    p.y = (p.y - camera.top)*(screenHeight/camera.height());
    return p;
  }

  /**
   * x and y are grid cell indices. The cell's four corners go through
   * VectorOperation.getFieldPoint, and the test checks the four corners of their bounding box plus
   * its centre against the live camera.
   */
  public synchronized boolean isVisible(int x, int y){
    //カメラ座標に含まれるかを4つの座標(画面で見た上下左右の4つの角)で判定する
    topP.x = x;                                   topP.y = y;
    // The result of getFieldPoint is stored back, so the scratch fields hold whatever object that
    // call returns.
    topP = VectorOperation.getFieldPoint(topP);
    rightP.x = x+1;                               rightP.y = y;
    rightP = VectorOperation.getFieldPoint(rightP);
    leftP.x = x;                                  leftP.y = y+1;
    leftP = VectorOperation.getFieldPoint(leftP);
    bottomP.x = x+1;                              bottomP.y = y+1;
    bottomP = VectorOperation.getFieldPoint(bottomP);

    // Pairs leftP.x and rightP.x with topP.y and bottomP.y to form the cell's axis-aligned
    // bounding box; the fifth check is that box's centre.
    return camera.contains(leftP.x, topP.y) || camera.contains(leftP.x, bottomP.y)
            || camera.contains(rightP.x, topP.y) || camera.contains(rightP.x, bottomP.y)
            || camera.contains((leftP.x+rightP.x)/2, (topP.y+bottomP.y)/2);
  }
  public synchronized void scrollView(int x, int y){
    //スケール向上時にスクロールスピードが速くなるから
    x = (int) Math.floor(x / totalScaleFactor);
    // Math.floor rounds toward negative infinity: with totalScaleFactor 2, a drag of 3 becomes 1
    // but a drag of -3 becomes -2.
    y = (int) Math.floor(y / totalScaleFactor);

    //次カメラの座標を算出
    float nLeft = camera.left + x;
    // A scroll moves all four edges by the same amount, so the camera size never changes here.
    float nTop = camera.top + y;
    float nRight = camera.right + x;
    float nBottom = camera.bottom + y;

    //テンポラリフィールドにタイトル・ボタンレイアウトの高さを加算
    tempField.top = field.top - titleLayoutHeight;
    tempField.bottom = field.bottom + buttonLayoutHeight;

    // Chooses the rule by where the current camera is. The int casts truncate its edges before the
    // test.
    if(!tempField.contains((int)camera.left, (int)camera.top, (int)camera.right, (int)camera.bottom)) {
      //カメラがテンポラリフィールドに収まっていない場合
      if(!(nLeft < field.left)
              && !(nRight > field.right)
              && !(nTop > field.top - titleLayoutHeight)
              && !(nBottom < field.bottom + buttonLayoutHeight)) {
        camera.left = nLeft;
        camera.top = nTop;
        camera.right = nRight;
        camera.bottom = nBottom;
        // Stores the same object again; the lock is already held, and Java locks are reentrant.
        setCamera(camera);
      }
    }else{
      //カメラがテンポラリフィールドに収まっている場合、はみ出さない範囲でのみ移動する
      if(!(nLeft < field.left)
              && !(nRight > field.right)
              && !(nTop < field.top - titleLayoutHeight)
              && !(nBottom > field.bottom + buttonLayoutHeight)) {
        camera.left = nLeft;
        camera.top = nTop;
        camera.right = nRight;
        camera.bottom = nBottom;
        setCamera(camera);
      }
    }
  }

  public synchronized void scaleChange(){
    // Past SCALE_MAX only zoom-outs (factor below 1) pass, and below SCALE_MIN only zoom-ins. The
    // check uses the total before this step, so one step can overshoot, e.g. max 3, total 2.9,
    // factor 1.5 gives 4.35.
    if((totalScaleFactor > CommonConst.SCALE_MAX && scaleFactor > 1.0f) || (totalScaleFactor < CommonConst.SCALE_MIN && scaleFactor < 1.0f)){
      return;
    }
    float nLeft,nRight,nTop,nBottom;
    // Scales the camera about its centre. A camera 0..800 wide (centre 400) with factor 2 becomes
    // 200..600, so a factor above 1 zooms in.
    nLeft = camera.centerX()  + (camera.left  - camera.centerX())/scaleFactor;
    nRight = camera.centerX() + (camera.right - camera.centerX())/scaleFactor;
    nTop = camera.centerY()   + (camera.top   - camera.centerY())/scaleFactor;
    nBottom = camera.centerY()+ (camera.bottom- camera.centerY())/scaleFactor;

    float nTitleLayoutHeight = titleLayoutHeight / scaleFactor;
    float nButtonLayoutHeight = buttonLayoutHeight / scaleFactor;


    tempField.top = field.top - nTitleLayoutHeight;
    tempField.bottom = field.bottom + nButtonLayoutHeight;
    // Camera is inside the stretched field: the new rectangle is shifted back inside. If it is
    // wider than the field, the zoom is abandoned by returning before the commit, leaving camera,
    // heights and total unchanged. Vertical overflow is shifted but never aborts. Example: nLeft
    // -30 shifts both sides right by 30.
    if(tempField.contains((int)camera.left, (int)camera.top, (int)camera.right, (int)camera.bottom)){
      if(nLeft < field.left){
        float dif = field.left - nLeft;
        nLeft = field.left;
        nRight += dif;
        if(nRight > field.right){
          return;
        }
      }
      if(nTop < field.top - nTitleLayoutHeight){
        float dif = (field.top - nTitleLayoutHeight) - nTop;
        nTop = field.top - nTitleLayoutHeight;
        nBottom += dif;
      }

      if(nRight > field.right){
        float dif = field.right - nRight;
        nRight = field.right;
        nLeft += dif;
        if(nLeft < field.left){
          return;
        }
      }
      if(nBottom > field.bottom + nButtonLayoutHeight){
        float dif = (field.bottom + nButtonLayoutHeight) - nBottom;
        nBottom = field.bottom + nButtonLayoutHeight;
        nTop += dif;
      }
    }else{
      // Camera is not inside: horizontal handling matches the other branch, but vertically the
      // edges are pushed outward. A top below the stretched top is raised to it, and a bottom
      // above the stretched bottom is lowered to it, so the camera keeps covering the field
      // vertically.
      if(nLeft < field.left){
        float dif = field.left - nLeft;
        nLeft = field.left;
        nRight += dif;
        if(nRight > field.right){
          return;
        }
      }
      if(nTop > field.top  - nTitleLayoutHeight){
        float dif = (field.top - nTitleLayoutHeight) - nTop;
        nTop = field.top - nTitleLayoutHeight;
        nBottom += dif;
      }

      if(nRight > field.right){
        float dif = field.right - nRight;
        nRight = field.right;
        nLeft += dif;
        if(nLeft < field.left){
          return;
        }
      }
      if(nBottom < field.bottom + nButtonLayoutHeight){
        float dif = (field.bottom + nButtonLayoutHeight) - nBottom;
        nBottom = field.bottom + nButtonLayoutHeight;
        nTop += dif;
      }
    }

    // Reached only when no return fired. Camera, layout heights and total are updated together so
    // they stay consistent; totals compound, e.g. 1.0 then 1.2 then 1.2 gives 1.44.
    camera.left = nLeft;
    camera.top = nTop;
    camera.right = nRight;
    camera.bottom = nBottom;
    setCamera(camera);

    titleLayoutHeight = nTitleLayoutHeight;
    buttonLayoutHeight = nButtonLayoutHeight;
    totalScaleFactor *= scaleFactor;
  }
}
