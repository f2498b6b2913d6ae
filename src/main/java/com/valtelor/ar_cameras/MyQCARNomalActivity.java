/*
 * Plays the same role as MyQCARNativeActivity and is started by StartARCameraActivity on SDK
 * levels below Gingerbread. It takes the "savedata" string, reports RESULT_OK, sends the string to
 * Unity's ImageTarget object, and polls once a second for the QCARUnityPlayer view so it can place
 * a back button next to it. The visibles flag, set by setVisible, controls both that button's
 * visibility and what onKeyUp reports for the back key. This class has no dispatchKeyEvent
 * override, so back releases reach onKeyUp without first being filtered.
 */
package com.valtelor.ar_cameras;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;
import com.qualcomm.QCAR.QCAR;
import com.qualcomm.QCARUnityPlayer.QCARPlayerActivity;
import com.qualcomm.QCARUnityPlayer.QCARUnityPlayer;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class MyQCARNomalActivity extends QCARPlayerActivity
{
    /**
     * Map string handed over by StartARCameraActivity. It is null if the launching intent lacked
     * the extra.
     */
    private String              savedata = "";
	UnityPlayer unityPlayer = null;
	/**
	 * Stays null until a visible back button has been placed. onResume uses that null to decide
	 * whether to restart polling.
	 */
	private QCARUnityPlayer mQCARView = null;
    private Timer mViewFinderTimer = null;
    /**
     * Stays false until setVisible runs. It gates the button's visibility and the back key result.
     */
    boolean visibles = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 前のアクティビィティから渡されたデータを取得
        Intent ittent = getIntent();
        savedata = ittent.getStringExtra("savedata");
        
        // Setting the result right away means every way of finishing this activity reports
        // RESULT_OK to the caller.
        setResult(Activity.RESULT_OK, getIntent());
        sendFile(savedata);
        unityPlayer = new UnityPlayer(this);
    }
    
    // Unityにデータを送る。
    public void sendFile(String file) {
    	// Unity's static bridge invokes getFile on the scene object "ImageTarget" with the map
    	// string.
    	UnityPlayer.UnitySendMessage("ImageTarget", "getFile", file);
    }
    
    // Unityに再びデータを送る。
    public void returnFile() {
    	sendFile(savedata);
    }
    
    // 戻るボタンを表示するよう設定
    public void setVisible() {
    	visibles = true;
        DBG.log("TRUE");
    }

    protected void onPause()
    {
        super.onPause();
        // A cancelled Timer cannot take new tasks, so onResume creates a new Timer each time it
        // restarts polling.
        if (mViewFinderTimer!=null)
        	mViewFinderTimer.cancel();
        if (unityPlayer!=null)
        {
        	unityPlayer.pause();
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (unityPlayer!=null)
        	unityPlayer.quit();
    }

    protected void onResume()
    {
        super.onResume();
        // Polling starts one second after resume and repeats every second while no view has been
        // recorded.
        if (mQCARView == null)
        {
            mViewFinderTimer = new Timer();
            mViewFinderTimer.scheduleAtFixedRate(new QCARViewFinderTask(), 1 * 1000, 1 * 1000);
        }

    	if (unityPlayer!=null)
    		unityPlayer.resume();
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    	unityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    	unityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        super.onKeyUp(keyCode, event);
    	// For the back key, the return value follows visibles. Other keys are handed to the Unity
    	// player.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return visibles;
    	}
    	return unityPlayer.onKeyUp(keyCode, event);
    }
    
    /**
     * Posts each tick to the UI thread, because the task itself runs on the Timer's background
     * thread.
     */
    class QCARViewFinderTask extends TimerTask
    {
        public void run()
        {
            runOnUiThread(new Runnable()
                          {
                              public void run()
                              {
                                  // This tick is skipped until QCAR reports it is initialized.
                                  if (!QCAR.isInitialized())
                                      return;

                                  if (mQCARView != null) // already found!
                                      return;

                                  View androidView = findViewById(android.R.id.content);
                                  QCARUnityPlayer qcarView = findQCARView(androidView);

                                  if (qcarView != null)
                                  {
                                      // The inflated button layout is attached as a sibling of the
                                      // camera view, wrapped to its content size.
                                      ViewGroup qcarParentView = (ViewGroup) qcarView.getParent();
                                      LayoutInflater inflater = getLayoutInflater();
                                      View myView = inflater.inflate(R.layout.camera_backbutton, null);
                                      ImageView mBackButton = (ImageView)myView.findViewById(R.id.back_button);
	                                  mBackButton.setFocusable(true);
                                      mBackButton.setOnClickListener(new OnClickListener()
                                      {
                                          @Override
                                          public void onClick(View v)
                                          {
                                        	  DBG.log("clicked return button");
                                              // Closing through the button delivers the earlier
                                              // RESULT_OK to StartARCameraActivity.
                                              finish();
                                          }
                                      });
                                      
                                      qcarParentView.addView(myView, new LinearLayout.LayoutParams(
                                              ViewGroup.LayoutParams.WRAP_CONTENT,
                                              ViewGroup.LayoutParams.WRAP_CONTENT));
                                      
                                      // The view is remembered only when the button is made
                                      // visible. An invisible placement leaves mQCARView null, so
                                      // polling continues.
                                      if (visibles) {
                                    	  myView.setVisibility(View.VISIBLE);
                                    	  mQCARView = qcarView;
                                      } else {
                                    	  myView.setVisibility(View.INVISIBLE);
                                      }
                                  }
                              }
                          }
                          );
        }

        /**
         * Walks the tree recursively and returns the first QCARUnityPlayer found, itself or a
         * descendant in child order, or null.
         */
        private QCARUnityPlayer findQCARView(View view)
        {
            if (view instanceof QCARUnityPlayer)
                return (QCARUnityPlayer) view;
            else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    QCARUnityPlayer found = findQCARView(vg.getChildAt(i));
                    if (found != null)
                        return found;
                }
            }
            return null;
        }
    }
}
