package byx.hotelmanager_ss.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载中对话框：网络请求开始时 LoadDialog.show(context)，成功、失败和结束时 LoadDialog.dismiss(context)。
 * 每个页面最多一个；没有在显示时 dismiss 什么也不做，所以可以重复调用。
 */
public class LoadDialog extends Dialog {
	/** 各页面正在显示的加载框，dismiss 只关闭传入页面自己的那个 */
	private static final Map<Context, LoadDialog> dialogs = new HashMap<Context, LoadDialog>();

	private LoadDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setTextColor(Color.parseColor("#333333"));
		text.setPadding(pad, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	/** 显示加载框；这个页面的加载框已在显示时不再重复打开 */
	public static void show(Context context) {
		LoadDialog dialog = dialogs.get(context);
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new LoadDialog(context);
		dialogs.put(context, dialog);
		dialog.show();
	}

	/** 关闭这个页面的加载框；没有在显示时什么也不做 */
	public static void dismiss(Context context) {
		LoadDialog dialog = dialogs.remove(context);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
