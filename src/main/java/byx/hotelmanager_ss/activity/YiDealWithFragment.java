/*
 * Lists handled records (state "1") from GUI_DEALWITH and opens YiDealComitActivity for a tapped
 * row. Three paths post to the same endpoint and replace the shared weideals list: the initial
 * load, a text search (stuinfo), and a date filter (date). MyAdapter reads weideals afresh in
 * getCount and getView, so swapping the list and then resetting or notifying the adapter shows the
 * new rows. Search swaps the contents of llout_ll for a new list layout and rebinds the query and
 * filter buttons to that copy. Cancel replaces the whole fragment in fl_content with a new
 * instance, which discards all of this state.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.GuiDealWithBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YiDealWithFragment extends Fragment {

    /**
     * Current result list shared by the adapter and both item-click handlers; every successful
     * response replaces it, so row positions always index the latest results.
     */
    private List<GuiDealWithBean> weideals;
    /**
     * Assigned only after the initial load succeeds; search and filter check it before rendering,
     * so they show nothing new if that first load failed.
     */
    private MyAdapter myAdapter;
    private Context context;
    private ListView elsetion_list;
    private LinearLayout llout_ll;
    private LinearLayout llout_query;
    private LinearLayout llout_screen;
    private Dialog dialog;// dialog弹框
    private EditText check_rname;
    private TextView tv_cancel;
    private TextView tv_query;
    /**
     * List view inside the layout that the search step inflates; getSousuo sets the adapter on it,
     * so it must be assigned before getSousuo runs.
     */
    private ListView partview;
    /**
     * Holds the date chosen in the filter dialog, read by getShaiXuanContent when it builds the
     * request.
     */
    private StringBuffer sb;
    private View view;
    /**
     * Used by the cancel button to swap in a fresh fragment.
     */
    private FragmentManager manager;
    private View parentView;
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because onCreateView inflates with it before any view exists.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the container the
        // fragment is placed in.
        parentView = View.inflate(context, R.layout.fragment_weideal, null);
        manager = getFragmentManager();

        // A new queue is made each time the view is created, so a recreated view does not share
        // the earlier queue.
        queue = NoHttp.newRequestQueue();

        initView();
        initData();
        initListener();
        return parentView;
    }

    private void initView() {
        elsetion_list = (ListView) parentView.findViewById(R.id.elsetion_list);

        llout_ll = (LinearLayout) parentView.findViewById(R.id.llout_ll);
        // 查询
        llout_query = (LinearLayout) parentView.findViewById(R.id.llout_query);

        // 筛选
        llout_screen = (LinearLayout) parentView.findViewById(R.id.llout_screen);
    }

    private void initData() {
        String state = "1";
        String url = Urls.GUI_DEALWITH;
        Request<String> createStringRequest = NoHttp.createStringRequest(
                url, RequestMethod.POST);
        createStringRequest.add("state", state);
        //state为1时获取已处理数据
        queue.add(11, createStringRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // dismiss is called again in onFinish, so the loading dialog is closed on both
                // success and failure.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // weideals is null if the body is empty, and the adapter is then not set.
                weideals = gson.fromJson(response.get(),
                        new TypeToken<List<GuiDealWithBean>>() {
                        }.getType());

                // 设置listview适配器
                myAdapter = new MyAdapter();
                if (weideals != null) {
                    elsetion_list.setAdapter(myAdapter);
                } else {
                    ToastUtils.toast(context, "没有已处理数据");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field rather than a copy, so the count follows whichever list the last
            // response stored.
            return weideals.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the bean; rows are looked up directly in weideals instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row keeps its ViewHolder in the tag, so the findViewById calls only
            // happen for newly inflated rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context,
                        R.layout.list_yideal_item, null);
                holder.election_image = (ImageView) convertView
                        .findViewById(R.id.election_image);
                holder.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);
                holder.election_name = (TextView) convertView
                        .findViewById(R.id.election_name);
                holder.election_class = (TextView) convertView
                        .findViewById(R.id.election_class);
                holder.election_sushe = (TextView) convertView
                        .findViewById(R.id.election_sushe);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GuiDealWithBean bean = weideals.get(position);

            holder.tv_xuehao.setText(bean.s_id);
            holder.election_name.setText(bean.s_name);
            holder.election_class.setText(bean.bjName);
            holder.election_sushe.setText(bean.bedinfo);
            holder.tv_state.setText(bean.typeName);

            return convertView;
        }

        class ViewHolder {
            public ImageView election_image;
            public TextView tv_xuehao;
            public TextView election_name;
            public TextView election_class;
            public TextView election_sushe;
            public TextView tv_state;
        }
    }

    private void initListener() {

        elsetion_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes the current weideals, which is the list this list view's
                // adapter last drew.
                GuiDealWithBean weiDealBean = weideals.get(position);
                String stuid = weiDealBean.studentId;
                String protime = weiDealBean.passTime;
                String typename = weiDealBean.typeName;
                String xuehao = weiDealBean.s_id;

                Intent intent = new Intent();
                // These four extra keys must match the names read in YiDealComitActivity.onCreate.
                intent.putExtra("studentId", stuid);
                intent.putExtra("passTime", protime);
                intent.putExtra("typeName", typename);
                intent.putExtra("s_id", xuehao);
                //跳转到详情查看界面
                intent.setClass(context, YiDealComitActivity.class);
                startActivity(intent);

            }
        });

        llout_query.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getQuery();
            }
        });

        llout_screen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getShaiXuanTime();
            }
        });

    }

    /**
     * 查询 布局
     */
    private void getQuery() {
        // Replaces whatever llout_ll holds (the original list or an earlier search result) with
        // the search form.
        llout_ll.removeAllViews();
        View view = View
                .inflate(context, R.layout.activity_deal_query, null);
        llout_ll.addView(view);
        tv_query = (TextView) view.findViewById(R.id.tv_query);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // tv_query and tv_cancel are bound before the watcher is added, so afterTextChanged always
        // has both views.
        check_rname = (EditText) view.findViewById(R.id.check_rname);
        // 根据EditText文本信息显示不同文字
        check_rname.addTextChangedListener(textWatcher);
        // 查询
        tv_query.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swaps the search form for a fresh copy of the list layout; the result list
                // appears in this copy, not in elsetion_list.
                llout_ll.removeAllViews();
                View view = View.inflate(context,
                        R.layout.fragment_weideal, null);
                llout_ll.addView(view);
                partview = (ListView) view.findViewById(R.id.elsetion_list);
                // The fields are rebound to the new copy's buttons and get listeners again, so a
                // later tap there repeats search or filter from this layout.
                llout_query = (LinearLayout) view
                        .findViewById(R.id.llout_query);
                llout_screen = (LinearLayout) view
                        .findViewById(R.id.llout_screen);

                llout_query.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getQuery();
                    }
                });
                llout_screen.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getShaiXuanTime();
                    }
                });
                // listview条目点击监听
                // 将数据传递给详情界面
                partview.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        GuiDealWithBean weiDealBean = weideals.get(position);
                        String stuid = weiDealBean.studentId;
                        String protime = weiDealBean.passTime;
                        String typename = weiDealBean.typeName;
                        String xuehao = weiDealBean.s_id;

                        Intent intent = new Intent();
                        intent.putExtra("studentId", stuid);
                        intent.putExtra("passTime", protime);
                        intent.putExtra("typeName", typename);
                        intent.putExtra("s_id", xuehao);
                        intent.setClass(context, YiDealComitActivity.class);
                        startActivity(intent);

                    }
                });
                // Called after partview is assigned, because its success callback sets the adapter
                // on partview.
                getSousuo();
            }

        });

        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A brand-new fragment resets the list, adapter and search state; fl_content must
                // be the container that hosts this fragment.
                YiDealWithFragment fragement = new YiDealWithFragment();
                manager
                        .beginTransaction()
                        .replace(R.id.fl_content, fragement).commit();
            }
        });
    }

    /**
     * clear() runs before the request and is skipped while weideals is still null after a failed
     * first load.
     */
    private void getSousuo() {
        if (weideals != null) {
            weideals.clear();
        }
        String state = "1";
        // The trimmed text is sent as stuinfo; an empty box sends an empty string.
        String checkcont = check_rname.getText().toString().trim();
        String url = Urls.GUI_DEALWITH;
        Request<String> createStringRequest = NoHttp.createStringRequest(
                url, RequestMethod.POST);

        createStringRequest.add("state", state);
        createStringRequest.add("stuinfo", checkcont);
        Log.i("查询checkcont----", checkcont);
        queue.add(11, createStringRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // Replaces the shared list, so later item taps on partview index these search
                // results.
                weideals = gson.fromJson(response.get(),
                        new TypeToken<List<GuiDealWithBean>>() {
                        }.getType());
                if (weideals == null) {
                    // An empty list keeps getCount from reading a null list.
                    weideals = new ArrayList<GuiDealWithBean>();
                }
                if (myAdapter != null) {
                    // Uses the same adapter instance; because it reads weideals directly,
                    // attaching it to partview shows the search results.
                    partview.setAdapter(myAdapter);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    /**
     * 筛选
     */
    protected void getShaiXuanTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(context,R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
        LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);

        // The picker starts on today's date from the device clock.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), null);

        ll_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sb = new StringBuffer();
                // DatePicker months are zero-based, hence +1. For example, month index 0 and day 7
                // format as "01" and "07" inside a yyyy-MM-dd string.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));

                // Two trailing spaces are appended, so the date parameter sent by
                // getShaiXuanContent ends with them.
                sb.append("  ");
                // The dialog closes before the request is queued; the loading dialog then takes
                // over.
                dialog.cancel();
                getShaiXuanContent();
            }
        });

        ll_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        // 拿到屏幕大小
        DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        // On a 1080x1920 screen, 0.66 and 0.55 give a 712x1056 dialog, since the casts truncate.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (width * 0.66);
        p.height = (int) (height * 0.55);
        dialog.setCanceledOnTouchOutside(true);
        // The size and the custom view are applied after show(), once the dialog's window exists.
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(view);


    }

    /**
     * 筛选出的数据内容
     */
    protected void getShaiXuanContent() {

        String state = "1";
        String url = Urls.GUI_DEALWITH;
        Request<String> createStringRequest = NoHttp.createStringRequest(
                url, RequestMethod.POST);
        createStringRequest.add("state", state);
        // Sends the date picked in getShaiXuanTime; sb is only set by the OK button, which then
        // calls this method.
        createStringRequest.add("date", sb.toString());
        Log.i("date--", sb.toString());
        queue.add(11, createStringRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // As with search, a null body becomes an empty list so the adapter's count stays
                // valid.
                weideals = gson.fromJson(response.get(),
                        new TypeToken<List<GuiDealWithBean>>() {
                        }.getType());
                if (weideals == null) {
                    weideals = new ArrayList<GuiDealWithBean>();
                }

                if (myAdapter != null) {
                    // Notifies the single shared adapter, so every list view it is attached to
                    // redraws from the new weideals.
                    myAdapter.notifyDataSetChanged();
                } else {
                    // Reached only when the initial load never succeeded, because only that load
                    // creates myAdapter.
                    ToastUtils.toast(context, "没有未处理数据");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    // EditText文本监听
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tv_query.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        }
    };

}
