/*
 * Opens the full-screen image pager at the picture the user tapped and plays a zoom-in that starts
 * from that thumbnail's place on screen. onCreate first turns the caller's extras into the ones
 * the pager is given, then calls super.onCreate, and only after that animates the content view.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import byx.hotelmanager_ss.image.ImagePagerActivity;

import java.util.ArrayList;

/**
 * 看大图：左右翻看 "images" 里的图片，从 "position" 那张开始（翻页同 ImagePagerActivity）。
 * 打开时从点中的小图（屏幕上 "locationX"、"locationY" 处，"width" × "height" 大）放大到全屏，
 * 所以调用方关掉了默认的切换动画。
 */
public class SpaceImageDetailActivity extends ImagePagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are rewritten before super.onCreate so that "image_urls" and "image_index"
		// are already in the intent when the inherited setup runs.
		Intent intent = getIntent();
		// The caller must supply "images" as a serializable list of URLs, because the next line
		// reads it without a check. "position" falls back to 0, the first image.
		ArrayList<String> images = (ArrayList<String>) intent.getSerializableExtra("images");
		intent.putExtra("image_urls", images.toArray(new String[images.size()]));
		intent.putExtra("image_index", intent.getIntExtra("position", 0));
		super.onCreate(savedInstanceState);

		// 先按小图与屏幕的比例缩小（以左上角为准），再从小图的位置移回原处
		DisplayMetrics screen = getResources().getDisplayMetrics();
		AnimationSet zoom = new AnimationSet(true);
		// The start scale is the thumbnail size over the screen size. A 270 px wide thumbnail on a
		// 1080 px wide screen starts at 0.25 and grows to full size.
		zoom.addAnimation(new ScaleAnimation((float) intent.getIntExtra("width", 0) / screen.widthPixels, 1,
				(float) intent.getIntExtra("height", 0) / screen.heightPixels, 1));
		zoom.addAnimation(new TranslateAnimation(intent.getIntExtra("locationX", 0), 0,
				intent.getIntExtra("locationY", 0), 0));
		// Both parts of the set share this 300 ms duration, so the scale and the move finish
		// together.
		zoom.setDuration(300);
		findViewById(android.R.id.content).startAnimation(zoom);
	}
}
