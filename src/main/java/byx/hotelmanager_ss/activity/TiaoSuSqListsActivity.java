/*
 * Lists the applications handed in by the caller under the extra tiaosusq and opens
 * TiaoSuSqActivity for a tapped row. The list arrives ready-made in the Intent, so nothing is
 * fetched here. The adapter and the click listener index the same tiaosusq list, so a row position
 * maps straight to the entry it shows and to the Id and Type forwarded to the details screen.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.MyFaQiBean;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.List;

/**
 * 调宿申请
 */
public class TiaoSuSqListsActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private List<MyFaQiBean.Tiaos> tiaosusq;
	private Context context;
	private RequestQueue queue;


	@Override
	public void initUI() {
		setContentView(R.layout.activity_qjsq_list);
		context = this;
		Intent intent = getIntent();
		// The cast is unchecked: the extra must be a serialized List of MyFaQiBean.Tiaos, and a
		// wrong element type only shows up when a row is read.
		tiaosusq = (List<MyFaQiBean.Tiaos>) intent.getSerializableExtra("tiaosusq");
		queue = NoHttp.newRequestQueue();
		
	}

	@Override
	public void initView() {
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		
	}

	@Override
	public void initTitle() {
		title_text.setText("调宿申请");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		elsetion_list.setAdapter(new MyAdapter());
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 2 reads tiaosusq.get(2); its Id and Type become the applyId the details
				// screen sends.
				MyFaQiBean.Tiaos tiaos = tiaosusq.get(position);
				Intent intent = new Intent();
				intent.setClass(context, TiaoSuSqActivity.class);
				intent.putExtra("Id", tiaos.getId());
				intent.putExtra("Type", tiaos.getType());
				startActivity(intent);
			}
		});
	}

	
	/**
	 * getItem returns the position rather than the entry; rows read their data straight from
	 * tiaosusq.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return tiaosusq.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when none is offered for reuse; its ViewHolder is
			// kept in the tag so recycled rows skip the findViewById lookups.
			if(convertView==null){
				convertView = View.inflate(context,R.layout.item_tiaoslist, null);
				holder = new ViewHolder();
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_stype = (TextView) convertView.findViewById(R.id.tv_stype);
				holder.tv_into_bed = (TextView) convertView.findViewById(R.id.tv_into_bed);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field is rewritten on each bind, so a recycled view never keeps text from its
			// previous row.
			MyFaQiBean.Tiaos tiaos = tiaosusq.get(position);
			holder.tv_state.setText(tiaos.getState());
			// frontBed goes into tv_stype and behindBed into tv_into_bed, showing the current bed
			// and the target bed side by side.
			holder.tv_stype.setText(tiaos.frontBed);
			holder.tv_into_bed.setText(tiaos.behindBed);
			holder.tv_time.setText(tiaos.getTime());
			holder.tv_reason.setText(tiaos.reason);
			return convertView;
		}

		class ViewHolder{
			public TextView tv_state;
			public TextView tv_stype;
			public TextView tv_into_bed;
			public TextView tv_time;
			public TextView tv_reason;
			
		}
		
	}
	
	
	
	
	
}
