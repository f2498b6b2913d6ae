/*
 * Acts as a blank loading screen that turns a numbered save slot into a map string and hands it to
 * an AR camera activity. onCreate reads the slot from the "savedatanumber" extra, shows a
 * non-cancelable spinner and starts DatabaseThread. That thread loads the slot's tiles plus every
 * building and base definition through HakoniwaFacade and records each tile's image names in a
 * JSONObject. sendSaveData then opens the native or non-native camera activity with that string.
 * When the camera activity returns, onActivityResult closes this screen as well.
 */
package com.valtelor.ar_cameras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.bean.BaseDataBean;
import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartARCameraActivity extends Activity{
	
	Context context;
	Intent intent;
	Thread progressThread;
	Handler handler;
	private ProgressDialog progressDialog;
	private static String mapdata = "";
	/**
	 * Slot index taken from the intent, where -1 means no slot was given. DatabaseThread also
	 * reads this static field directly.
	 */
	static int savedfilenumber = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DBG.log("StartARCameraActivity.start");
		context = this;
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_blank);
		savedfilenumber = getIntent().getIntExtra("savedatanumber", -1);
		// Replacing the extra with -1 means any later read of this same intent sees no slot.
		if (savedfilenumber == -1) { finish(); return; }
		else getIntent().putExtra("savedatanumber", -1);
		progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // スタイル設定
        // The slot is shown one-based, so slot 0 appears as 1 in the loading message.
        progressDialog.setMessage(getString(R.string.loadingSaveData, (savedfilenumber + 1))); // メッセージ設定
        progressDialog.setCancelable(false); // キャンセル可否を設定
        progressDialog.show(); // ダイアログを表示
        
        handler = new Handler();
        progressThread = new Thread(new DatabaseThread(savedfilenumber));
        progressThread.start();
	}
	
	// データベースからデータを取得するためのスレッド。
	class DatabaseThread implements Runnable {
		int fileNumber = -1;
		
		public DatabaseThread(int savedfilenumber) {
			fileNumber = savedfilenumber;
		}
		
		@SuppressWarnings("unchecked")
		@Override
	    public void run() {
			JSONObject jsonObject = new JSONObject();
			List<Object> object = new ArrayList<Object>();
			object.add(context);
			// The field command receives a list holding the context followed by the slot number.
			object.add(savedfilenumber);
			// セーブデータのオブジェクト, 全建物, 全土台
			List<TipBaseBean> tipObjectBeanList = (List<TipBaseBean>) HakoniwaFacade.requestExecute(CommonConst.LOAD_ISOMETRIC_FIELD_COMMAND, object);
			List<BuildingDataBean> buildingDataBeanList = (List<BuildingDataBean>) HakoniwaFacade.requestExecute(CommonConst.LOAD_BUILDING_DATA_COMMAND, context);
			List<BaseDataBean> baseDataBeanList = (List<BaseDataBean>) HakoniwaFacade.requestExecute(CommonConst.LOAD_BASE_DATA_COMMAND, context);
			int num = 0;
			// Each tile at position n adds keys "fn" and "bn". For example, two tiles with base
			// files "a.png" and "c.png", where the first tile has no building and the second uses
			// "d.png", give {"f0":"a","b0":"-1","f1":"c","b1":"d"}.
			for (TipBaseBean tipObjectBean : tipObjectBeanList) {
				try{
					// getBaseId is used as a list index, so base ids must match positions in the
					// base data list.
					BaseDataBean baseDataBean = baseDataBeanList.get(tipObjectBean.getBaseId());
					jsonObject.put("f" + num, baseDataBean.getFileName().replaceAll(".png",""));
					if (tipObjectBean.getBuildingId() != CommonConst.BLANK_BUILDING_ID) {
						BuildingDataBean buildingDataBean = buildingDataBeanList.get(tipObjectBean.getBuildingId());
						jsonObject.put("b" + num, buildingDataBean.getFileName().replaceAll(".png", ""));
					} else jsonObject.put("b" + num, "-1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				++num;
			}
			mapdata = jsonObject.toString();
	        sendSaveData(mapdata);
	    }
	}
	
	// セーブデータとともにアクティビティ移動
	private void sendSaveData(String _mapdata) {
		// GINGERBREAD is API level 9. Level 9 and above gets MyQCARNativeActivity, and anything
		// lower gets MyQCARNomalActivity.
		boolean supportsNative = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

        if(supportsNative) {
			intent = new Intent(this,
					MyQCARNativeActivity.class);
		} else {
			intent = new Intent(this, MyQCARNomalActivity.class);
		}
		intent.putExtra("savedata", _mapdata);
		// Request code 0 is the code onActivityResult checks for.
		startActivityForResult(intent, 0);
		progressDialog.dismiss();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            DBG.log("RESULT_OK");
        } else {
        	DBG.log("RESULT_NG");
        }
        // This screen finishes whatever the result, so leaving the camera also leaves the loading
        // screen.
        finish();
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key release is consumed, so the user cannot leave while the save data loads.
        if(event.getAction() == KeyEvent.ACTION_UP){
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                	return true;
            }
        }
        return super.dispatchKeyEvent(event);
	}
}
