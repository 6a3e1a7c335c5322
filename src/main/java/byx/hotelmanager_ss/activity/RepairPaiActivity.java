/*
 * Shows an employee's repair-dispatch list, filtered by one of four states chosen with a radio
 * group. Each time the screen starts, initData posts the selected state name and the stored user
 * id, then fills the list with the parsed RepairHangBean items. After that, initContentData
 * fetches the per-state counts shown on the radio labels. Changing the radio choice sets selectNum
 * and reloads the list, and tapping a row opens the detail screen for that item. Pull-to-refresh
 * callbacks wait one second, then reload the list or ask for another page.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ReapirContentBean;
import byx.hotelmanager_ss.bean.RepairHangBean;
import byx.hotelmanager_ss.bean.RepairSetbackBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;
import byx.hotelmanager_ss.view.PullToRefreshView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

/**
 * 报修派工二级页面、员工的报修
 */

public class RepairPaiActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private Context context;
    private ListView repair_pai_list;
    private LinearLayout back;
    /**
     * State index: 0 pending dispatch, 1 dispatched, 2 transferred, 3 suspended. It picks typeName
     * in initData and is passed to the detail screen.
     */
    private int selectNum = 0;//第一个radioBtn默认
    private View view;
    private RadioGroup mSelect;
    private RadioButton mDialUp;
    private RadioButton mContacts;
    private RadioButton mContacts1;
    private RadioButton zhongjian;
    /**
     * Filled from SpUtils in initData; initContentData reads it for its URL.
     */
    private String userid;
    private RequestQueue queue;
    /**
     * Read by initMore, which returns early while this is null.
     */
    private List<RepairSetbackBean.Rows> rows;
    private MyAdapter adapter;
    /**
     * Reset to 1 by initData and raised by one before each initMore request.
     */
    private int pageNum;
    private String url;
    private PullToRefreshView mPullToRefreshView;
    private ListView elsetion_list;
    private TextView title_text;
    private MyListView gridView;
    private LinearLayout llout_search;
    private int counts;
    private String typeName;
    /**
     * Current list from the last initData response, shared by MyAdapter.getView and the item click
     * handler; each load replaces it.
     */
    private List<RepairHangBean> hangbeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which happens at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // The layout is inflated once into view, and every lookup below goes through it before it
        // becomes the content view.
        view = View.inflate(context, R.layout.repair_pai_fragment, null);
        repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
        back = (LinearLayout) view.findViewById(R.id.title_back);
        title_text = (TextView) view.findViewById(R.id.title_text);
        initView();
        initTitle();
        // One queue carries all requests, and it exists before onStart fires the first ones.
        queue = NoHttp.newRequestQueue();
        initListener();
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initData runs first because it loads userid from SpUtils, which initContentData puts
        // into its URL.
        initData();
        initContentData();//页面上自定义的条目上面的文字


    }

    private void initTitle() {
        title_text.setText("报修派工");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initView() {
        mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
        mContacts = (RadioButton) view.findViewById(R.id.contacts);
        mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
        zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
        mSelect = (RadioGroup) view.findViewById(R.id.select);
        // Zero counts are placeholders until initContentData replaces them.
        mDialUp.setText("待派工(0)");
        zhongjian.setText("已派工(0)");
        mContacts.setText("已转单(0)");
        mContacts1.setText("已挂起(0)");
    }

    private void initContentData() {
        // With user id 42 this gives MY_REPAIR_CON followed by "?userId=42&tag=1".
        String url = Urls.MY_REPAIR_CON + "?userId" + "=" + userid + "&tag=1";
        Log.i("url", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        // Request id 1 is also used by initMore.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Log.i("onSucceed报修派工", response.get());
                Gson gson = new Gson();
                // The four count fields map to pending, dispatched, transferred and suspended
                // labels in that order below.
                ReapirContentBean contentBean = gson.fromJson(response.get(), ReapirContentBean.class);
                Log.i("a", "vcontentBean:" + contentBean.dpjCount);
                mDialUp.setText("待派工(" +contentBean.dpgCount+ ")");
                zhongjian.setText("已派工("+contentBean.ypgCount+")");
                mContacts.setText("已转单(" + contentBean.yzdCount + ")");
                mContacts1.setText("已挂起(" + contentBean.ygqCount + ")");
            }

            // On failure the labels keep their previous text.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int i) {

            }
        });
    }

    private void initListener() {
        mSelect.setOnCheckedChangeListener(listener);
        repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, RepairPaiDetailactivity.class);
                // position indexes hangbeans, the same list the current adapter was built from, so
                // the row's url and id go to the detail screen.
                intent.putExtra("hang",hangbeans.get(position).url);
                intent.putExtra("reparId", hangbeans.get(position).id);
                intent.putExtra("selectNum",selectNum);
                context.startActivity(intent);
            }

        });
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each case sets selectNum, colors the chosen button blue (#20a8f2) and the other
            // three grey, then reloads. The default branch reloads with selectNum unchanged.
            switch (checkedId) {
                case R.id.dialUp://待派工
                    selectNum = 0;
                    mDialUp.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                    zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();//数据改变
                    break;
                case R.id.contacts://已转单

                    selectNum = 2;
                    zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                    mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();
                    break;
                //已派工

                case R.id.zhongjian:
                    selectNum = 1;
                    zhongjian.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                    mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();
                    break;
                //已挂起

                case R.id.contacts1:
                    selectNum = 3;
                    zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts1.setTextColor(Color.parseColor("#20a8f2"));
                    mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();
                    break;

                default:
                    selectMethod();
                    break;
            }
        }
    };

    /**
     * Every branch calls initData, which reads selectNum itself to choose the state filter.
     */
    protected void selectMethod() {

        if (selectNum == 0) {
            initData();

        } else if (selectNum == 1) {
            initData();

        } else if (selectNum == 2) {
            initData();

        } else if (selectNum == 3) {
            initData();

        }

    }

    /**
     * 初始化数据
     */

    private void initData() {
        // The user id is read again on each load.
        userid = SpUtils.getSp(context, "USERID");
        pageNum = 1;
        // Maps selectNum to the state string sent as the "state" parameter; any other value keeps
        // the previous typeName.
        if (selectNum == 0) {
            typeName = "待派工";
        } else if (selectNum == 1) {
                    typeName = "已派工";
        } else if (selectNum == 2) {
            typeName = "已转单";
        } else if (selectNum == 3) {
            typeName = "已挂起";

        }
         // The user id is appended directly to the NOT_SEND base URL.
         url = Urls.NOT_SEND + userid;
        Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
        Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("state",typeName);
        // Request id 0 identifies the list load.
        queue.add(0, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Gson gson = new Gson();
                // The body is parsed as a JSON array of RepairHangBean, and a new adapter is set
                // rather than the old one being updated.
                hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairHangBean>>() {
                }.getType());
                adapter = new MyAdapter(hangbeans);
                repair_pai_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure a toast is shown and the previous adapter stays in place.
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int i) {

            }
        });
    }

    /**
     * 刷新、加载
     *
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a one-second delay the footer is marked complete, then the next page is requested.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
                initMore();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The header is stamped with the current local time, then completed again without
                // text, before the list reloads from page 1.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                initData();
            }
        }, 1000);
    }

    /**
     * 加载更多
     */
    protected void initMore() {
        // Returning here leaves pageNum unchanged.
        if (rows == null) {
            return;
        }
        // After a fresh load pageNum is 1, so the first load-more asks for page 2.
        pageNum++;
        String url = Urls.REPAIR_JUORNAL;
        Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Sends the user id, current state name and page number as POST parameters.
        request.add("userId", userid);
        request.add("state", typeName);
        request.add("pageNum", pageNum);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Gson gson = new Gson();
                RepairSetbackBean repairJournal = gson.fromJson(response.get(), RepairSetbackBean.class);
                // New rows from the page are appended to rows before the adapter is notified.
                rows.addAll(repairJournal.rows);
                Log.i("rows", "rowsassssssssssssssssss:" + rows.size());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int i) {

            }
        });
    }

    class MyAdapter extends DefaultListBaseAdapter {
        private RepairHangBean bean;

        /**
         * The list is handed to the base adapter unchanged.
         */
        public MyAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A new row view is inflated only when none is recycled, and its child views are
            // cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text6 = (TextView) convertView.findViewById(R.id.text6);
                vh.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The bean is read from hangbeans by position.
            bean = hangbeans.get(position);
            // Set visible on every bind because row views are recycled.
            vh.text4.setVisibility(View.VISIBLE);
            vh.text1.setText(bean.description);//描述
            vh.text2.setText(bean.description_img);//照片
            vh.text3.setText(bean.createDate);//创建时间
            vh.text4.setText(bean.applyPerson);//报修人
            vh.text6.setText(bean.state);//状态
            // Image loading for the row is delegated to SetPicImage with the bean's image URL.
            SetPicImage.setListZhiPicImage(bean.imgUrl,vh.repair_setback_pic);
            return convertView;
        }
    }

    /**
     * Holds the child views found once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView text1, text2, text3, text4, text5, text6;
        LinearLayout ll_bg;
        ImageView repair_setback_pic;

    }
}
