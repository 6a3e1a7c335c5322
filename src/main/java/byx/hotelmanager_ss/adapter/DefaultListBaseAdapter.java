package byx.hotelmanager_ss.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：保存传入的数据集合 datas，条目数、条目和条目 id 都取自它，
 * 子类只需写 getView。传入的集合原样保存，不做拷贝；为 null 时 getCount 会抛出异常。
 */
public abstract class DefaultListBaseAdapter<T> extends BaseAdapter {

	/** 适配器显示的数据，子类在 getView 中按位置读取 */
	protected List<T> datas;

	public DefaultListBaseAdapter(List<T> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids do not follow items when the list changes.
		return position;
	}
}
