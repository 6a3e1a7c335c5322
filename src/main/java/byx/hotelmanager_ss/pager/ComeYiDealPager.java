/*
 * Shows a list of handled records for one time value. It fetches a JSON array with a GET request,
 * parses it into beans, and fills a ListView whose rows show the student code, name, school info,
 * bed, handling text and a rounded photo. initView must run first, because it creates the ListView
 * that initData then wires up. initData starts the request and installs the click listener. The
 * parsed list lives in one field that both the adapter and the click handler read, and tapping a
 * row opens StudentsMessage2Activity with that row's fields as extras.
 */
package byx.hotelmanager_ss.pager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.StudentsMessage2Activity;
import byx.hotelmanager_ss.bean.ComeYiDetailBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 
 * 管理员已办理
 *
 */
public class ComeYiDealPager extends BasePager {
    
    /**
     * Query value appended verbatim after "?time=" in the request URL; it is set once, in the
     * constructor.
     */
    private String tim;
    private ListView listview;
    private MyAdapter adapter;
    /**
     * Null until the first successful parse, then replaced whole by each later one; the adapter
     * and the click listener both index into this same field, so a position means the same bean in
     * both.
     */
    private List<ComeYiDetailBean> comeweiDetailBean;

    public ComeYiDealPager(Context context,String tim) {
        super(context);
        this.tim=tim;
    }

    @Override
    public View initView() {
        TextView textView =new TextView(context);
        textView.setText("已处理");
        View view = View.inflate(context, R.layout.come_yi_delay_list, null);
        // This must be assigned before initData runs, since listener() and the success callback
        // both dereference it.
        listview = (ListView) view.findViewById(R.id.go_listview);
        adapter = new MyAdapter();
        
        return view;
    }

    @Override
    public void initData() {
        // The fetch is asynchronous, so the listener is attached immediately, but no row exists to
        // tap until the success callback sets an adapter.
        getWorking();
        listener();
    }
    private void listener(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                // The detail screen receives six extras, all copied from the bean at the tapped
                // position under the keys below.
                Intent intent = new Intent(context,StudentsMessage2Activity.class);
                intent.putExtra("username", comeweiDetailBean.get(position).studentName);
                intent.putExtra("studentCode", comeweiDetailBean.get(position).studentCode);
                intent.putExtra("bedName", comeweiDetailBean.get(position).bedName);
                intent.putExtra("schoolInfo", comeweiDetailBean.get(position).schoolInfo);
                intent.putExtra("solveContent", comeweiDetailBean.get(position).solveContent);
                intent.putExtra("imgUrl",comeweiDetailBean.get(position).imgUrl);
                context.startActivity(intent);
              
            }
        });
    }
    private void getWorking() {
        // A new queue is created on every call, and the request is added with what = 0, which is
        // the value each callback receives.
        RequestQueue queue = NoHttp.newRequestQueue();
        String url = Urls.Sleep_YI_QUERY+"?time="+tim;
        Log.i("a", "yiurl:"+url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
                // Created in onStart and shared with the other callbacks of this listener, so
                // onStart must run before any of them dismiss it.
                private ProgressDialog dialog;
                @Override
                public void onStart(int what) {
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("正在查询.....");
                    dialog.show();
                }
                
                @Override
                public void onSucceed(int what, Response<String> response) {
                    dialog.dismiss();
                    Gson gson = new Gson();
                     // The TypeToken keeps the element type, so Gson builds ComeYiDetailBean
                     // objects; a plain List.class would give generic maps instead.
                     comeweiDetailBean=gson.fromJson(response.get(), new TypeToken<List<ComeYiDetailBean>>() {
                    }.getType());

                     MyAdapter adapter = new MyAdapter();
                     // An adapter is attached only here, after the field holds a parsed list, so
                     // getCount never reads the field before a parse has assigned it.
                     listview.setAdapter(adapter);
                }
                
                @Override
                public void onFailed(int what, String url, Object tag, Exception exception,
                        int responseCode, long networkMillis) {
                    dialog.dismiss();
                    ToastUtls.Toast(context, "联网失败");
                    
                }
                
                @Override
                public void onFinish(int what) {
                    // Dismissing again here closes the dialog whichever of success or failure ran
                    // before.
                    dialog.dismiss();
                }
            });
        
    }
    

    /**
     * Reads comeweiDetailBean directly, so its row count is that list's size at the moment the
     * ListView asks.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return comeweiDetailBean.size();
        }
      
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are inflated and their views looked up only when nothing is recycled; the
            // holder stored as the tag lets a reused row skip findViewById.
            if(convertView==null){
                convertView=View.inflate(context, R.layout.come_yi_delay_item, null);
                vh=new ViewHolder();
                vh.election_image=(ImageView) convertView.findViewById(R.id.election_image);
                vh.election_xuehao=(TextView) convertView.findViewById(R.id.election_xuehao);
                vh.election_name=(TextView) convertView.findViewById(R.id.election_name);
                vh.election_classify=(TextView) convertView.findViewById(R.id.election_classify);
                vh.election_apartment=(TextView) convertView.findViewById(R.id.election_apartment);
                vh.dian_ji_look=(ImageView) convertView.findViewById(R.id.dian_ji_look);
                vh.yijian=(TextView) convertView.findViewById(R.id.election_yijian);
                 
                convertView.setTag(vh);
                
            }else{
                vh=(ViewHolder) convertView.getTag();
            }
           
            ComeYiDetailBean bean=comeweiDetailBean.get(position);
            vh.election_xuehao.setText(bean.studentCode);
            vh.election_name.setText(bean.studentName);
            vh.election_classify.setText(bean.schoolInfo);
            vh.election_apartment.setText(bean.bedName);
            vh.yijian.setText(bean.solveContent);
            
            //展示图片
            DisplayImageOptions options= new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(20))
                    .build();
            // Options are rebuilt for every row. They show i_loading while loading and i_error for
            // an empty imgUrl, cache in memory, decode as RGB_565 (2 bytes per pixel instead of
            // ARGB_8888's 4) and round the corners with radius 20.
            ImageLoader.getInstance().displayImage(bean.imgUrl, vh.election_image, options);
            return convertView;
        }
       
    }
    /**
     * Keeps one row's child views so a recycled row can be refilled without new lookups.
     */
    class ViewHolder{
        ImageView election_image;
        TextView election_xuehao;
        TextView election_name;
        TextView election_classify;
        TextView election_apartment;
        ImageView dian_ji_look;
        TextView yijian;
        
    }
}
