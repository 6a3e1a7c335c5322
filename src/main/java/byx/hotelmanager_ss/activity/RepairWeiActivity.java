/*
 * Shows a worker's repair jobs in two tabs, pending completion and completed, and loads both the
 * job list and the per-tab counts from the server. onCreate builds the views and the NoHttp queue.
 * onStart then runs initData before initContentData, because initData reads the user id from
 * SpUtils and the count request also uses that id. Tab changes set selectNum and re-run initData,
 * which replaces hangbeans and installs a fresh MyAdapter; the adapter and the item click handler
 * both index hangbeans by position. Pull gestures either reload from page one or ask initMore to
 * append the next page.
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

/***
 *报修完工界面（待完工、已完工）
 */
public class RepairWeiActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
    private PullToRefreshView mPullToRefreshView;
    private LinearLayout back;
    private TextView title_text;
    private RequestQueue queue;
    private Context context;
    private View view;
    private RadioButton mDialUp,mContacts,mContacts1,zhongjian;
    private RadioGroup mSelect;
    private ListView  repair_pai_list;
    private ListView elsetion_list;
    private MyAdapter adapter;
    private LinearLayout llout_search;
    private String url;
    /**
     * selectNum starts at 0, so the first load asks for the pending tab; pageNum is reset to 1 by
     * initData and raised by initMore.
     */
    private int selectNum = 0,counts,pageNum;
    private List<RepairSetbackBean.Rows> rows;
    private MyListView gridView;
    /**
     * Rows of the current tab, replaced whole on each successful initData and read by position in
     * both getView and the item click handler.
     */
    private List<RepairHangBean> hangbeans;
    /**
     * typeName is sent as the "state" form field; userid is read from shared preferences at the
     * start of each initData.
     */
    private String typeName,userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = RepairWeiActivity.this;
        // The layout is inflated into a field so initView, initTitle and initListener can look up
        // its children before setContentView attaches it.
        view = View.inflate(context, R.layout.repair_pai_fragment, null);
        repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
        back = (LinearLayout) view.findViewById(R.id.title_back);
        title_text = (TextView) view.findViewById(R.id.title_text);
        initView();
        initTitle();
        // The queue must exist before onStart, which is the first place requests are queued.
        queue = NoHttp.newRequestQueue();
        initListener();
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen comes back to the foreground, such as on return from the
        // detail screen, so both the list and the counts are refreshed. initData goes first
        // because it assigns userid, which initContentData puts into its URL.
        initData();
        initContentData();
    }

    private void initTitle() {
        title_text.setText("报修完工");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
        mContacts  = (RadioButton) view.findViewById(R.id.contacts);
        mContacts1  = (RadioButton) view.findViewById(R.id.contacts1);
        zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
        mSelect = (RadioGroup) view.findViewById(R.id.select);
        // Only the dialUp and zhongjian buttons stay visible, so through the UI selectNum moves
        // between 0 and 1.
        mContacts1.setVisibility(View.GONE);
        mContacts.setVisibility(View.GONE);

    }
    private void initContentData(){
        // tag is fixed at 1. userid must already be set by initData, or string concatenation puts
        // the text "null" into the query.
        String urlString = Urls.MY_REPAIR_CON+"?userId="+userid+"&tag="+1;//我的报修的对应信息
        Log.i("content","content:"+urlString);
        Request<String> request = NoHttp.createStringRequest(urlString, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // The reply is one JSON object. Its dwgCount and ywgCount fill the two tab labels,
                // for example "待完工(3)"; dpjCount is only logged.
                ReapirContentBean contentBean = gson.fromJson(response.get(), ReapirContentBean.class);
                Log.i("a","vcontentBean:"+contentBean.dpjCount);
                mDialUp.setText("待完工("+contentBean.dwgCount+")");
                zhongjian.setText("已完工("+contentBean.ywgCount+")");
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }
            @Override
            public void onFinish(int what) {
            }
        });
    }

    private void initListener() {
        mSelect.setOnCheckedChangeListener(listener);
        //点击事件
        repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,RepairWeiDetailactivity.class);
                // position indexes hangbeans directly, which matches the rows MyAdapter shows. The
                // detail screen receives the row's url, its id and the current tab number.
                intent.putExtra("hang",hangbeans.get(position).url);
                intent.putExtra("reparId",hangbeans.get(position).id);
                intent.putExtra("selectNum",selectNum);
                context.startActivity(intent);
            }
        });
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each case records the tab number, paints the chosen button blue (#20a8f2) and the
            // rest grey (#c7c7c7), then reloads. zhongjian maps to 1 and contacts maps to 2.
            switch (checkedId){
                case R.id.dialUp:
                    selectNum = 0;
                    mDialUp.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                    zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();
                    break;
                case R.id.contacts:
                    selectNum = 2;
                    zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                    mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();
                    break;
                case R.id.zhongjian:
                    selectNum = 1;
                    zhongjian.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts.setTextColor(Color.parseColor("#c7c7c7"));
                    mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
                    mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
                    selectMethod();
                    break;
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

    protected void selectMethod() {
        //根据选中的按钮重新加载数据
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
    private void initData() {
        userid = SpUtils.getSp(context,"USERID");
        // A tab change or a pull-down always restarts paging at page 1.
        pageNum=1;
        // Tab 0 maps to the "待完工" state and tab 1 maps to "已完工"; for tabs 2 and 3, typeName keeps
        // whatever value it last held.
        if (selectNum == 0) {
            typeName = "待完工";//待完工
        } else if (selectNum == 1) {
            typeName = "已完工";//已完工
        }
        // The user id is appended straight onto the base path, while the state travels as a POST
        // form field.
        url = Urls.WORKER_UNFINISH + userid;
        Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
        Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("state",typeName);
        queue.add(0, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;
            @Override
            public void onStart(int what) {

            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // The body is parsed as a JSON array of rows. A new adapter is built on it each
                // time, so the list always reflects exactly the latest response.
                hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairHangBean>>() {}.getType());
                adapter = new MyAdapter(hangbeans);
                repair_pai_list.setAdapter(adapter);
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only this load shows a failure toast; the count and load-more requests ignore
                // failures.
                ToastUtls.Toast(context,"联网失败");
            }
            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 1000 ms delay the footer is closed first, and only then is the next page
        // requested.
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
                // The first call stamps the header with the current local time and the second
                // finishes the refresh. After that the current tab is reloaded from page 1.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"
                        + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                initData();
            }
        }, 1000);
    }

    /**
     * 刷新加载更多
     */
    protected void initMore() {
        // With no existing row list there is nothing to append to, so load-more does nothing.
        if (rows == null) {
            return;
        }
        // pageNum is raised before sending, so after initData sets it to 1 the first load-more
        // asks for page 2. A failed request still leaves the counter advanced.
        pageNum++;
        String url = Urls.REPAIR_JUORNAL;
        Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId",userid);
        request.add("state",typeName );
        request.add("pageNum",pageNum);
        // Sends userId, state and pageNum as form fields. The reply is an object whose rows array
        // is appended to rows before the adapter is told to redraw.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                RepairSetbackBean repairJournal = gson.fromJson(response.get(), RepairSetbackBean.class);
                rows.addAll(repairJournal.rows);
                Log.i("rows","rowsassssssssssssssssss:"+rows.size());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
    class MyAdapter extends DefaultListBaseAdapter {
        private RepairHangBean bean;
        public MyAdapter(List datas) {
            super(datas);
        }

        /**
         * Views are inflated and looked up once, stored in the row's tag, and reused when the list
         * recycles that row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem,null);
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
            bean = hangbeans.get(position);
            vh.text4.setVisibility(View.VISIBLE);
            vh.text1.setText(bean.description);
            vh.text2.setText(bean.description_img);
            vh.text3.setText(bean.createDate);
            vh.text4.setText(bean.applyPerson);
            // Tab 0 shows a fixed "待完工" label and tab 1 shows the row's own state; for any other
            // tab, text6 keeps whatever a recycled row last displayed.
            if (selectNum == 0){
                vh.text6.setText("待完工");
            }else if (selectNum == 1){
                vh.text6.setText(bean.state);
            }
            // The picture is loaded from the row's imgUrl on every bind, so a recycled ImageView
            // gets this row's image.
            SetPicImage.setListZhiPicImage(bean.imgUrl,vh.repair_setback_pic);
            return convertView;
        }
    }
    /**
     * Holds the child views of one list row so getView can skip findViewById when a row is reused.
     */
    class ViewHolder {
        TextView text1,text2,text3,text4,text5,text6;
        ImageView repair_setback_pic;
        LinearLayout ll_bg;
    }
}
