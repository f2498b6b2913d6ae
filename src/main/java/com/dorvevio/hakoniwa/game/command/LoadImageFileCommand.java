/*
 * Reads every file in the TIPS_PATH asset folder, decodes each one into a Bitmap and registers it
 * in the shared BitmapImagesModel. The key is the bare file name, which is what other commands
 * pass to getImage. A non-empty model makes execute return at once, so images load only once per
 * model. A read failure is logged and rethrown as a RuntimeException that carries the IOException
 * as its cause.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.game.model.BitmapImagesModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * イメージ読み込みコマンド
 * 
 */
public class LoadImageFileCommand implements ICommand {
  // データメンバ
  private AssetManager assetManager;
  private BitmapImagesModel model;

  // 公開メソッド
  /**
   * コンストラクタ
   * 
   * @param assetManager
   */
  public LoadImageFileCommand(AssetManager assetManager) {
    this.assetManager = assetManager;
    this.model = BitmapImagesModel.getInstance();
  }

  /**
   * コマンド実行
   * 
   * assetsから画像データを読み込み、ビットマップに変換してBitmapImagesModelに登録する。
   */
  public Object execute() {

    if (!this.model.isEmpty()) {
      // モデルが空でない場合は処理しない
      return null;
    }

    InputStream stream = null;

    try {
      // assets内の画像フォルダにあるすべてのファイル名を取得
      String[] files = this.assetManager.list(CommonConst.TIPS_PATH);

      for (int i = 0; i < files.length; i++) {
        // 画像ファイルを読み込む
        stream = this.assetManager.open(CommonConst.TIPS_PATH + "/" + files[i],
            AssetManager.ACCESS_BUFFER);
        BufferedInputStream bufStream = new BufferedInputStream(stream);

        // ファイルからビットマップへ変換
        Bitmap bitmap = BitmapFactory.decodeStream(bufStream);

        // ビットマップを登録
        this.model.putImage(files[i], bitmap);
        stream.close();
      }
    } catch (IOException e) {
      DBG.log("LoadImageFileCommand: ファイルが読めませんでした。");
      throw new RuntimeException("LoadImageFileCommand: ファイルが読めませんでした。", e);
    } finally {
      // Closes the most recently opened stream again, which covers an exception thrown before its
      // close in the loop; a failure here is only logged.
      try {
        if (stream != null) {
          stream.close();
        }
      } catch (IOException e) {
        DBG.log("LoadImageFileCommand: ファイルが閉じられませんでした。");
      }
    }

    return null;
  }
}
