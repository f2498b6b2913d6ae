/*
 * Shows the QCAR Unity AR camera for a save's map string and lays a back button over it. onCreate
 * takes the string passed as the "savedata" extra, marks the result as OK and pushes the string to
 * the Unity object "ImageTarget"; returnFile pushes it again. While no camera view has been
 * recorded, onResume starts a one-second timer. On each tick, the UI thread searches the view tree
 * for the QCARUnityPlayer and adds the back button beside it. The visibles flag is set only by
 * setVisible, and it decides whether that button shows and whether back key releases are let
 * through.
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

public class MyQCARNativeActivity extends QCARPlayerActivity
{
    /**
     * Map string from the launching activity, which StartARCameraActivity builds as JSON. It
     * becomes null when the extra is absent.
     */
    private String              savedata = "";
	UnityPlayer unityPlayer = null;
	/**
	 * Camera view found by the finder task. It is recorded only once the button is shown, and
	 * while it is null, onResume starts the search again.
	 */
	private QCARUnityPlayer mQCARView = null;
    private Timer mViewFinderTimer = null;
    /**
     * False until setVisible is called. While it is false, the back button is added invisible and
     * back key releases are consumed.
     */
    boolean visibles = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 前のアクティビィティから渡されたデータを取得
        Intent ittent = getIntent();
        savedata = ittent.getStringExtra("savedata");
        
        // The result is set up front, so the caller's onActivityResult receives RESULT_OK
        // whichever way this activity finishes.
        setResult(Activity.RESULT_OK, getIntent());
        sendFile(savedata);
        unityPlayer = new UnityPlayer(this);
    }
    
    // Unityにデータを送る。
    public void sendFile(String file) {
    	// Unity's message bridge calls the method getFile on the scene object named ImageTarget,
    	// passing the string as its argument.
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
        // A cancelled Timer cannot be scheduled again, which is why onResume builds a fresh one
        // instead of reusing this one.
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
        // The first search runs after 1 * 1000 ms and then every 1000 ms. It stops when the view
        // is recorded or when onPause cancels the timer.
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
    	if (unityPlayer!=null)
    		unityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    	if (unityPlayer!=null)
    		unityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        super.onKeyUp(keyCode, event);
    	// A back release counts as handled only when visibles is true. Every other key goes to the
    	// Unity player.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return visibles;
    	}
    	return unityPlayer.onKeyUp(keyCode, event);
    }
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Back releases are eaten while the button is hidden. Once visibles is true, they fall
        // through to the superclass like every other event.
        if(event.getAction() == KeyEvent.ACTION_UP){
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                	if (!visibles) return true;
            }
        }
        return super.dispatchKeyEvent(event);
	}
    
    
    /**
     * Timer tasks run on the timer's own thread, so run posts the view work to the UI thread, the
     * only thread allowed to change views.
     */
    class QCARViewFinderTask extends TimerTask
    {
        public void run()
        {
            runOnUiThread(new Runnable()
                          {
                              public void run()
                              {
                                  // If QCAR has not finished initializing, this tick does nothing
                                  // and the next tick tries again.
                                  if (!QCAR.isInitialized())
                                      return;

                                  if (mQCARView != null) // already found!
                                      return;

                                  View androidView = findViewById(android.R.id.content);
                                  QCARUnityPlayer qcarView = findQCARView(androidView);

                                  if (qcarView != null)
                                  {
                                      // The button goes into the camera view's parent, which must
                                      // therefore be a ViewGroup. The LinearLayout params size the
                                      // button to its content.
                                      ViewGroup qcarParentView = (ViewGroup) qcarView.getParent();
                                      LayoutInflater inflater = getLayoutInflater();
                                      View myView = inflater.inflate(R.layout.camera_backbutton, null);
                                      ImageView mBackButton = (ImageView)myView.findViewById(R.id.back_button);
	                                  mBackButton.setFocusable(true);
                                      // Tapping the button ends this activity, which returns the
                                      // RESULT_OK set in onCreate to StartARCameraActivity.
                                      mBackButton.setOnClickListener(new OnClickListener()
                                      {
                                          @Override
                                          public void onClick(View v)
                                          {
                                        	  DBG.log("clicked return button");
                                              finish();
                                          }
                                      });
                                      
                                      qcarParentView.addView(myView, new LinearLayout.LayoutParams(
                                              ViewGroup.LayoutParams.WRAP_CONTENT,
                                              ViewGroup.LayoutParams.WRAP_CONTENT));
                                      
                                      // Only a visible button records the view and so ends the
                                      // search. With visibles false, the next tick searches again.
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
         * Depth-first search: it returns the view itself if it is a QCARUnityPlayer, otherwise the
         * first match among its children in index order, or null when the tree holds none.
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
