package com.valtelor.hakoniwa_ar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.command.CreateDataBaseCommand;

/**
 * 箱庭のスプラッシュ画面.
 */
public class SplashActivity extends Activity {

    // If the value of 'created' is true, Database Initialize is finished
    private volatile boolean created = false;

    /**
     * Splash start time used by the waiting loop.
     */
    private long currentTime;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState
     *            If the activity is being re-initialized after previously being
     *            shut down then this Bundle contains the data it most recently
     *            supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
     *            null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DBG.log("Activity.start");
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // Set no title bar
        setContentView(R.layout.activity_splash); // Set Splash Layout
        ImageView iV = (ImageView) findViewById(R.id.splash_image);
        iV.setBackgroundResource(R.drawable.splash); // Set Splash Image

        // Start time while using timer
        DBG.log("Thread.start");
        currentTime = System.currentTimeMillis();
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                // In this Thread, Database Initialize, etc.
                DBG.log("Thread run\nここでデータベースの読み込みを行う");

                // The database is created on its own thread so the loop below keeps timing
                // independently; created becomes true only after execute() returns.
                Thread tt = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // データベースの読み込み
                        new CreateDataBaseCommand(getApplicationContext()).execute();
                        created = true;
                    }
                });
                tt.start();

                long splashTime = System.currentTimeMillis() - currentTime;
                // Leaves only when more than 1500 ms have passed and the database is created. It
                // is checked every 300 ms, so the wait rounds up; for example, a database finished
                // at 2000 ms is noticed at the 2100 ms check.
                while (splashTime <= 1500L || !created) {
                    try {
                        Thread.sleep(300);

                        splashTime = System.currentTimeMillis() - currentTime;
                    } catch (InterruptedException e) {
                    }
                }

                // Go next Activity, unless back has already closed the splash
                if (isFinishing()) return;
                Intent intent = new Intent(SplashActivity.this, MainMenuActivity.class);
                startActivity(intent);
                DBG.log("Thread.finish");
                // Finishing keeps the splash out of the back stack, so back from the menu does not
                // show it again.
                finish();
            }
        });
        t.start();
    }
}
