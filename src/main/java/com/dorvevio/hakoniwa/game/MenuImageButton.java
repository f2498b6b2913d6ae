/*
 * A vertical LinearLayout that shows a square image above centred white text and keeps the
 * MenuItemBean it was built for, which getTipSelectBean returns. The image cell is VIX.x*2 px
 * square, the same as the field's tile width.
 */
package com.dorvevio.hakoniwa.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevio.hakoniwa.game.bean.MenuItemBean;
import com.dorvevio.hakoniwa.game.util.VectorOperation;

/**
 * メニューセレクトボタン表示に特化したクラス。
 * テキストと画像を縦に並べて画面に表示する。
 */
class MenuImageButton extends LinearLayout {
  private MenuItemBean tipSelectBean;
  private ImageView imageView;
  private TextView textView;

  public MenuItemBean getTipSelectBean() {
    return tipSelectBean;
  }

  MenuImageButton(Context context, MenuItemBean bean) {
    super(context);
    tipSelectBean = bean;

    imageView = new ImageView(context);
    textView = new TextView(context);
    imageView.setBackgroundColor(Color.TRANSPARENT);//バックグラウンド色設定
    imageView.setFocusableInTouchMode(false);
    // The image itself cannot take focus, in touch mode or otherwise.
    imageView.setFocusable(false);
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(Color.WHITE);

    setOrientation(LinearLayout.VERTICAL);
    // Adds 3 px of padding on every side around the image and the text.
    setPadding(3, 3, 3, 3);

    int size = VectorOperation.VIX.x * 2;
    // The image is fixed to a size by size square; the text takes the layout's default size below
    // it.
    addView(imageView, new LinearLayout.LayoutParams(size, size));
    addView(textView);
  }

  /**
   * 個別画像の表示に利用している。
   */
  public void setImageBitmap(Bitmap bitmap) {
    // Uses the bitmap as given, without resizing; the ImageView's fixed square decides how it is
    // shown.
    imageView.setImageBitmap(bitmap);
  }

  /**
   * リソースの画像をメニュー用画像のサイズにリサイズして表示する。
   * スケーリングに歪みが出る場合があるので、できる限りメニュー用画像のサイズに合わせておくようにする。
   * @param resources リソース元(Context#getResources）
   * @param resourceId リソースID
   */
  public void setImageBitmap(Resources resources, int resourceId){
    Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
    int len = VectorOperation.VIX.x * 2;
    float w = len;
    float h = len;
    if(bitmap.getWidth() > bitmap.getHeight()){//横長画像
      // Fits the longer side to len and keeps the aspect ratio: with len 64, a 200x100 bitmap
      // becomes 64x32. A square image takes the else branch and stays len by len.
      h = (bitmap.getHeight() * w)/ bitmap.getWidth();
    }else{//縦長画像
      w = (bitmap.getWidth() * h)/ bitmap.getHeight();
    }
    // The scaled width and height are truncated to ints, and filter false scales without bilinear
    // smoothing.
    bitmap = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, false);
    imageView.setImageBitmap(bitmap);
  }

  public void setText(String text) {
    textView.setText(text);
  }

}
