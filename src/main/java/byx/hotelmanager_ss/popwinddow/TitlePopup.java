/*
 * Popup menu holding a ListView whose adapter reads the actions list, so each addAction appears as
 * a new last row. show drops the popup below its anchor, aligned to the end edge. A row click
 * dismisses the popup, then hands the ActionItem and its zero-based index to the listener from
 * setItemOnClickListener, which has to be set before any row can be clicked.
 */
package byx.hotelmanager_ss.popwinddow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏弹出菜单：按 addAction 的顺序列出各项（图标加文字），show 时显示在标题栏按钮下方，
 * 点某项先关闭菜单，再把该项和它的位置交给 OnItemOnClickListener。
 */
public class TitlePopup extends PopupWindow {

	/**
	 * 菜单项的点击回调，position 为该项添加的先后次序，从 0 开始
	 */
	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	private Context context;
	private List<ActionItem> actions = new ArrayList<ActionItem>();
	private OnItemOnClickListener itemOnClickListener;
	private BaseAdapter adapter;

	public TitlePopup(Context context, int width, int height) {
		super(context);
		this.context = context;
		setWidth(width);
		setHeight(height);
		// With focus taken and outside touches allowed, touching outside the popup or pressing
		// back closes it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));

		ListView list = new ListView(context);
		adapter = new ActionAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissing first means the menu is already gone when the listener runs.
				dismiss();
				itemOnClickListener.onItemClick(actions.get(position), position);
			}
		});
		setContentView(list);
	}

	public void addAction(ActionItem action) {
		actions.add(action);
		// Notifying lets a popup that is already showing pick up the new row at once.
		adapter.notifyDataSetChanged();
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.itemOnClickListener = onItemOnClickListener;
	}

	/**
	 * 在 anchor（标题栏按钮）下方、右端对齐显示
	 */
	public void show(View anchor) {
		// Zero offsets put the popup's top at the anchor's bottom and its end edge on the anchor's
		// end edge.
		showAsDropDown(anchor, 0, 0, Gravity.END);
	}

	/**
	 * 每项一个左侧带图标的文字
	 */
	class ActionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return actions.size();
		}

		@Override
		public Object getItem(int position) {
			return actions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView text;
			if (convertView == null) {
				text = new TextView(context);
				// 10 dp in pixels, e.g. 20 px at density 2; the right side gets double.
				int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
				text.setPadding(padding, padding, padding * 2, padding);
				text.setCompoundDrawablePadding(padding);
				text.setGravity(Gravity.CENTER_VERTICAL);
				text.setTextColor(Color.WHITE);
				text.setTextSize(16);
			} else {
				// Only TextViews are ever returned from here, so a recycled view can be cast
				// directly.
				text = (TextView) convertView;
			}
			ActionItem item = actions.get(position);
			text.setText(item.mTitle);
			// The icon sits left of the text at its intrinsic size.
			text.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
			return text;
		}
	}
}
