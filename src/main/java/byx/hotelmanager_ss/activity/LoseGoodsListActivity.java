/*
 * Shows a list of lost-goods reports fetched from the server. On creation it posts a request with
 * a type parameter and parses the JSON reply with Gson into LoseGoodsListBean objects. MyAdapter
 * binds each report to a row of six text fields and a nested grid. MyGridAdapter loads that
 * report's images into the grid through Universal Image Loader with rounded corners. The two
 * adapters share the activity field bean: MyAdapter sets it just before it constructs
 * MyGridAdapter, which copies it into itemBean during construction, so that order has to be kept.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.LoseGoodsListBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;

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

public class LoseGoodsListActivity extends Activity {

    private Context context;
    /**
     * Stays null until a request succeeds; MyAdapter.getView reads rows from this field rather
     * than from its own adapter data, so both must refer to the same list.
     */
    private List<LoseGoodsListBean> woekDayWxamineBeans;
    private LinearLayout llout_search;
    private TextView title_text;
    private LinearLayout back;
    private ListView elsetion_list;
    /**
     * Holds the report currently being bound by MyAdapter.getView; MyGridAdapter reads it once, in
     * its field initializer.
     */
    private LoseGoodsListBean bean;
    private int nowPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lose_goods_list_activity);
        context = this;
        // The view lookups must run first, because initTitle uses title_text and back, and the
        // response handler started by initData sets the adapter on elsetion_list.
        initView();
        initTitle();
        initData();
        initListener();
    }

    public void initTitle() {
        title_text.setText("报失列表");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
    }

    public void initListener() {

    }

    public void initData() {
        String url = Urls.PUT_LOSE_ISSUSE_LIst;
        Log.i("ss", "Url:" + url);
        // A new queue is created for each call and is stopped in onFinish once this single request
        // ends.
        final RequestQueue queue = NoHttp.newRequestQueue();
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

        request.add("type", "报失");
        // The request is queued with what = 0, and the same value is passed back to each callback.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("onSucceed报失列表", String.valueOf(response.get()));
                if (response.get() != null) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds LoseGoodsListBean objects rather than generic maps.
                    woekDayWxamineBeans = gson.fromJson(response.get(), new TypeToken<List<LoseGoodsListBean>>() {
                    }.getType());
                    Log.i("woekDayWxamineBeans", "woekDayWxamineBeanssss:" + woekDayWxamineBeans.size());
                    MyAdapter adapter = new MyAdapter(woekDayWxamineBeans);
                    elsetion_list.setAdapter(adapter);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
                // 请求失败
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure, so the loading dialog is dismissed
                // here again whatever the outcome.
                LoadDialog.dismiss(context);
                queue.stop();
                // 请求结束
            }


        });

    }

    class MyAdapter extends DefaultListBaseAdapter {

        public MyAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH vh;
            // Views are inflated and looked up only when there is no recycled row; otherwise the
            // holder saved in the row's tag is reused.
            if (convertView == null) {
                vh = new ViewH();
                convertView = View.inflate(context, R.layout.work_day_examine_list1, null);
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.text6 = (TextView) convertView.findViewById(R.id.text6);
                vh.myGridview = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);

                convertView.setTag(vh);
            } else {
                vh = (ViewH) convertView.getTag();

            }
            // This assignment must come before the MyGridAdapter construction below, because that
            // adapter's itemBean field copies bean when it is created.
            bean = woekDayWxamineBeans.get(position);
            nowPosition = position;
            vh.text1.setText(bean.title);
            vh.text2.setText(bean.place);
            vh.text3.setText(bean.createDate);
            vh.text4.setText(bean.goodsDescription);
            vh.text5.setText(bean.contactPerson);
            vh.text6.setText(bean.contactPhone);
            // A fresh grid adapter is built on every bind, so a recycled row shows the images of
            // the report now at this position, not the earlier one.
            MyGridAdapter myGridAdapter = new MyGridAdapter(bean.imgList);
            vh.myGridview.setAdapter(myGridAdapter);
            return convertView;
        }
    }

    class MyGridAdapter extends DefaultListBaseAdapter {

        /**
         * The initializer runs during construction, after super(datas), and captures the outer
         * bean at that moment; binding later rows does not change it.
         */
        private final LoseGoodsListBean itemBean = bean;

        public MyGridAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh vh;
            if (convertView == null) {
                vh = new ViewHh();
                convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);
                vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(vh);
            } else {
                vh = (ViewHh) convertView.getTag();
            }

            // The options are rebuilt for each cell. RGB_565 decodes to 2 bytes per pixel instead
            // of the 4 bytes of ARGB_8888, and RoundedBitmapDisplayer(10) rounds the corners with
            // a radius of 10 pixels.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zwtp_03) //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.zwtp_03)//设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();
            // With an empty image list, no image is requested.
            if (itemBean.imgList.size() != 0) {
                // Position indexes the same imgList that was passed to super, so a report with
                // three images fills grid positions 0, 1 and 2 with images 0, 1 and 2.
                String imgUrl = itemBean.imgList.get(position).imgUrl;
                ImageLoader.getInstance().displayImage(imgUrl, vh.imagee, options);
            }
            return convertView;
        }
    }

    /**
     * Row holder stored as the row view's tag, so the six text views and the grid are looked up
     * only once per inflated row.
     */
    class ViewH {
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;
        TextView text6;
        MyGridView myGridview;
    }

    /**
     * Grid cell holder, stored as the cell view's tag.
     */
    class ViewHh {
        ImageView imagee;
    }
}
