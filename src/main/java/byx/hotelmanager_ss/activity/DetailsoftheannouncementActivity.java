/*
 * Shows one announcement's details from Intent extras: theme, time, uploader name, remark text and
 * a serializable list of image URLs. initUI sets the layout and reads the extras into fields, and
 * initView looks up the views. initData needs both of those to have run, because it fills those
 * views from those fields. The image URLs go into a grid, and tapping a cell opens the image
 * viewer on that one image.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DynamicGridAdapter;
import byx.hotelmanager_ss.image.ImagePagerActivity;
import byx.hotelmanager_ss.view.MyGridView;

import com.example.hotelmanager_ss.R;

import java.util.List;

/**
 * @describe:公告详情
 */
public class DetailsoftheannouncementActivity extends BaseActivity {
	private LinearLayout title_back;
	private TextView title_text,tv_title,tv_upload_per,tv_time,register_reason;
	private MyGridView service_my_service;
	private String[] urlstwos;
	private String mark,theme,time,uname;
	private List<String>listImgs;
	@Override
	public void initUI() {
		setContentView(R.layout.activity_details_heannoun);
		Intent intent=getIntent();
		theme=intent.getStringExtra("theme");
		time=intent.getStringExtra("time");
		uname=intent.getStringExtra("uname");		
		mark=intent.getStringExtra("mark");
		// initData loops over this list, so the extra must be present.
		listImgs = (List<String>) intent.getSerializableExtra("listImgs");
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_time= (TextView) findViewById(R.id.tv_time);
        tv_upload_per= (TextView) findViewById(R.id.tv_upload_per);
        service_my_service= (MyGridView) findViewById(R.id.service_my_service);
        register_reason= (TextView) findViewById(R.id.register_reason);
	}

	@Override
	public void initTitle() {
		title_text.setText("公告详情");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		tv_title.setText(theme);
		tv_time.setText(time);
		tv_upload_per.setText(uname);
		register_reason.setText(mark);
		// Joins the URLs with commas and splits them again. The trailing comma gives no empty last
		// element, because split drops trailing empty strings. An empty list gets an empty
		// array, since "".split(",") would return [""].
		String imgUrlstwo="";
		for (int i = 0; i < listImgs.size(); i++) {			
			imgUrlstwo+=listImgs.get(i)+",";
			}
	    urlstwos=imgUrlstwo.isEmpty() ? new String[0] : imgUrlstwo.split(",");
	    service_my_service.setAdapter(new DynamicGridAdapter(urlstwos, context));
	    service_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 		@Override
	 		public void onItemClick(AdapterView<?> adapterView, View view, int position,
	 				long id) {
	 			// position indexes the same urlstwos array that was given to the grid adapter, so
	 			// it picks the tapped cell's URL.
	 			imageBrower(position, urlstwos[position]);
	 		}
	 	});
		
	}

	/**
	 * 打开图片查看器
	 */
	private void imageBrower(int position, String urls) {
		// The viewer gets only the tapped URL in a one-element array. Because of that, its start
		// index is always 0, whatever cell was tapped.
		String[]aa = { urls };
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", aa);
		intent.putExtra("image_index", 0);
		context.startActivity(intent);
	}
	
	
 
	
 
}
