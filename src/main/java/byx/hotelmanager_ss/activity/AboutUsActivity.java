/*
 * Shows the about screen, with a link to the product introduction and an app update flow. On
 * creation it reads the installed version code and posts to the version endpoint. Tapping the
 * update row repeats that query through showDta, which opens showUpdateDialog when the server's
 * version code differs. Confirming that dialog runs downloadApk, whose listener shows a progress
 * dialog, checks the downloaded package with hasSameSigner and starts the system installer, whose
 * result comes back in onActivityResult. The request queue must exist before initData or showDta
 * enqueue on it, so onCreate builds it first.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.VersionUpdate;
import byx.hotelmanager_ss.utils.MyResource;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * @Description: 关于我们
 */
public class AboutUsActivity extends Activity{
	
	private LinearLayout back;
	private TextView title_text;
	private RelativeLayout jie_shao;
	private PackageManager pm;
	private Context context;
	/**
	 * Installed versionCode filled by getLocalVersion; it stays 0 if the package lookup has never
	 * succeeded.
	 */
	private int localCode;
	private String localVersionName;
	private AlertDialog alertDialog;
	/* 下载进度对话框 */
	private AlertDialog pd;
	/* 安装返回码 */
	protected static final int REQUEST_FOR_INSTALL = 2;
	/*版本更新的链接地址*/
	private String apkUrl;

	/**
	 * Shared by initData and showDta; both enqueue their version query with what 222.
	 */
	private RequestQueue queue;
	private RelativeLayout rell_update_version;
	private TextView tv_version_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us_activity);
		context = this;
		//请求队列
		queue = NoHttp.newRequestQueue();
		// initView has to run before initTitle and initListener, since those attach listeners to
		// the views it looks up.
		initView();
		initData();
		initTitle();
		initListener();
	}

	/**
	 * Calls getLocalVersion first so localCode is set before the asynchronous reply is compared
	 * with it. On success the JSON is parsed into VersionUpdate, appUrl is kept in apkUrl, and
	 * only when errorCode is "1" the version label is set; "0" or any other code changes nothing,
	 * and failures are ignored.
	 */
	private void initData() {

		//获取本地版本号
		getLocalVersion();
		// 请求服务器版本号
		String url = Urls.VERSION_CODE;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		queue.add(222, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}
			@Override
			public void onSucceed(int what, Response<String> response) {

				Log.i("onSucceed---",response.get() );
				Gson gson = new Gson();
				VersionUpdate data = gson.fromJson(response.get(), VersionUpdate.class);
				apkUrl = data.appmanage.appUrl;
				String newversion_code = data.appmanage.version_code;
				// version_code must be a decimal integer string, since parseInt throws otherwise.
				int new_version_code = Integer.parseInt(newversion_code);
				String errorCodes = data.errorCode;

				Log.i("appUrl---",apkUrl );
				Log.i("version_code---",newversion_code );
				Log.i("errorCode2---", errorCodes);

				if (!"0".equals(errorCodes)) {
					if ("1".equals(errorCodes)) {

						if (new_version_code == localCode) {
							//版本号相同

							tv_version_content.setText("检查版本");
						}else{
							// 版本号不同，需要更新
							tv_version_content.setText("检查版本");
						}

					}
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}
	/**
	 * Builds the update prompt from the dialogversion layout: the cancel button only dismisses it,
	 * while the confirm button dismisses it and then downloads the given apkUrl.
	 */
	protected void showUpdateDialog(final String apkUrl) {
		//显示更新版本
		// 更新对话框
		alertDialog = new AlertDialog.Builder(context).create();
		View view = ((Activity)context).getLayoutInflater().inflate(R.layout.dialogversion, null);
		Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle_dialog);
		Button bt_sure = (Button) view.findViewById(R.id.bt_sure_dialog);
		// 显示的按钮
		bt_sure.setText("立即更新");
		alertDialog.setIcon(R.drawable.zc);
		alertDialog.setCancelable(false);
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		bt_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {/* 取消按钮 */

				alertDialog.dismiss();
			}
		});
		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				alertDialog.dismiss();
				downloadApk(apkUrl);
			}
		});
		alertDialog.show();
		//设置显示的位置
		// 获取手机分辨率
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;// 宽度
		int height = dm.heightPixels;// 高度
		WindowManager.LayoutParams p = alertDialog.getWindow()
				.getAttributes();
		// The size comes from the screen, e.g. on 1080×1920 the width is 1080×0.55 = 594 px and
		// the height is 1920×0.18 = 345.6, cut to 345 px.
		p.width = (int) (width * 0.55);// 宽度设置为屏幕的0.55
		p.height = (int) (height * 0.18);// 高度设置为屏幕的0.18
		alertDialog.setCanceledOnTouchOutside(true);

		alertDialog.getWindow().setAttributes(p);

		// The custom view is set after show(), once the dialog's default content exists, so this
		// layout replaces it.
		alertDialog.setContentView(view);
	}

	/**
	 *	下载新的版本
	 */
	protected void downloadApk(String apkUrl) {
		// 下载最新的apk
		DownloadQueue mDownloadQueue = NoHttp.newDownloadQueue();
		String sdcardpath = MyResource.DOWNLOAD_PATH;
		Log.i("sdcard--",sdcardpath );

		// Saves to MyResource.DOWNLOAD_PATH as hotelmanager_ss.apk; onFinish rebuilds this same
		// path, so the file name must match in both places.
		DownloadRequest downloadRequest = NoHttp.createDownloadRequest(apkUrl,RequestMethod.GET,sdcardpath, "hotelmanager_ss.apk", true, true);
		// A new download queue is created on each call, and what 3 tags this request.
		mDownloadQueue.add(3, downloadRequest, new DownloadListener() {
			private TextView tv_progress;
			private TextView tv_max;
			private ProgressBar pb_progress;
			// Total size in bytes, saved in onStart for the megabyte math in onProgress.
			public long allCount;

			@Override
			public void onDownloadError(int what, Exception exception) {
				Toast.makeText(context, "服务器忙，下载失败", Toast.LENGTH_SHORT).show();
				Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
				// pd can still be null if the error arrives before onStart has built the dialog.
				if (pd != null) {
					pd.dismiss();
				}
			}

			// Builds the progress dialog, showing the total in megabytes with up to two decimals,
			// e.g. allCount 5767168 bytes gives 5.5M; the bar max is 100 because progress arrives
			// as a percent.
			@Override
			public void onStart(int what, boolean isResume, long rangeSize,
								Headers responseHeaders, long allCount) {
				this.allCount = allCount;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				pd = builder.create();
				View view = ((Activity) context).getLayoutInflater().inflate(
						R.layout.dialog_download, null);
				tv_progress = (TextView) view.findViewById(R.id.tv_progress);
				tv_max = (TextView) view.findViewById(R.id.tv_max);
				pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);
				DecimalFormat df = new DecimalFormat("##.##");
				tv_max.setText(df.format(allCount / 1024.0 / 1024.0) + "M");
				pd.setCancelable(false);
				pb_progress.setMax(100);
				pd.show();
				// 获取手机分辨率
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				int width = dm.widthPixels;// 宽度
				int height = dm.heightPixels;// 高度
				WindowManager.LayoutParams p = pd.getWindow().getAttributes();
				// Same screen-based sizing as the update dialog, at 66% width and 22% height.
				p.width = (int) (width * 0.66);// 宽度设置为屏幕的0.66
				p.height = (int) (height * 0.22);// 高度设置为屏幕的0.22
				pd.setCanceledOnTouchOutside(true);

				pd.getWindow().setAttributes(p);

				pd.setContentView(view);
			}

			// Depends on onStart having set the views. Downloaded megabytes are estimated as
			// progress × total MB / 100, e.g. 40 on a 10 MB file shows 4M.
			@Override
			public void onProgress(int what, int progress, long fileCount) {
				pb_progress.setProgress(progress);
				DecimalFormat df = new DecimalFormat("##.##");
				tv_progress.setText(df.format(progress
						* ((allCount / 1024.0 / 1024.0) / 100)) + "M");

			}
			// Dismisses the dialog, then installs only if hasSameSigner accepts the file; the
			// installer starts with REQUEST_FOR_INSTALL so onActivityResult can see a cancel.
			@Override
			public void onFinish(int what, String filePath) {
				if (pd != null) {
					pd.dismiss();
				}
				ToastUtils.toast(context,"下载成功");
				Log.i("apk下载完成：",filePath);
				// 安装apk
				String sdcardpath = MyResource.DOWNLOAD_PATH;
				// The path is rebuilt from DOWNLOAD_PATH and the fixed name rather than taken from
				// filePath.
				String apkPath = sdcardpath + "/hotelmanager_ss.apk";
				if (!hasSameSigner(apkPath)) {
					ToastUtils.toast(context, "安装包校验失败");
					return;
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);

				intent.setDataAndType(Uri.parse("file://"+ apkPath),
						"application/vnd.android.package-archive");
				startActivityForResult(intent, REQUEST_FOR_INSTALL);
			}
			@Override
			public void onCancel(int what) {
				if (pd != null) {
					pd.dismiss();
				}

			}
		});
	}
	/**
	 * 判断安装包的包名和签名是否与当前应用一致
	 */
	private boolean hasSameSigner(String apkPath) {
		// Returns true only when the archive parses, carries at least one signature, declares this
		// app's package name, and its signature array equals the installed app's element by
		// element in the same order.
		try {
			PackageManager manager = getPackageManager();
			PackageInfo archiveInfo = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| !getPackageName().equals(archiveInfo.packageName)) {
				return false;
			}
			PackageInfo installedInfo = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] installedSignatures = installedInfo.signatures;
			return installedSignatures != null && Arrays.equals(archiveInfo.signatures, installedSignatures);
		} catch (PackageManager.NameNotFoundException e) {
			// Failing to look up this app's own package also counts as a mismatch.
			return false;
		}
	}
	// 接收安装 返回的数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled install reopens this screen as a new instance and finishes the current one;
		// other results are ignored.
		if (requestCode == REQUEST_FOR_INSTALL && resultCode == RESULT_CANCELED) {
			System.out.println("点击取消");
			Intent intent_about =new Intent(this,AboutUsActivity.class);
			startActivity(intent_about);
			finish();

		}
	}
	/**
	 * 获取版本号
	 */
	private void getLocalVersion() {
		// 获取包管理器
		pm = getPackageManager();
		// 获取包信息
		try {
			// On NameNotFoundException, localCode and localVersionName keep their earlier values
			// (0 and null before any success).
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			// 获取版本号
			localCode = packageInfo.versionCode;
			// 获取版本信息
			localVersionName = packageInfo.versionName;
			Log.i("版本号====", localCode+"-----------"+localVersionName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The product-introduction row opens ChanPingJIeShaoActivity.
	 */
	private void initListener() {

		//产品介绍
		jie_shao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//启动产品介绍

				Intent intent = new Intent(context, ChanPingJIeShaoActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initTitle() {
		// The back area closes this activity.
		title_text.setText("关于我们");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		jie_shao = (RelativeLayout) findViewById(R.id.jie_shao);
		tv_version_content = (TextView) findViewById(R.id.tv_version_content);
		rell_update_version = (RelativeLayout) findViewById(R.id.rell_update_version);
		// The update row does a fresh version query through showDta.
		rell_update_version.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//重新获取信息
				showDta();
			}
		});

	}

	/**
	 * Sends the same request as initData, but keeps appUrl local and opens showUpdateDialog only
	 * when errorCode is "1" and the codes differ; equal codes, other error codes and failures show
	 * nothing.
	 */
	private void showDta() {
		//获取本地版本号
		getLocalVersion();
		// 请求服务器版本号
		String url = Urls.VERSION_CODE;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		queue.add(222, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}
			@Override
			public void onSucceed(int what, Response<String> response) {

				Log.i("onSucceed---",response.get() );
				Gson gson = new Gson();
				VersionUpdate data = gson.fromJson(response.get(), VersionUpdate.class);
				String appUrl = data.appmanage.appUrl;
				String newversion_code = data.appmanage.version_code;
				int new_version_code = Integer.parseInt(newversion_code);
				String errorCodes = data.errorCode;

				Log.i("appUrl---",appUrl );
				Log.i("version_code---",newversion_code );
				Log.i("errorCode2---", errorCodes);

				if (!"0".equals(errorCodes)) {
					if ("1".equals(errorCodes)) {

						if (new_version_code != localCode) {
							// 版本号不同，需要更新
							showUpdateDialog(appUrl);

						}

					}
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}
}
