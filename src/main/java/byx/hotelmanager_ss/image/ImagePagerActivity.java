/*
 * Builds its whole screen in code: a black FrameLayout holding a ViewPager, plus a white page
 * counter at the bottom centre. The URL array and start index come from the intent. The adapter
 * makes one ImageView per page and hands its URL to ImageLoader. Both the page listener and the
 * initial setup update the counter through showIndicator, and the start index defaults to 0.
 */
package byx.hotelmanager_ss.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏看大图：左右翻看 "image_urls"（String[]）里的图片，从 "image_index" 那张开始，
 * 底部显示 "第几张/共几张"。图片用 ImageLoader 按地址加载。
 */
public class ImagePagerActivity extends Activity {

	private Context context;
	private String[] urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView is called, so this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		urls = getIntent().getStringArrayExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);

		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicator = new TextView(context);
		indicator.setTextColor(Color.WHITE);
		root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		// showIndicator is called directly so the counter is right even when no page change is
		// reported, as when the index is 0.
		pager.setCurrentItem(index);
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// The position is 0-based, so the first of five pages reads 1/5.
		indicator.setText((position + 1) + "/" + urls.length);
	}

	/**
	 * 每页一张按地址加载的图片
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(urls[position], image);
			// The same view is added to container and returned as the key, which isViewFromObject
			// and destroyItem both depend on.
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
