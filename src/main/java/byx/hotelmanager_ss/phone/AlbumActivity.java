/*
 * Shows every image in the device media store as a four-column grid, newest first, and lets the
 * user tick images up to PublicWay.num, counted together with those already in
 * Bimp.tempSelectBitmap. loadPaths fills paths once, before the adapter is built. Ticks live only
 * in selected until the done button turns each path into an ImageItem with no bitmap and appends
 * it to Bimp.tempSelectBitmap; cancel discards them. The grid click handler, the adapter and
 * showCount all read the same paths and selected lists, so the check marks and the button's count
 * agree after each notifyDataSetChanged.
 */
package byx.hotelmanager_ss.phone;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出系统相册里的图片，点选后按“完成”把选中的图片加到 Bimp.tempSelectBitmap，
 * 连同已选的最多 PublicWay.num 张。不回传结果（调用方用同一个请求码接拍照结果），
 * 调用方在 onResume 里按 Bimp.tempSelectBitmap 刷新格子。
 */
public class AlbumActivity extends Activity {

	private Context context;
	/** 相册中所有图片的路径，新的在前 */
	private List<String> paths = new ArrayList<String>();
	/** 本次选中的图片路径 */
	private List<String> selected = new ArrayList<String>();
	private Button okButton;
	private AlbumAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Runs before the adapter exists, so the first getCount already sees the full list; paths
		// is not reloaded while the activity lives.
		loadPaths();

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = new TextView(context);
		title.setText("相册");
		title.setTextSize(18);
		title.setGravity(android.view.Gravity.CENTER);
		// okButton has to be assigned here, before the showCount call further down, which writes
		// its text.
		okButton = new Button(context);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Paths are appended in tick order; each ImageItem decodes its bitmap from the
				// path later, on its first getBitmap.
				for (String path : selected) {
					ImageItem item = new ImageItem();
					item.setImagePath(path);
					Bimp.tempSelectBitmap.add(item);
				}
				finish();
			}
		});
		bar.addView(cancel);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		bar.addView(okButton);
		root.addView(bar);

		GridView grid = new GridView(context);
		grid.setNumColumns(4);
		adapter = new AlbumAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// Clicking a ticked cell always unticks it, even at the limit. A new tick is
				// allowed only while the combined count is below the limit: with 3 on the form, 5
				// ticked here and num 9, 8 < 9 admits one more, and the click after that shows the
				// toast.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (Bimp.tempSelectBitmap.size() + selected.size() < PublicWay.num) {
					selected.add(path);
				} else {
					Toast.makeText(context, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
				}
				// The whole grid is rebound so the check box of the clicked cell shows the new
				// state.
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Sets the starting text, e.g. 2 images already on the form and num 9 give "完成(2/9)".
		showCount();
		setContentView(root);
	}

	// “完成”按钮上显示已选张数和上限
	private void showCount() {
		okButton.setText("完成(" + (Bimp.tempSelectBitmap.size() + selected.size()) + "/" + PublicWay.num + ")");
	}

	// 从系统媒体库读出所有图片的文件路径
	private void loadPaths() {
		// Only the DATA column, the file path, is requested, so getString(0) below reads it. A
		// null cursor leaves paths empty and the grid blank.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
	}

	/**
	 * 相册格子：缩略图加一个表示选中的勾
	 */
	class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image;
			CheckBox check;
			if (convertView == null) {
				FrameLayout cell = new FrameLayout(context);
				// Cell height is a quarter of the screen width, matching the four columns, e.g.
				// 1080 px wide gives 270 px tall cells.
				int size = context.getResources().getDisplayMetrics().widthPixels / 4;
				cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
				image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				check = new CheckBox(context);
				// 勾只作显示，点击交给格子
				check.setClickable(false);
				check.setFocusable(false);
				cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.RIGHT));
				// The tag holds the image at index 0 and the check at index 1, so a recycled cell
				// is rebound without a view lookup.
				cell.setTag(new View[] { image, check });
				convertView = cell;
			}
			View[] views = (View[]) convertView.getTag();
			image = (ImageView) views[0];
			check = (CheckBox) views[1];
			String path = paths.get(position);
			// The raw path is turned into a file URI for ImageLoader.
			ImageLoader.getInstance().displayImage("file://" + path, image);
			// Set on every bind, because a recycled cell may still carry the tick of another
			// position.
			check.setChecked(selected.contains(path));
			return convertView;
		}
	}
}
