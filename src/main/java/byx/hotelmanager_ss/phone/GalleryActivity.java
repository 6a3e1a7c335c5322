/*
 * Pages through Bimp.tempSelectBitmap one image per page, starting at the index passed as the "ID"
 * extra, which defaults to 0. The delete button removes the current page's item from that shared
 * list and lowers Bimp.max with it, then rebuilds the pager through showPages, so the adapter's
 * count, the current page and the title are worked out again from the changed list. Emptying the
 * list closes the activity.
 */
package byx.hotelmanager_ss.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 已选图片的查看与删除：左右翻看 Bimp.tempSelectBitmap 里的图片，从 "ID" 指定的那张开始
 * （"position" 是调用方标明来源的，"1" 表示从表单的图片格子打开，这里不用区分）。
 * “删除”把当前这张移出 Bimp.tempSelectBitmap，Bimp.max 随之减一，删光后关闭。
 */
public class GalleryActivity extends Activity {

	private Context context;
	private ViewPager pager;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// "ID" is the zero-based index into Bimp.tempSelectBitmap of the first image shown.
		int id = getIntent().getIntExtra("ID", 0);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button back = new Button(context);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		title = new TextView(context);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		Button delete = new Button(context);
		delete.setText("删除");
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int current = pager.getCurrentItem();
				// Page positions are list indexes, because the adapter reads the list by position.
				Bimp.tempSelectBitmap.remove(current);
				// 表单的格子刷新线程要求 max 不大于已选张数
				Bimp.max--;
				if (Bimp.tempSelectBitmap.isEmpty()) {
					finish();
				} else {
					// Deleting the last page would leave the index past the end, so it is clamped
					// to the new last item, e.g. deleting index 2 of 3 shows index 1 with the
					// title "2/2".
					showPages(Math.min(current, Bimp.tempSelectBitmap.size() - 1));
				}
			}
		});
		bar.addView(back);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		bar.addView(delete);
		root.addView(bar);

		pager = new ViewPager(context);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showPages(id);
	}

	// 按当前的已选图片重建翻页并停在 position
	private void showPages(int position) {
		// A fresh adapter is set instead of notifying the old one, so every page is built again
		// from the changed list.
		pager.setAdapter(new GalleryAdapter());
		pager.setCurrentItem(position);
		showTitle(position);
	}

	// 标题显示 "第几张/共几张"
	private void showTitle(int position) {
		// position is zero-based, hence the +1.
		title.setText((position + 1) + "/" + Bimp.tempSelectBitmap.size());
	}

	/**
	 * 每页一张已选图片
	 */
	class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Bimp.tempSelectBitmap.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// For album images getBitmap decodes the file on first use, so the first visit to such
			// a page decodes it here, on the UI thread.
			image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// instantiateItem returns the ImageView itself as the page object, which is why it can
			// be removed directly and why isViewFromObject compares identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
