/*
 * Shows a list of leave-school applications for the stored user, fetched with state 1, and lets
 * the user narrow it by free-text search or by a faculty, then major, then class cascade. Each
 * cascade step asks the server for the options and shows them in a dialog. The chosen id is stored
 * in a field, the application list is re-queried with the current ids, and the click listener for
 * the next level is attached. Every request goes through one RequestQueue, and each successful
 * list response is parsed by Gson into AuditedBeanlists, which MyAdapter reads. Tapping a row
 * opens the detail activity for that row's id.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.CheckPendingDetalsActivity;
import byx.hotelmanager_ss.bean.AuditedBean;
import byx.hotelmanager_ss.bean.ClassList;
import byx.hotelmanager_ss.bean.FacultyBeanList;
import byx.hotelmanager_ss.bean.YxListBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the filter state shared by the callbacks: yuanxiId, zyID and classIds are the current
 * picks, and each name list is filled in the same order as its bean list so a dialog position maps
 * back to the bean.
 */
public class LeaveSchoolAuditedFragment extends Fragment {
    private View view;
    private MyListView elsetion_list;
    private Context context;
    private LinearLayout sanitation_yx_ll, sanitation_zy_ll, sanitation_bj_ll, query_student;
    private TextView sanitation_yx_tv, sanitation_zy_tv, sanitation_bj_tv;
    private EditText election_flower_room;
    private RequestQueue queue;
    private List<YxListBean.YxList> yxlist;
    /**
     * Built from yxlist in response order, so index i here is the faculty at yxlist.get(i).
     */
    private List<String> yuanxiName = new ArrayList<>();
    private List<FacultyBeanList.ZyList> facultylist;//专业列表
    /**
     * Filled from facultylist in response order, so a picker position indexes facultylist
     * directly.
     */
    private ArrayList<String> zhuanyeList = new ArrayList<>();
    /**
     * Refers to whichever picker dialog was opened most recently; each pop method reassigns it,
     * and the item click handlers dismiss through it.
     */
    private AlertDialog dialog2;
    private List<ClassList.ClassLists> list;
    /**
     * Parallel to the list field: position i names the class whose id is list.get(i).classId.
     */
    private ArrayList<String> classlists = new ArrayList<>();
    private String userid;
    /**
     * Null until a faculty is picked; it is sent as facultyId when majors are fetched and as yxId
     * when the list is filtered.
     */
    private String yuanxiId;
    private String zyID; //专业的ID
    private String classIds;
    /**
     * Replaced whole on each successful list response; MyAdapter reads this field at draw time,
     * not a copy.
     */
    private List<AuditedBean> AuditedBeanlists;
    /**
     * Constructed only in initData's success callback; the search and filter queries attach this
     * same instance again.
     */
    private MyAdapter adapter;
    private ClassList classList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept here because onCreateView needs it for SpUtils before any view
        // exists, and the dialogs, toasts and Glide use it later.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_leave_school, null);
        // Every request in this fragment, list queries and picker lookups alike, is queued here.
        queue = NoHttp.newRequestQueue();
        // Read from shared preferences under "USERID" and sent as userId on every list query.
        userid = SpUtils.getSp(context, "USERID");

        // initView must run first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the unfiltered list each time the fragment resumes, for example on return from
        // the detail screen; it sends neither the search text nor the faculty, major or class ids.
        initData();
    }

    private void initView() {
        sanitation_yx_ll = view.findViewById(R.id.sanitation_yx_ll);
        sanitation_zy_ll = view.findViewById(R.id.sanitation_zy_ll);
        sanitation_bj_ll = view.findViewById(R.id.sanitation_bj_ll);
        sanitation_yx_tv = view.findViewById(R.id.sanitation_yx_tv);
        sanitation_zy_tv = view.findViewById(R.id.sanitation_zy_tv);
        sanitation_bj_tv = view.findViewById(R.id.sanitation_bj_tv);
        election_flower_room = view.findViewById(R.id.election_flower_room);
        query_student = view.findViewById(R.id.query_student);
        elsetion_list = view.findViewById(R.id.elsetion_list);
    }

    //获取待审批的列表数据
    private void initData() {
        String url = Urls.GET_QUERY_SCHOOL;
        // List queries use request code 1 and picker lookups use 2; the code is passed back to the
        // listener callbacks.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        request.add("state", "1");
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed待审核", response.get());
                Gson gson = new Gson();
                // The body is parsed as a JSON array, so the TypeToken carries the
                // List<AuditedBean> element type that erasure would otherwise drop.
                AuditedBeanlists = gson.fromJson(response.get(), new TypeToken<List<AuditedBean>>() {
                }.getType());
                // A new adapter set on the list makes it redraw from the freshly parsed
                // AuditedBeanlists.
                adapter = new MyAdapter();
                elsetion_list.setAdapter(adapter);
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
        //院系
        sanitation_yx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYuanxiWoring();
            }

        });
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the current AuditedBeanlists, so after a search or filter
                // it still matches the row as drawn.
                String stuid = AuditedBeanlists.get(position).id;
                Intent intent = new Intent();
                intent.setClass(context, CheckPendingDetalsActivity.class);
                intent.putExtra("id", stuid);
                startActivity(intent);
            }
        });
        query_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryContent();
            }
        });
    }

    /**
     * Trims the box text and, if it is empty, only shows a toast and sends nothing; otherwise it
     * sends the text as stuInfo without the faculty, major or class ids, so a search ignores the
     * picker choices.
     */
    protected void queryContent() {
        String content = election_flower_room.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(context, "搜索条件不能为空");
        } else {
            String url = Urls.GET_QUERY_SCHOOL;
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", userid);
            request.add("state", "1");
            request.add("stuInfo", content);
            queue.add(1, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("onSucceed待审核", response.get());
                    Gson gson = new Gson();
                    AuditedBeanlists = gson.fromJson(response.get(), new TypeToken<List<AuditedBean>>() {
                    }.getType());
                    // Attaching the adapter again makes the list re-read the replaced
                    // AuditedBeanlists.
                    elsetion_list.setAdapter(adapter);
                }


                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                }

                @Override
                public void onFinish(int what) {

                }
            });

        }

    }

    /**
     * Draws rows straight from the fragment's AuditedBeanlists, so its contents change whenever a
     * response replaces that field.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return AuditedBeanlists.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflation and view lookups happen only for a new row; a recycled row gets its holder
            // back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_daischool, null);
                holder = new ViewHolder();
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_xuehao = convertView.findViewById(R.id.tv_xuehao);
                holder.tv_jiaqi = convertView.findViewById(R.id.tv_jiaqi);
                holder.tv_reason = convertView.findViewById(R.id.tv_reason);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_type = convertView.findViewById(R.id.tv_type);
                holder.election_image = convertView.findViewById(R.id.election_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AuditedBean auditedBean = AuditedBeanlists.get(position);
            // Glide loads the application's image URL into the round image view, replacing any
            // image left from a recycled row.
            Glide.with(context).load(auditedBean.imgUrl).into(holder.election_image);
            holder.tv_name.setText(auditedBean.studentName);
            holder.tv_xuehao.setText(auditedBean.sId);
            holder.tv_jiaqi.setText(auditedBean.holidayName);
            holder.tv_reason.setText(auditedBean.applyResource);
            holder.tv_time.setText(auditedBean.applyTime);
            // The status label is the same fixed text on every row, whatever the bean holds.
            holder.tv_type.setText("待审核");

            return convertView;

        }

        class ViewHolder {
            public RoundImageView election_image;
            public TextView tv_name;
            public TextView tv_xuehao;
            public TextView tv_jiaqi;
            public TextView tv_reason;
            public TextView tv_time;
            public TextView tv_type;
        }
    }

    //获取院系
    protected void getYuanxiWoring() {
        // Emptied before the request so the dialog lists only this response's faculties; without
        // it, each click would append a duplicate set.
        yuanxiName.clear();
        String url = Urls.YX_NORMAL_LIST;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                //注意处理数据为404界面的情况（院系）
                Log.i("onSucceed院系", response.get());
                // The body counts as a faculty list only if its text contains the character 1
                // somewhere; otherwise a toast is shown and yxlist keeps its previous value.
                if (response.get().contains("1")) {
                    Gson gson = new Gson();
                    YxListBean yxlistBean = gson.fromJson(response.get(), YxListBean.class);
                    yxlist = yxlistBean.list;
                    if (yxlist.size() > 0) {
                        for (int i = 0; i < yxlist.size(); i++) {
                            yuanxiName.add(yxlist.get(i).yxName);
                        }
                    }
                } else {
                    ToastUtils.toast(context, "用户不合法");
                }
                // Runs in both branches, so after the toast the dialog opens with whatever
                // yuanxiName holds, which is empty at this point.
                popYx();
            }


            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });


    }

    //点击弹出院系
    protected void popYx() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = alertView.findViewById(R.id.ban_ji_lis);

        // The adapter wraps yuanxiName itself, so each row shows one faculty name in response
        // order.
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, yuanxiName);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_yx_tv.setText(yuanxiName.get(position));
                yuanxiId = yxlist.get(position).yxId;
                zyID = null;
                classIds = null;
                // The dialog closes first; then the list is re-queried filtered by this faculty,
                // and only after that is the major row armed.
                dialog2.dismiss();
                initShaixuanData();
                // Until this runs, tapping the major row does nothing; picking a faculty again
                // sets a fresh listener that replaces the old one.
                selectZy();
            }
        });
        dialog2 = builder.create();
        // The window is sized after show(). For a 1080 by 1920 screen it comes to 712 by 1056
        // pixels, since 1080 times 0.66 is 712.8, truncated, and 1920 times 0.55 is 1056.
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        // The list view is set as the content only after the window is shown and sized.
        dialog2.setContentView(alertView);
    }

    //选择专业
    protected void selectZy() {
        sanitation_zy_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getZhuanye();
            }
        });
    }

    //获取专业
    protected void getZhuanye() {
        // Cleared so a repeated tap does not append the same majors again.
        zhuanyeList.clear();
        String url = Urls.YUANXI_NORMAL_ZHUANYE;
        Log.i("url专业", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Sends the faculty id from the last faculty pick; this listener exists only after such a
        // pick.
        request.add("facultyId", yuanxiId);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed专业--", response.get());
                Gson gson = new Gson();
                FacultyBeanList facultyBeanList = gson.fromJson(response.get(), FacultyBeanList.class);
                facultylist = facultyBeanList.list;
                // With no majors the loop is skipped and the dialog opens empty.
                if (facultylist.size() != 0) {
                    for (int i = 0; i < facultylist.size(); i++) {
                        zhuanyeList.add(facultylist.get(i).majorName);
                    }
                }
                popZY();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                  long networkMillis) {
                // The major lookup is the only picker request that tells the user when the network
                // call fails.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //点击弹出专业
    protected void popZY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = alertView.findViewById(R.id.ban_ji_lis);

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, zhuanyeList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_zy_tv.setText(zhuanyeList.get(position));
                // facultylist and zhuanyeList share the same order, so this position gives the
                // major's id.
                zyID = facultylist.get(position).majorId;
                dialog2.dismiss();
                initShaixuanData();
                // Arms the class row, which does nothing before a major has been chosen.
                selectBj();
            }
        });
        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(alertView);
    }

    //选择班级
    protected void selectBj() {
        sanitation_bj_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getClassInfo();
            }
        });

    }

    //获取班级
    protected void getClassInfo() {
        classlists.clear();
        String url = Urls.YUANXI_NORMAL_CLASS;
        Log.i("url班级", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Sends the major id from the last major pick as majorId.
        request.add("majorId", zyID);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed班级--", response.get());
                Gson gson = new Gson();
                ClassList classList = gson.fromJson(response.get(), ClassList.class);
                // Kept in the field so popClass can map a tapped position back to its class id.
                list = classList.list;
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        classlists.add(list.get(i).className);
                    }
                }
                popClass();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                  long networkMillis) {
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //点击弹出班级
    protected void popClass() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = alertView.findViewById(R.id.ban_ji_lis);

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, classlists);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_bj_tv.setText(classlists.get(position));
                classIds = list.get(position).classId;
                dialog2.dismiss();
                // Re-queries with the faculty, major and class ids all set.
                initShaixuanData();
            }
        });
        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(alertView);
    }

    //按院系、专业、班级筛选待审批的列表数据
    protected void initShaixuanData() {
        String url = Urls.GET_QUERY_SCHOOL;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        request.add("state", "1");
        // Any of the three ids not yet chosen is still null when it is added here. Picking a new
        // faculty clears the major and class ids from the earlier choice, so they are not sent
        // with it.
        request.add("yxId", yuanxiId);
        request.add("zyId", zyID);
        request.add("bjId", classIds);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed待审核", response.get());
                Gson gson = new Gson();
                AuditedBeanlists = gson.fromJson(response.get(), new TypeToken<List<AuditedBean>>() {
                }.getType());
                // Re-attaching the adapter built by initData makes the list redraw from the
                // filtered data.
                elsetion_list.setAdapter(adapter);
            }


            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }
}
