/*
 * Builds a title-less Dialog whose only content is an ImageView as wide as the dialog, passes
 * imgUrl to the shared ImageLoader to fill it, and shows the dialog at once. Tapping the image
 * dismisses it. Each call creates a new dialog, and ImageLoader must have been initialised before
 * the call.
 */
package byx.hotelmanager_ss.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 点开网格里的小图时，用对话框显示这张图片的大图；点一下图片关闭。
 */
public class DialogShowView {

	public static void getDialoigShow(Context context, String imgUrl) {
		final Dialog dialog = new Dialog(context);
		// Window features must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundColor(Color.BLACK);
		// Lets the view's height follow the image's aspect ratio under the WRAP_CONTENT height.
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(imageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageLoader.getInstance().displayImage(imgUrl, imageView);
		dialog.show();
	}
}
