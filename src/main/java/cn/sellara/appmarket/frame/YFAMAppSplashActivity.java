/*
 * Shows a title-less splash screen built from a nine-patch image in assets, then opens the
 * activity named by the app's LAUNCH_TARGET meta-data and finishes. onCreate schedules a runnable
 * for five seconds later; it sends an empty message whose handler does the launch. Tapping the
 * image opens a web address instead. If the image fails to load, the delay is cancelled and the
 * launch message is sent at once.
 */
package cn.sellara.appmarket.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import java.io.InputStream;

public class YFAMAppSplashActivity extends Activity {

	final int HANDLER_OPEN_ACTIVITY = 10001;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ApplicationInfo appInfo;
			try {
				// 从 meta-data 的 LAUNCH_TARGET 读取要启动的 Activity
				appInfo = getPackageManager().getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
				// If the app has no meta-data, metaData is null and this throws; the catch only
				// logs it, so the splash stays open.
				String launchTarget = (String) appInfo.metaData.get("LAUNCH_TARGET");
				if (!TextUtils.isEmpty(launchTarget)) {
					Intent intent = new Intent();
					intent.setClassName(YFAMAppSplashActivity.this, launchTarget);
					startActivity(intent);
					// Finishing removes the splash from the back stack, so Back from the target
					// does not return here.
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 广告持续5秒钟
		handler.postDelayed(startRunnable, 5000);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending runnable and message, so no launch fires after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	Runnable startRunnable = new Runnable() {

		@Override
		public void run() {
			sendStartMsg();
		}
	};

	void sendStartMsg() {
		Message msg = handler.obtainMessage();
		msg.sendToTarget();
	}

	private void initViews() {
		try {
			RelativeLayout view = new RelativeLayout(this);

			InputStream is = getAssets().open("yf_am_splash.9.png");
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			byte[] chunk = bmp.getNinePatchChunk();
			// The chunk carries the image's stretch regions; the empty Rect gives the drawable
			// zero padding.
			NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp,
					chunk, new Rect(), null);
			view.setBackgroundDrawable(npd);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("http://www.appforum.example/forum-317-1.html"));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
					}
				}
			});

			setContentView(view);

		} catch (Exception e) {
			e.printStackTrace();

			// Cancelling the delayed runnable first keeps the launch from being sent twice.
			handler.removeCallbacks(startRunnable);
			sendStartMsg();
		}
	}

}
