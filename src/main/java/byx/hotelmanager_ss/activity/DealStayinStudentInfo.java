/*
 * Loads a list of check-in records from the server with a GET request, parses the JSON into
 * CheckInManagerBean objects and shows them in a sliding list. Each row has two tappable areas.
 * Tapping one sets the shared nUM field to 0 or 1 and then posts that row's student id, the state
 * and the stored user id. A successful post calls initData again, which reloads and rebinds the
 * whole list. Both requests go through the one queue built in onCreate, so that queue must exist
 * before initData runs.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.CheckInManagerBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.SilderListView1;
import byx.hotelmanager_ss.view.SliderView1;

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

/**
 * 
 * @describe:办理入住
 */
public class DealStayinStudentInfo extends Activity implements AdapterView.OnItemClickListener{
    private Context context;
    private LinearLayout back;
    private TextView title_text;
    private SilderListView1 listview;
    private AlertDialog dialog2;
    private List<CheckInManagerBean> checkinfo;
    private CheckInManagerBean  managerBeanList;
    private CheckInManagerBean  managerBeanlist;
    private RequestQueue queue;
    private String url;
    private int pos;
    /**
     * Holds the action chosen by the last row tap: 0 for the first area, 1 for the second. The row
     * click handlers write it just before they call pizhunMethod, which reads it instead of taking
     * a parameter.
     */
    private int nUM;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.context = this;
        setContentView(R.layout.activity_deal_stayin);
        // Created before initData runs, because initData adds its request to this queue straight
        // away.
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
        initListener();
       
    }
    private void initView() {
        listview = (SilderListView1) findViewById(R.id.listview);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("办理入住");
        back = (LinearLayout) findViewById(R.id.title_back);
      
    }

    private void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String stuingoUrl=Urls.PUT_BANLI;
        Request<String>    request = NoHttp.createStringRequest(stuingoUrl, RequestMethod.GET);
        // The what code 14 labels this request in its callbacks. onStart shows the loading dialog,
        // onSucceed builds the list, and onFinish hides the dialog again for both outcomes.
        queue.add(14, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                String str = response.get();
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // Replaces the whole list. A new adapter is then set, so a reload after a submit
                // redraws every row from fresh data.
                checkinfo = gson.fromJson(str, new TypeToken<List<CheckInManagerBean>>(){}.getType());
                MyAdapter adapter=new MyAdapter();
                listview.setAdapter(adapter);
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtls.Toast(context, "联网失败");
            }
            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
             
            });
    }

    private void initListener() {
        listview.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {                            

    }
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        
        public MyAdapter() {
            mInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return checkinfo.size();
        }

        @Override
        public Object getItem(int position) {
            return checkinfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because every row view this adapter returns is a SliderView1 made
            // below.
            SliderView1 slideView = (SliderView1) convertView;
            ViewHolder holder;
            if (slideView == null) {
                View itemView = mInflater.inflate(R.layout.item_dealban, null);
                slideView = new SliderView1(DealStayinStudentInfo.this);
                slideView.setContentView(itemView);
                holder = new ViewHolder(slideView);
                // shrink is called only on newly built rows; a recycled view goes straight to the
                // else branch.
                slideView.shrink();
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
          CheckInManagerBean managerBeanList = checkinfo.get(position);
          // Captured as final so each click listener posts the id of the row it was bound with.
          // Listeners are set again on every bind, so a recycled view never keeps an earlier row's
          // id.
          final  String id =managerBeanList.id ;
          holder.tv_name.setText(managerBeanList.s_name);
          holder.tv_class.setText(managerBeanList.className);
          holder.tv_bed.setText(managerBeanList.bedInfo);
          holder.tv_time.setText(managerBeanList.checkinState);
          holder.ll_1.setOnClickListener(new View.OnClickListener() {
             
            @Override
            public void onClick(View v) {
                // nUM must be set before the call, since pizhunMethod takes the state from this
                // field.
                nUM=0;
               pizhunMethod(id);
              
            }
          });
          holder.ll_2.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                nUM=1;
                pizhunMethod(id);
               
            }
          });
      
          return slideView;
        }
    }
    
    class ViewHolder {
        public TextView tv_name, tv_class,tv_bed,tv_time;
        public LinearLayout ll_1,ll_2;
        
        public ViewHolder(SliderView1 slideView) {
            tv_name = (TextView) slideView.findViewById(R.id.tv_name);
            tv_class = (TextView) slideView.findViewById(R.id.tv_class);
            tv_bed = (TextView) slideView.findViewById(R.id.tv_bed);
            tv_time = (TextView) slideView.findViewById(R.id.tv_time);
            ll_1=(LinearLayout) slideView.findViewById(R.id.ll_1);
            ll_2=(LinearLayout) slideView.findViewById(R.id.ll_2);
           
        }

    }  
    private void  pizhunMethod(String  id){
        String url = Urls.HOALAY_BANLI;
        Log.i("王，批准=================", url);
        // The user id is read from SpUtils under the key "USERID" and sent as inputUser.
        String userId=SpUtils.getSp(context, "USERID");
        int Nnumber;
        // Any nUM other than 0 becomes state 1. For example, a tap on ll_2 sets nUM=1, so the
        // request carries state=1.
        if(nUM==0){
            Nnumber=0;
        }else{
            Nnumber=1;
        }
        Log.i("ss", "number:" + Nnumber);
        Log.i("ss", "nUM:" + nUM);
        Log.i("ss", "userId:" + userId);
        Request<String> request = NoHttp.createStringRequest(url,
                RequestMethod.POST);
        request.add("studentId",  id);
        request.add("state", Nnumber);
        request.add("inputUser",userId);
        // The ProgressDialog is created in onStart, so the dismiss calls in the later callbacks
        // depend on onStart having run first.
        queue.add(1, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                 dialog.dismiss();
                ToastUtls.Toast(context, "提交成功");
                // Fetches the list again so the rows show the state that was just submitted.
                initData();
               

            }

            @Override
            public void onFailed(int what, String url, Object tag,
                    Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });
    }

}
