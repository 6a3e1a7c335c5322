/*
 * Shows the records returned for one room id and opens BreakCheckActivity for the one the user
 * taps. The room id arrives as the "stuid" extra and is posted as "roomId" to Urls.GET_STULIST
 * through a NoHttp queue. The JSON reply is then parsed into BreakCheckStuLists. The adapter and
 * the item-click handler both index that list, and the adapter is attached only after the list is
 * filled. Until the reply arrives, the list view has no adapter and no rows. A tapped row's s_id
 * is passed to BreakCheckActivity as the "s_id" extra.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BreakCheckStuList;
import byx.hotelmanager_ss.fragment.BreakCheckActivity;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class BreakManagerList extends Activity {
	private Context context;
	private ListView elsetion_list;
	private LinearLayout title_back;
	private TextView title_text;
	private String sturoomid;
	/**
	 * Null until onSucceed assigns the parsed reply, and shared by the adapter and the click
	 * handler.
	 */
	private List<BreakCheckStuList> BreakCheckStuLists;
	private RequestQueue queue;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.break_manager_list);
    context = this;
    Intent i = getIntent();
    // getStringExtra gives null when the starting intent has no "stuid" extra, and the value is
    // sent unchanged as roomId.
    sturoomid = i.getStringExtra("stuid");
    queue=NoHttp.newRequestQueue();
		// initView runs first because initTitle, initData and initListener all use the views it
		// looks up.
		initView();
        initTitle();
        initData();
		initListener();
	}

	private void initTitle() {
        title_text.setText("违章管理");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initView() {
		elsetion_list=(ListView)findViewById(R.id.elsetion_list);
		title_back=(LinearLayout)findViewById(R.id.title_back);
		title_text=(TextView)findViewById(R.id.title_text);
	}

	private void initData() {
        String url = Urls.GET_STULIST;
        // POST request whose only parameter is roomId. The 111 passed to queue.add is the
        // what-code each callback receives as its int argument.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("roomId", sturoomid);
        queue.add(111, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                // The loading dialog is dismissed in onSucceed or onFailed, and again in onFinish.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("onSucceed列表", response.get());
                Gson gson=new Gson();
                // The body is read as a JSON array. The TypeToken keeps the element type, so Gson
                // builds BreakCheckStuList objects instead of generic maps.
                BreakCheckStuLists=gson.fromJson(response.get(),new TypeToken<List<BreakCheckStuList>>(){}.getType());
                // The adapter reads BreakCheckStuLists directly, so getCount reports the size of
                // the list just parsed.
                Myadapter myadapter =new Myadapter();
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int i) {
                LoadDialog.dismiss(context);
            }
        });
	}

	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Indexes BreakCheckStuLists by position, the same index getView used to draw this
                // row.
                String s_id =BreakCheckStuLists.get(position).s_id;
                Intent i = new Intent();
                i.setClass(context,BreakCheckActivity.class );
                i.putExtra("s_id",s_id);
                startActivity(i);
			}
		});

	}
    /**
     * List adapter over BreakCheckStuLists in which getItem and getItemId both return the position
     * itself.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return BreakCheckStuLists.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // With no recycled row, a new row is inflated and its child views are cached in a
            // ViewHolder tag. A recycled row reuses that holder and skips the lookups.
            if (view == null) {
                view = View.inflate(context, R.layout.list_item_firstcheck, null);
                viewHolder = new ViewHolder();

                viewHolder.check_image = (ImageView) view.findViewById(R.id.check_image);
                viewHolder.check_name = (TextView) view.findViewById(R.id.check_name);
                viewHolder.check_adress=(TextView) view.findViewById(R.id.check_adress);
                viewHolder.check_adress_ad=(TextView) view.findViewById(R.id.check_adress_ad);
                viewHolder.check_phone=(TextView) view.findViewById(R.id.check_phone);

                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            BreakCheckStuList breakCheckStuList = BreakCheckStuLists.get(i);

            viewHolder.check_name.setText(breakCheckStuList.s_name);
            viewHolder.check_adress.setText(breakCheckStuList.classinfo);
            viewHolder.check_adress_ad.setText(breakCheckStuList.bedinfo);
            viewHolder.check_phone.setText(breakCheckStuList.mobile);
            // Glide loads img_url asynchronously into this row's ImageView, replacing whatever
            // image the recycled row showed before.
            Glide.with(context).load(breakCheckStuList.img_url).into(viewHolder.check_image);
            return view;
        }
        class ViewHolder{
            public ImageView check_image;
            public TextView check_name;
            public TextView check_adress;
            public TextView check_adress_ad;
            public TextView check_phone;

        }
    }
}
