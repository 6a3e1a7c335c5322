/*
 * Shows the details of one public-score record. initUI sets the layout, reads the "pubLId" extra
 * and creates a NoHttp queue. initData posts that id to Urls.SANITATION_PUB_DETAILS, and Gson
 * parses the body into a PubFenDetails. onSucceed fills the text views and attaches MyImgAdapter,
 * which loads each picture URL with Glide. onDestroy cancels and stops the queue.
 */
package byx.hotelmanager_ss.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PubFenDetails;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 公共分记录详情
 */
public class PubRecorddetailsActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * Sent as the only POST parameter; null if the caller did not supply the extra.
	 */
	private String pubLId;
	private RequestQueue queue;
	private PubFenDetails pubFenDetails;
	private TextView text_roomcount;
	private TextView tv_time;
	private TextView text_fen;
	private TextView text_address;
	private TextView tv_beizhu_content;
	private MyGridView grid_all_img;

	@Override
	public void initUI() {
		setContentView(R.layout.actvity_newpubrecord_details);
		pubLId = getIntent().getStringExtra("pubLId");
		queue = NoHttp.newRequestQueue();
	}
	
	@Override
	public void initView() {
		title_back= (LinearLayout) findViewById(R.id.title_back);
		title_text= (TextView) findViewById(R.id.title_text);
		grid_all_img= (MyGridView) findViewById(R.id.grid_all_img);
		text_roomcount= (TextView) findViewById(R.id.text_roomcount);
		tv_time= (TextView) findViewById(R.id.tv_time);
		text_fen= (TextView) findViewById(R.id.text_fen);
		text_address= (TextView) findViewById(R.id.text_address);
		tv_beizhu_content= (TextView) findViewById(R.id.tv_beizhu_content);
	}
	
	@Override
	public void initTitle() {
		title_text.setText("记录详情");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PubRecorddetailsActivity.this.finish();
			}
		});
	}
	
	@Override
	public void initData() {

		String url = Urls.SANITATION_PUB_DETAILS;

		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("pubLId", pubLId);
		// The 1 is the request id handed back as what to every callback; none of them reads it.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The body must be a single JSON object matching PubFenDetails.
				pubFenDetails = gson.fromJson(response.get(),
						PubFenDetails.class);

				text_roomcount.setText("具体地址:" + pubFenDetails.f_address);
				tv_time.setText(pubFenDetails.f_input_time);
				text_fen.setText(pubFenDetails.f_total_point);
				text_address.setText(pubFenDetails.allinfo);
				
				tv_beizhu_content.setText(pubFenDetails.f_remark);
				
				// The adapter is created only after parsing, because getCount reads
				// pubFenDetails.listPicture.
				MyImgAdapter myImgAdapter=new MyImgAdapter();
				grid_all_img.setAdapter(myImgAdapter);
			}

			// Failures are ignored here: the views keep their layout contents and no message is
			// shown.
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	@Override
	public void initListener() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled first, then the queue is stopped when the screen is
		// destroyed.
		queue.cancelAll();
		queue.stop();
	}

	class MyImgAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// One grid cell per picture URL; an empty list gives an empty grid.
			return pubFenDetails.listPicture.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gvh;
			if (convertView == null) {
				gvh = new GridViewHoler();
				convertView = View.inflate(context,
						R.layout.grid_adapter_list, null);
				gvh.image = (ImageView) convertView.findViewById(R.id.grid_list);

				convertView.setTag(gvh);
			} else {
				gvh = (GridViewHoler) convertView.getTag();
			}
			// Each entry is a URL string that Glide loads into the holder's ImageView, which is
			// reused when the cell is recycled.
			String string = pubFenDetails.listPicture.get(position);
			Glide.with(context).load(string).into(gvh.image);
			
			return convertView;
		}

		class GridViewHoler {
			ImageView image;
		}
	}
}
