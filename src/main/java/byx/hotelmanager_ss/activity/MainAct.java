/*
 * Hosts a three-tab home screen and, on creation, runs several background network calls. onCreate
 * builds the fragment list, shows the first tab and wires the RadioGroup so each checked button
 * swaps the matching fragment into the content frame. It also queues three requests on the shared
 * queue: a device and version log, a lookup of staff or student details that is stored in shared
 * preferences, and a version check. When the version check reports a different version code, a
 * dialog offers to download the APK. The APK's package name and signatures are then checked before
 * the system installer is launched.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.PeopleMaterialBean;
import byx.hotelmanager_ss.bean.VersionUpdate;
import byx.hotelmanager_ss.fragment.AboutusFragment;
import byx.hotelmanager_ss.fragment.FirstFragment;
import byx.hotelmanager_ss.fragment.ServiceFragment;
import byx.hotelmanager_ss.utils.MyResource;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import cn.jpush.android.api.JPushInterface;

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
import java.util.ArrayList;
import java.util.Arrays;

public class MainAct extends FragmentActivity
{
	private Context context;
	private RadioGroup rgTab;
	private RadioButton rb_aboutus;
	private RadioButton rb_firstpage;
	private RadioButton rb_service;

	private FragmentManager fm;
	private ArrayList<Fragment> fragments;
	private long startTime;
	/**
	 * Starts true and is only ever set to false, so after the first back press the two-second
	 * window alone decides whether the next press exits.
	 */
	private boolean isFirstPressBack = true;
	private String imei;

	private RequestQueue queue;
	/**
	 * Filled by getLocalVersion; it stays 0 if the package lookup fails, and the version check
	 * compares against it.
	 */
	private int localCode;
	private PackageManager pm;
	private AlertDialog alertDialog;
	/**
	 * Progress dialog for the APK download; it is created in the download listener's onStart, so
	 * other callbacks null-check it before dismissing.
	 */
	private AlertDialog pd;
	/**
	 * 系统安装请求标志
	 */
	protected static final int REQUEST_FOR_INSTALL = 1;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.maic);
		context = this;
		// commit() writes synchronously, so isFirst is already true on disk when this screen has
		// opened.
		SharedPreferences spf = getSharedPreferences("first", MODE_PRIVATE);
		spf.edit().putBoolean("isFirst", true).commit();
		// 请求队列
		queue = NoHttp.newRequestQueue();
		//获取用户id
		userId = SpUtils.getSp(context, "USERID");
		// Registers the stored user id as the push alias, with 1 as the sequence number of the
		// call.
		JPushInterface.setAlias(context, 1, userId);
		//保存手机类型和id
		getSaveLog();

		rgTab = (RadioGroup) findViewById(R.id.rg_tab);
		rb_firstpage = (RadioButton) findViewById(R.id.rb_firstpage);
		rb_service = (RadioButton) findViewById(R.id.rb_service);
		rb_aboutus = (RadioButton) findViewById(R.id.rb_aboutus);
		// 与fragment交互的管理者
		fm = getSupportFragmentManager();
		// 创建3个fragment
		fragments = new ArrayList<Fragment>();
		// List order must match the indices chosen in OnCheckedChangeListenerImplementation: 0 is
		// the first page, 1 is service and 2 is about us.
		fragments.add(new FirstFragment());
		fragments.add(new ServiceFragment());
		fragments.add(new AboutusFragment());
		// 默认显示首页
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();
		rgTab
				.setOnCheckedChangeListener(new OnCheckedChangeListenerImplementation());
		//联网获取前后台人员姓名和电话
		getNetWoring();
		//初始化版本
		initVersion();
	}

	/**
	 * 保存手机类型和id
	 */
	private void getSaveLog()
	{
		//获取手机信息
		getPhoneInfo();
		// 保存日志的路径
		String url = Urls.SAVE_LOG;
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		// 手机类型
		request.add("loginType", "Android");
		// 手机版本号
		request.add("appVersion", localCode);
		// 手机IMEI
		request.add("deviceCode", imei);
		// 手机id
		request.add("userId", userId);
		// The response is ignored, and every callback is empty, so this request only reports the
		// device and version to the server.
		queue.add(222, request, new OnResponseListener<String>()
		{

			@Override
			public void onStart(int what)
			{

			}

			@Override
			public void onSucceed(int what, Response<String> response)
			{
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis)
			{

			}

			@Override
			public void onFinish(int what)
			{

			}
		});
	}

	/**
	 * 获取版本号和手机IMEI
	 */
	private void getPhoneInfo()
	{
		//获取当地当前版本号
		getLocalVersion();
		TelephonyManager mTm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = mTm.getDeviceId();
		Log.i("手机IMEI---", String.valueOf(imei));
	}

	/**
	 * 获取当地当前版本号
	 */
	private void getLocalVersion()
	{
		pm = context.getPackageManager();
		try
		{
			PackageInfo packageInfo = pm.getPackageInfo(context
					.getPackageName(), 0);
			// versionCode is the integer build number, not the display name, so it can be compared
			// directly with the server's version_code.
			localCode = packageInfo.versionCode;
			Log.i("当前应用版本号---", localCode + "");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 前后台工作人员获取
	 */
	private void getNetWoring()
	{
		// errorCode is assumed to be stored at login; "2" selects the student lookup keyed by
		// studentId, and any other value, including null, selects the staff lookup keyed by
		// userId.
		String errorCode = SpUtils.getSp(context, "errorCode");
		if ("2".equals(errorCode))
		{
			Log.i("about", "about:aaaaaaaaa");
			SharedPreferences shared = context.getSharedPreferences("userid",
					context.MODE_PRIVATE);
			// With no stored USERID this is null, and string concatenation puts the literal text
			// null into the query string.
			String userid = shared.getString("USERID", null);
			Log.i("sdfsdfds", "userid+" + userid);
			//请求数据的路径
			String path = Urls.GET_PEOPLE1 + "?studentId=" + userid;
			Log.i("about", "abouataaaaa:" + path);
			Request<String> request = NoHttp
					.createStringRequest(path, RequestMethod.GET);
			//加入请求队列
			queue.add(0, request, new OnResponseListener<String>()
			{
				@Override
				public void onStart(int what)
				{

				}

				@Override
				public void onSucceed(int what, Response<String> response)
				{
					Gson gson = new Gson();
					// A body that parses to a null object, such as an empty response, is skipped
					// by the null check, so nothing is overwritten.
					PeopleMaterialBean peopleMaterialBean = gson.fromJson(
							response.get(), PeopleMaterialBean.class);
					if (peopleMaterialBean != null)
					{
						//填写保存在共享参数中
						SpUtils.setSp(context, "studentxuehao",
								peopleMaterialBean.s_id);
						SpUtils.setSp(context, "studentName",
								peopleMaterialBean.s_name);
						SpUtils.setSp(context, "studentId",
								peopleMaterialBean.id);
						SpUtils.setSp(context, "bName",
								peopleMaterialBean.bName);
						// name and phone are written in both branches, so later readers of these
						// two keys see the same keys whichever lookup ran.
						SpUtils.setSp(context, "name", peopleMaterialBean.s_name);
						SpUtils.setSp(context, "phone",
								peopleMaterialBean.mobile);
						SpUtils.setSp(context, "areaName",
								peopleMaterialBean.areaName);
						SpUtils.setSp(context, "buildName",
								peopleMaterialBean.buildName);
						SpUtils.setSp(context, "repairAddress",
								peopleMaterialBean.repairAddress);
					}

				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception,
						int responseCode, long networkMillis)
				{

				}

				@Override
				public void onFinish(int what)
				{

				}
			});
		}
		else
		{
			SharedPreferences shared = context.getSharedPreferences("userid",
					context.MODE_PRIVATE);
			String userid = shared.getString("USERID", null);
			Log.i("sdfsdfds", "userid+" + userid);
			//请求数据的路径
			String path = Urls.GET_PEOPLE + "?userId=" + userid;
			Log.i("about", "abouataaaaa:" + path);
			Request<String> request = NoHttp
					.createStringRequest(path, RequestMethod.GET);
			//加入请求队列
			queue.add(1, request, new OnResponseListener<String>()
			{
				@Override
				public void onStart(int what)
				{

				}

				@Override
				public void onSucceed(int what, Response<String> response)
				{
					Gson gson = new Gson();
					PeopleMaterialBean peopleMaterialBean = gson.fromJson(
							response.get(), PeopleMaterialBean.class);
					// Only name and mobile are stored here, so the student-only keys keep whatever
					// values they held before.
					if (peopleMaterialBean != null)
					{
						Log.i("peopleMaterialBean",
								"peopleMaterialBean.s_name:" + peopleMaterialBean.name);
						//填写保存在共享参数中
						SpUtils.setSp(context, "name", peopleMaterialBean.name);
						SpUtils.setSp(context, "phone",
								peopleMaterialBean.mobile);
					}

				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception,
						int responseCode, long networkMillis)
				{

				}

				@Override
				public void onFinish(int what)
				{

				}
			});
		}

	}

	private final class OnCheckedChangeListenerImplementation implements
			RadioGroup.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			int currentId = 0;
			// An unknown checkedId leaves currentId at 0 and shows the first page. The back stack
			// is then cleared in full, and the same fragment instance for that tab is put back in
			// the frame each time.
			switch (checkedId)
			{
			case R.id.rb_firstpage:
				currentId = 0;
				break;
			case R.id.rb_service:
				currentId = 1;
				break;
			case R.id.rb_aboutus:
				currentId = 2;
				break;
			}
			// 清除返回栈
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// 替换显示选中的fragment
			fm.beginTransaction().replace(R.id.fl_content,
					fragments.get(currentId)).commit();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back-stack entries are handled by the system, and only an empty stack goes through the
		// press-twice-to-exit check.
		if (fm.getBackStackEntryCount() == 0)
		{// 没有复合的回退事务存在，说明fragment的回退栈中没有fragment，包括首页，如果不管的话，点返回直接跳出应用，没有提示。
			if (isFirstPressBack)
			{
				ToastUtils.toast(this, "再次按返回键退出");
				startTime = System.currentTimeMillis();// 获取此时的时间
				isFirstPressBack = false;
			}
			else
			{// 不是第一次按了
				// Example: presses at 0 ms and 1500 ms finish the activity. Presses at 0 ms and
				// 2500 ms show the toast again and restart the window from 2500 ms.
				if (System.currentTimeMillis() - startTime > 2000)
				{
					ToastUtils.toast(this, "再次按返回键退出");
					startTime = System.currentTimeMillis();
				}
				else
				{
					finish();
				}
			}
		}
		else
		{// 交给系统去处理
			super.onBackPressed();
		}
	}

	/**
	 * getLocalVersion runs again here so localCode is filled before the response is compared.
	 */
	private void initVersion()
	{

		// 在应用内更新（网络异常无法提示）
		getLocalVersion(); // 获取本地版本号
		// 版本信息的路径
		String url = Urls.VERSION_CODE;
		Log.i("更新版本url---", url);
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		queue.add(222, request, new OnResponseListener<String>()
		{

			@Override
			public void onStart(int what)
			{

			}

			@Override
			public void onSucceed(int what, Response<String> response)
			{
				Log.i("onSucceed---", response.get());
				Gson gson = new Gson();
				// When errorCode is "1", appmanage and version_code must be present. A missing
				// object gives a NullPointerException, and a non-numeric code makes parseInt throw.
				VersionUpdate versionUpdate = gson.fromJson(response.get(),
						VersionUpdate.class);

				String errorCodes = versionUpdate.errorCode;

				// 有新版本在弹出对话框
				// 当是1的时候表示有新版本需要更新
				if (!("0".equals(errorCodes)))
				{
					if ("1".equals(errorCodes))
					{
						final String appUrl = versionUpdate.appmanage.appUrl; // 新版本apk地址
						String newversion_code = versionUpdate.appmanage.version_code;
						int new_version_code = Integer.parseInt(newversion_code);
						Log.i("appUrl---", appUrl);
						Log.i("最新version_code---", newversion_code);
						// Any difference triggers the dialog. For example, server 5 and local 4
						// show it, while equal codes do not.
						if (new_version_code != localCode)
						{
							showUpdateDialog(appUrl);
						}
					}
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis)
			{

			}

			@Override
			public void onFinish(int what)
			{

			}
		});
	}

	// 弹出版本更新对话框
	private void showUpdateDialog(final String appUrl)
	{
		// The dialog is shown before its window attributes and content view are set, so the sizing
		// below applies to a live window.
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		alertDialog = build.create();

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialogversion, null);
		final Button bt_cancle = (Button) layout
				.findViewById(R.id.bt_cancle_dialog);
		final Button bt_sure = (Button) layout.findViewById(R.id.bt_sure_dialog);

		alertDialog.setIcon(R.drawable.zc); // 设置对话框的图标
		// 不可取消
		alertDialog.setCancelable(false);
		// 监听回退键
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
			}
		});

		bt_cancle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				alertDialog.dismiss();
			}
		});

		bt_sure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// Dismisses the dialog before the download starts, so the progress dialog from the
				// download listener does not appear on top of it.
				alertDialog.dismiss();
				downloadApk(appUrl);
			}
		});

		alertDialog.show();
		// 获取屏幕的尺寸.调整对话框的大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		// 设置宽高
		WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
		// For a 1080 by 1920 screen this gives 594 by 345 pixels, since the casts truncate 594.0
		// and 345.6.
		p.width = (int) (displayWidth * 0.55);
		p.height = (int) (displayHeight * 0.18);
		alertDialog.setCanceledOnTouchOutside(true);// 触摸边框关闭对话框
		alertDialog.getWindow().setAttributes(p);

		alertDialog.setContentView(layout);
	}

	// 下载apk
	private void downloadApk(String apkurl)
	{
		// 创建下载队列
		DownloadQueue downloadQueue = NoHttp.newDownloadQueue();
		// 下载的地址url、文件目录名、文件名称
		Log.i("sdcard--", MyResource.DOWNLOAD_PATH);
		// The file name is fixed so that onFinish can rebuild the same path from
		// MyResource.DOWNLOAD_PATH.
		DownloadRequest downloadRequest = NoHttp.createDownloadRequest(apkurl,
				RequestMethod.GET, MyResource.DOWNLOAD_PATH, "hotelmanager_ss.apk", true,
				true);
		// 返回标识、下载请求、下载监听
		downloadQueue.add(3, downloadRequest, new DownloadListener()
		{

			// These views are assigned in onStart and used in onProgress, so progress updates
			// depend on onStart running first.
			private ProgressBar pb_progress;
			private TextView tv_progress;
			private TextView tv_max;

			@Override
			public void onDownloadError(int what, Exception exception)
			{
				Toast.makeText(context, "服务器忙，下载失败", 0).show();
				Toast.makeText(context, exception.getMessage(), 0).show();
				if (pd != null)
				{
					pd.dismiss();
				}
			}

			// Total size in bytes, saved in onStart so onProgress can turn a percentage into
			// megabytes.
			public long allCount;

			@Override
			public void onStart(int what, boolean isResume, long rangeSize,
					Headers responseHeaders, long allCount)
			{
				this.allCount = allCount;
				// 显示进度条
				AlertDialog.Builder build = new AlertDialog.Builder(context);
				pd = build.create();
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				View layout = inflater
						.inflate(R.layout.dialog_download, null); // 加载自定义的布局文件

				tv_progress = (TextView) layout.findViewById(R.id.tv_progress);
				tv_max = (TextView) layout.findViewById(R.id.tv_max);
				pb_progress = (ProgressBar) layout
						.findViewById(R.id.pb_progress);
				DecimalFormat df = new DecimalFormat("##.##");
				// Bytes are converted to megabytes with at most two decimals: 3,670,016 bytes
				// gives "3.5M" and 5,242,880 gives "5M".
				tv_max.setText(
						df.format((allCount / 1024.0 / 1024.0)) + "M");

				pd.setCancelable(false);
				// A maximum of 100 lets the progress value, a percentage, be passed to the bar
				// unchanged.
				pb_progress.setMax(100);// 最大进度
				pd.show();
				// 获取屏幕的尺寸.调整对话框的大小
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				int displayWidth = dm.widthPixels;
				int displayHeight = dm.heightPixels;
				// 设置宽高
				WindowManager.LayoutParams p = pd.getWindow().getAttributes();
				// The window is sized to 66% of the screen width and 22% of its height, for
				// example 712 by 422 pixels on a 1080 by 1920 screen.
				p.width = (int) (displayWidth * 0.66);
				p.height = (int) (displayHeight * 0.22);
				pd.setCanceledOnTouchOutside(true);// 触摸边框关闭对话框
				pd.getWindow().setAttributes(p);

				pd.setContentView(layout);

			}

			@Override
			public void onProgress(int what, int progress, long fileCount)
			{
				// 进度发生改变调用此方法
				// 设置对话框的进度
				pb_progress.setProgress(progress);
				DecimalFormat df = new DecimalFormat("##.##");
				// Downloaded size is progress percent times total megabytes over 100. For example,
				// 40 percent of a 5 MB file shows "2M".
				tv_progress.setText(df.format((progress
						* (allCount / 1024.0 / 1024.0 / 100.0))) + "M");
			}

			@Override
			public void onFinish(int what, String filePath)
			{
				// 当文件下载完成之后 调用此方法
				// 关闭进度条
				if (pd != null)
				{
					pd.dismiss();
				}
				ToastUtils.toast(context, "下载成功");
				// The path must match the folder and file name given to createDownloadRequest.
				String apkPath = MyResource.DOWNLOAD_PATH + "/hotelmanager_ss.apk";
				// 安装包的包名和签名须与当前应用一致
				if (!isSignedLikeThisApp(apkPath))
				{
					ToastUtils.toast(context, "安装包校验失败");
					return;
				}
				// 调用系统安装器安装新版本
				Intent installIntent = new Intent();
				// A VIEW intent with the package-archive MIME type opens the system package
				// installer for the file URI.
				installIntent.setAction("android.intent.action.VIEW");
				installIntent.setDataAndType(Uri
						.parse("file://" + apkPath),
						"application/vnd.android.package-archive");
				startActivityForResult(installIntent, REQUEST_FOR_INSTALL);
			}

			@Override
			public void onCancel(int what)
			{
				// 当取消下载调用此方法
				if (pd != null)
				{
					pd.dismiss();
				}
			}
		});
	}

	/**
	 * Returns true only when the archive parses, has at least one signature, has this app's
	 * package name and has signatures equal to the installed app's.
	 */
	private boolean isSignedLikeThisApp(String apkPath)
	{
		PackageManager packageManager = context.getPackageManager();
		// Returns null when the file cannot be parsed as an APK, which the first check treats as a
		// failure.
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !context.getPackageName().equals(archiveInfo.packageName))
		{
			return false;
		}
		try
		{
			PackageInfo installedInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the arrays element by element, so the count, the order and
			// each Signature must all match.
			return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK and a result code of 1 reach the superclass; any other result code is
		// ignored.
		switch (resultCode)
		{
		case RESULT_OK:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		case 1:

			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == 1)
			{
				System.out.println("点击ok");
			}
			else
			{
				Log.i("onActivityResult","安装取消");
				// 让去刷新Activity
				Intent intent = new Intent();
				intent.setClass(context, MainAct.class);
				startActivity(intent);
			}
			break;
		}
	}

}
