/*
 * Grid adapter that shows one square-cropped thumbnail per entry of the URL array, loaded through
 * the shared ImageLoader instance. Count, items and ids all come from the array positions.
 */
package byx.hotelmanager_ss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 九宫格图片适配器：每个地址一格，图片用 ImageLoader 按地址加载。
 * 空地址的格子照样占位，只是不显示图片。
 */
public class DynamicGridAdapter extends BaseAdapter {

	private String[] urls;
	private Context context;

	public DynamicGridAdapter(String[] urls, Context context) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			image = new ImageView(context);
			// 格子为正方形的缩略图，边长约 80dp
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			// The width follows the grid column and the height is fixed, which together with
			// CENTER_CROP makes the thumbnail cell.
			image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			image = (ImageView) convertView;
		}
		// Called for new and recycled cells alike, so a reused ImageView is pointed at this
		// position's URL.
		ImageLoader.getInstance().displayImage(urls[position], image);
		return image;
	}
}
