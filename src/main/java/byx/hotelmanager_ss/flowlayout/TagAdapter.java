/*
 * Supplies TagFlowLayout with a fixed array of tag items: the count and the items come straight
 * from the array, and getView builds the view for one item. Nothing notifies the layout of
 * changes, so the layout's onChanged must be called after the data changes.
 */
package byx.hotelmanager_ss.flowlayout;

import android.view.View;

/**
 * TagFlowLayout 的数据来源：一组标签数据，getView 为每个标签生成视图。
 */
public abstract class TagAdapter<T> {

	/**
	 * The array is stored as given, so edits to it show up after the next onChanged.
	 */
	private T[] datas;

	public TagAdapter(T[] datas) {
		this.datas = datas;
	}

	public int getCount() {
		return datas.length;
	}

	public T getItem(int position) {
		return datas[position];
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
