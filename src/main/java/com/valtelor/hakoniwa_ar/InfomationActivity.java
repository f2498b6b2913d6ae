package com.valtelor.hakoniwa_ar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;

/**
 * The {@link InfomationActivity} shows pages Web.
 */

public class InfomationActivity extends Activity {
	/**
	 * Called when the activity is first created.
	 *
	 * @param savedInstanceState
	 *            If the activity is being re-initialized after previously being
	 *            shut down then this Bundle contains the data it most recently
	 *            supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
	 *            null.
	 */
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DBG.log("Activity.start");
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView; requesting a window feature after
		// content has been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_infomation);

		// ImageButtonの取得
		ImageView imageView = (ImageView) findViewById(R.id.backButton);

		// Called when a view has been clicked.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			public void onClick(View v) {

				// 前の画面に戻る
				finish();
			}

		};

		// Register the onClick listener with the backButton.
		imageView.setOnClickListener(onClickListener);

		WebView webView = (WebView) findViewById(R.id.webView1);

		// ネットワークの接続チェック(ConnectivityManagerの取得)
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active default network, so that case
		// is checked before isConnected is called.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// チェックする
		if (networkInfo == null) {
			// ネットワークに接続されていない場合

			// インターネットに未接続のお知らせ
			Toast.makeText(this, getString(R.string.infomation_network_nnconnected), Toast.LENGTH_SHORT).show();

			// ページを読み込む
			webView.loadUrl(getString(R.string.infomation_url));
		} else {
			// All three branches load the same page. The network check decides only whether the
			// not-connected toast is shown first.
			if (networkInfo.isConnected()) {
				// ネットワークに接続されていて、ネットが通っている場合

				// ページを読み込む
				webView.loadUrl(getString(R.string.infomation_url));
			} else {
				// ネットワークに接続されているが、ネットが通っていない場合

				// インターネットに未接続のお知らせ
				Toast.makeText(this, getString(R.string.infomation_network_nnconnected), Toast.LENGTH_SHORT).show();

				// ページを読み込む
				webView.loadUrl(getString(R.string.infomation_url));
			}
		}

	}

}
