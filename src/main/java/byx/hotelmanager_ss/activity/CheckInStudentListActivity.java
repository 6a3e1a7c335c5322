/*
 * Shows the check-in status of students matching the faculty, class, grade and student number
 * passed in the launching intent, and lets the user change a student's state. initData posts those
 * filters, parses the JSON array reply into checkInManagerBean and binds it through Myadapter.
 * Tapping a row runs popMethod, which shows that entry's details and stores its id in ids. The
 * dialog's two action buttons set nUM to 0 or 1 and call banliMethod, which posts the state and
 * reloads the list on success. The search box replaces xuehao and reloads the list.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.CheckInManagerBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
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

import java.util.List;

/**
 * 学生入住情况（点列表 弹出）
 */
public class CheckInStudentListActivity extends Activity{
    private LinearLayout back;
    private TextView title_text;
    private ListView elsetion_list;
    private RequestQueue queue;
    private EditText election_flower_room;
    private LinearLayout query_student;
    /**
     * Held as a field so the dialog's button handlers, created before the dialog exists, can
     * dismiss it when clicked.
     */
    private AlertDialog dialog2;
    /**
     * Set by the dialog button that was clicked (0 or 1), then read by banliMethod to choose the
     * state sent.
     */
    private int nUM;
    /**
     * Filters from the intent, sent on every list load; only xuehao changes later, when the user
     * searches.
     */
    private String yuanxiId, nianjiId, nianjiNa, xuehao;
    private Context context;
    /**
     * Last parsed reply, replaced on each successful load; popMethod looks up tapped rows in it by
     * position.
     */
    private List<CheckInManagerBean> checkInManagerBean;
    /**
     * Id of the entry last opened in the dialog; banliMethod sends it as studentId.
     */
    private String ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_in_student_list_activity);
        // One queue serves both the list load and the state submission.
        queue = NoHttp.newRequestQueue();
        context = this;
        // initView must run before initTitle and initListener, because they use the views it looks
        // up.
        initView();
        initTitle();
        // Extras are read before initData because it sends them; the "banji" extra goes to
        // nianjiId and "nianji" to nianjiNa.
        yuanxiId = getIntent().getStringExtra("yuanxi");
        nianjiId = getIntent().getStringExtra("banji");
        nianjiNa = getIntent().getStringExtra("nianji");
        xuehao = getIntent().getStringExtra("xuehao");
        initData();
        initListener();
    }

    private void initTitle() {
        title_text.setText("学生入住情况");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckInStudentListActivity.this.finish();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);
        query_student = (LinearLayout) findViewById(R.id.query_student);
    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popMethod(position);
            }
        });

        query_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text replaces the intent's student number while the other three
                // filters stay as they were; blank input sends an empty string.
                xuehao = election_flower_room.getText().toString().trim();
                initData();
            }
        });
    }

    /**
     * Builds and shows a details dialog for the row at position, and wires its three buttons: two
     * submit a state and close it, the third only closes it.
     */
    protected void popMethod(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.check_in_student_dialog, null);
        builder.setView(alertView);
        TextView check_dialog_name = (TextView) alertView.findViewById(R.id.check_dialog_name);
        TextView check_dialog_xuehao = (TextView) alertView.findViewById(R.id.check_dialog_xuehao);
        TextView check_diaolog_state = (TextView) alertView.findViewById(R.id.check_diaolog_state);
        TextView check_dialog_yuanxi = (TextView) alertView.findViewById(R.id.check_dialog_yuanxi);
        TextView check_dialog_zhuanye = (TextView) alertView.findViewById(R.id.check_dialog_zhuanye);
        TextView check_dialog_banji = (TextView) alertView.findViewById(R.id.check_dialog_banji);
        TextView check_dialog_chuang = (TextView) alertView.findViewById(R.id.check_dialog_chuang);
        LinearLayout hotle_big_method = (LinearLayout) alertView.findViewById(R.id.hotle_big_method);
        LinearLayout hotle_big_method_1 = (LinearLayout) alertView.findViewById(R.id.hotle_big_method_1);
        LinearLayout ll_dismiss = (LinearLayout) alertView.findViewById(R.id.ll_dismiss);
        // position indexes checkInManagerBean directly, which lines up because the adapter was
        // built on this same list.
        check_dialog_name.setText(checkInManagerBean.get(position).s_name);
        check_dialog_xuehao.setText(checkInManagerBean.get(position).s_id);
        check_diaolog_state.setText(checkInManagerBean.get(position).checkinState);
        check_dialog_yuanxi.setText(checkInManagerBean.get(position).facultyName);
        check_dialog_zhuanye.setText(checkInManagerBean.get(position).majorName);
        check_dialog_banji.setText(checkInManagerBean.get(position).className);
        check_dialog_chuang.setText(checkInManagerBean.get(position).bedInfo);
        // Remembered here because banliMethod reads it after a button click, not as an argument.
        ids = checkInManagerBean.get(position).id;
        hotle_big_method.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First action button means state 0; the dismiss after the call closes the dialog
                // while the request is still running.
                nUM = 0;
                banliMethod();
                dialog2.dismiss();
            }
        }));
        hotle_big_method_1.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nUM = 1;
                banliMethod();
                dialog2.dismiss();
            }
        }));
        ll_dismiss.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        }));
        // dialog2 is assigned before show, so by the time any button can be clicked the handlers
        // find it set.
        dialog2 = builder.create();
        dialog2.show();
    }

    /**
     * 办理入住
     */
    protected void banliMethod() {
        // Posts the chosen state for ids, recording the stored USERID as inputUser.
        String url = Urls.HOALAY_BANLI;
        String userId = SpUtils.getSp(context, "USERID");
        int Nnumber;
        // Any nUM other than 0 is sent as 1, e.g. nUM 1 from the second button gives state 1.
        if (nUM == 0) {
            Nnumber = 0;
        } else {
            Nnumber = 1;
        }
        Log.i("ss", "number:" + Nnumber);
        Log.i("ss", "nUM:" + nUM);
        Log.i("ss", "userId:" + userId);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("studentId", ids);
        request.add("state", Nnumber);
        request.add("inputUser", userId);
        Log.i("ss", "ids:" + ids);
        // Request id 1 separates this submission from the list load, which uses 4.
        queue.add(1, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
                // The progress dialog is created per request and kept in the listener so every
                // later callback closes the same one.
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                dialog.dismiss();
                ToastUtls.Toast(context, "提交成功");
                // Reloads with the current filters so the list shows the updated state.
                initData();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // Also dismissed here so the progress dialog closes whichever outcome callback
                // ran.
                dialog.dismiss();
            }
        });
    }


    /**
     * Loads the student list with the four current filters and rebuilds the list view from the
     * reply.
     */
    private void initData() {
        String url = Urls.PUT_BANLI;
        Log.i("xx", "studentsUrl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("facuId", yuanxiId);
        request.add("lassId", nianjiId);
        request.add("grade", nianjiNa);
        request.add("sId", xuehao);
        Log.i("xuehao--",xuehao);
        queue.add(4, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The body is read as a JSON array of CheckInManagerBean; a new adapter is created
                // on each load instead of updating the old one.
                checkInManagerBean = gson.fromJson(response.get(), new TypeToken<List<CheckInManagerBean>>() {
                }.getType());
                Myadapter adapter = new Myadapter(checkInManagerBean);
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    /**
     * 适配器
     */
    class Myadapter extends DefaultListBaseAdapter<CheckInManagerBean> {

        public Myadapter(List<CheckInManagerBean> datas) {
            super(datas);
        }

        /**
         * Inflates a row only when no recycled view is offered; otherwise reuses the ViewHoler
         * stored as its tag to skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.check_in_student_list_item, null);
                vh = new ViewHoler();
                vh.select_name = (TextView) convertView.findViewById(R.id.select_name);
                vh.xingming = (TextView) convertView.findViewById(R.id.select_banji);
                vh.chuangwei = (TextView) convertView.findViewById(R.id.select_aihao);
                vh.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
                convertView.setTag(vh);
            } else {
                vh = (ViewHoler) convertView.getTag();
            }
            // A row shows, in order, the student number, name, bed info and check-in state of the
            // entry at position.
            vh.select_name.setText(datas.get(position).s_id);
            vh.xingming.setText(datas.get(position).s_name);
            vh.chuangwei.setText(datas.get(position).bedInfo);
            vh.select_bed_number.setText(datas.get(position).checkinState);

            return convertView;
        }
    }

    /**
     * Keeps the four TextViews of one row so a recycled row can be refilled without looking them
     * up again.
     */
    class ViewHoler {
        public TextView select_name;
        public TextView xingming;
        public TextView chuangwei;
        public TextView select_bed_number;

    }
}
