package byx.hotelmanager_ss.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;

import java.text.NumberFormat;

/**
 * 食堂人气折线图上点中的点旁边显示的提示框：把该点的数值写进布局里的文字控件。
 */
public class MyMarkerView extends MarkerView {
	private final TextView tvContent;

	/** layoutResource 是提示框布局，里面第一个 TextView 用来显示数值 */
	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = findTextView(this);
	}

	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findTextView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		tvContent.setText(numberFormat.format(e.getVal()));
	}
}
