/*
 * Lets the user look up students, either by typing a name or student number or by picking a major,
 * class, grade or student type from lists loaded from the server. Each filter tap posts a request,
 * parses the JSON reply with Gson into a bean list and a parallel list of display names, and shows
 * those names in a dialog. Picking an entry stores its id, updates the filter label and posts one
 * query to the shared search URL. The query's reply replaces yuanxiLists, which MyAdapter renders
 * with photos; tapping a row opens StudentMessageActivity for that student. The class list needs a
 * major to have been picked first, because its request carries zyID.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.StudentMessageActivity;
import byx.hotelmanager_ss.bean.FacultyBean;
import byx.hotelmanager_ss.bean.YuanXiWindowBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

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

import java.util.ArrayList;
import java.util.List;

public class FacultyWindowActivity extends Activity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView title_text;
    private EditText election_flower_room;
    private LinearLayout election_ids_query;
    private ListView elsetion_list;
    private LinearLayout elect_flower_zhuanye;
    private LinearLayout elect_flower_class_ll;
    private LinearLayout elect_flower_nianji_ll;
    private LinearLayout elect_flower_leibie_ll;
    private TextView elect_flower_zy_tv;
    private TextView elect_flower_class_tv;
    private TextView elect_flower_nj_tv;
    private TextView elect_flower_lb_tv;
    private Context context;
    /**
     * One NoHttp queue is created in onCreate and shared by every request on this screen; replies
     * arrive in the listener callbacks, where the code touches views directly.
     */
    private RequestQueue queue;
    /**
     * User id read from shared preferences in onCreate; it is sent as userId with every request
     * except the grade and type lists.
     */
    private String usid;
    /**
     * Display names for the major dialog, kept index-aligned with facultylist so that the tapped
     * position in the dialog also picks the matching bean's id; the class, grade and type pairs
     * below follow the same rule.
     */
    private ArrayList<String> zhuanyeList = new ArrayList<>();
    private List<FacultyBean> facultylist;
    /**
     * Only one picker dialog is open at a time, and this field holds it so the item click handler
     * of the current picker can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Result rows of the latest query, read live by MyAdapter and by the row click handler; it
     * stays null until the first query reply arrives.
     */
    private List<YuanXiWindowBean> yuanxiLists;
    /**
     * Id of the chosen major, set in popZY; getClassInfo sends it as majorId, so it is null until
     * a major has been picked.
     */
    private String zyID;
    private ArrayList<String> classlists = new ArrayList<>();
    private List<FacultyBean> classList;
    private String classIds;
    private ArrayList<String> nianjiName = new ArrayList<>();
    private List<FacultyBean> nanjiBean;
    private String nanjiId;
    private ArrayList<String> leibieList = new ArrayList<>();
    private List<FacultyBean> leibieBean;
    private String leibieId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_facult_window);
        context = this;
        queue = NoHttp.newRequestQueue();
        // Whatever SpUtils returns here is reused unchanged by every later request, so a login
        // change is only seen when the activity is created again.
        usid = SpUtils.getSp(context, "USERID");
        Log.i("USERID==", usid);
        // initView must run first, because initTitle and initListener attach listeners to views
        // that it looks up.
        initView();
        initTitle();
        initData();
        initListener();

    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("院系视窗");
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);
        election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        elect_flower_zy_tv = (TextView) findViewById(R.id.elect_flower_zy_tv);
        elect_flower_class_tv = (TextView) findViewById(R.id.elect_flower_class_tv);
        elect_flower_nj_tv = (TextView) findViewById(R.id.elect_flower_nj_tv);
        elect_flower_lb_tv = (TextView) findViewById(R.id.elect_flower_lb_tv);
        elect_flower_zhuanye = (LinearLayout) findViewById(R.id.elect_flower_zhuanye);
        elect_flower_class_ll = (LinearLayout) findViewById(R.id.elect_flower_class_ll);
        elect_flower_nianji_ll = (LinearLayout) findViewById(R.id.elect_flower_nianji_ll);
        elect_flower_leibie_ll = (LinearLayout) findViewById(R.id.elect_flower_leibie_ll);
        // The search button and the four filter rows all route to this activity's onClick, which
        // switches on the view id.
        election_ids_query.setOnClickListener(this);
        elect_flower_zhuanye.setOnClickListener(this);
        elect_flower_class_ll.setOnClickListener(this);
        elect_flower_nianji_ll.setOnClickListener(this);
        elect_flower_leibie_ll.setOnClickListener(this);
    }

    private void initTitle() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }

    private void initListener() {
        // A row's position indexes yuanxiLists directly, because MyAdapter maps position n to
        // yuanxiLists.get(n).
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, StudentMessageActivity.class);
                // yuanxiLists is replaced by every query, and each query sets a new adapter, even
                // for an empty result, so the rows on screen come from this list.
                intent.putExtra("s_ID", yuanxiLists.get(position).s_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search button checks input first; each filter row starts its list request at
        // once, and the picker dialog opens only after the reply arrives.
        switch (v.getId()) {
            case R.id.election_ids_query:
                getWorking();
                break;
            case R.id.elect_flower_zhuanye:
                getZhuanye();
                break;
            case R.id.elect_flower_class_ll:
                getClassInfo();
                break;
            case R.id.elect_flower_nianji_ll:
                getNjiInfo();
                break;
            case R.id.elect_flower_leibie_ll:
                getLeiBieInfo();
                break;
            default:
                break;
        }

    }

    private void getZhuanye() {
        // The name list is cleared before the request is sent, so a second tap rebuilds the dialog
        // from fresh data instead of appending duplicates.
        zhuanyeList.clear();
        String url = Urls.YUANXI_ZHUANYE;
        Log.i("url专业", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", usid);
        // The first argument is NoHttp's what code, which the library hands back to each callback;
        // these callbacks ignore it.
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // The body must be a JSON array of objects with name and id fields; the whole
                // parsed list replaces facultylist.
                facultylist = gson.fromJson(response.get(), new TypeToken<List<FacultyBean>>() {
                }.getType());
                // Names are appended in server order, which keeps zhuanyeList.get(i) and
                // facultylist.get(i) pointing at the same major.
                if (facultylist.size() != 0) {
                    for (int i = 0; i < facultylist.size(); i++) {
                        zhuanyeList.add(facultylist.get(i).name);
                        Log.i("onSucceed专业name--", facultylist.get(i).name);
                    }
                }
                // The dialog opens even when the server returns an empty array, and it then shows
                // no rows.
                popZY();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only the major, grade and search requests tell the user about a failed call; the
                // class and type requests fail silently.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });


    }

    private void getClassInfo() {
        // Clearing here keeps classlists in step with classList, which is replaced when the reply
        // is parsed.
        classlists.clear();
        String url = Urls.YUANXI_CLASS;
        Log.i("url班级", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Classes are filtered by the major picked earlier in popZY; the request sends whatever
        // zyID holds at this moment.
        request.add("majorId", zyID);
        request.add("userId", usid);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                classList = gson.fromJson(response.get(), new TypeToken<List<FacultyBean>>() {
                }.getType());
                if (classList.size() != 0) {
                    for (int i = 0; i < classList.size(); i++) {
                        classlists.add(classList.get(i).name);
                        Log.i("onSucceed班级name--", classList.get(i).name);
                    }
                }
                // If the user picked a major and then tapped class, this dialog lists only that
                // major's classes.
                popClass();

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void getNjiInfo() {
        nianjiName.clear();
        String url = Urls.GET_NIANJIS;
        // The grade list request sends no parameters, not even userId.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                nanjiBean = gson.fromJson(response.get(), new TypeToken<List<FacultyBean>>() {
                }.getType());
                // Each grade name is stored at the same index as its bean, and popNianji relies on
                // that when it maps a tapped row to an id.
                if (nanjiBean.size() != 0) {
                    for (int i = 0; i < nanjiBean.size(); i++) {
                        nianjiName.add(nanjiBean.get(i).name);
                    }
                }
                popNianji();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void getLeiBieInfo() {
        leibieList.clear();
        String url = Urls.YUANXI_TYPE;
        // Like the grade list, the student type list is requested with no parameters.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(4, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed类别--", response.get());
                Gson gson = new Gson();
                // The parsed beans supply both the names shown in the type dialog and the ids used
                // later as stuType.
                leibieBean = gson.fromJson(response.get(), new TypeToken<List<FacultyBean>>() {
                }.getType());
                if (leibieBean.size() != 0) {
                    for (int i = 0; i < leibieBean.size(); i++) {
                        leibieList.add(leibieBean.get(i).name);
                        Log.i("类别", leibieBean.get(i).name);
                    }
                }
                popLeibie();

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    protected void popLeibie() {
        // The four pop methods build the same dialog from the ban_ji_list layout and differ only
        // in the name list, the label they update and the query they start.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView classlis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, leibieList);
        classlis.setAdapter(adapter);
        classlis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes both the name list and leibieBean; these match because
                // getLeiBieInfo filled them together from one reply.
                elect_flower_lb_tv.setText(leibieList.get(position));
                leibieId = leibieBean.get(position).id;
                // The picker closes before the query is posted, so results appear in the main list
                // behind it.
                dialog.dismiss();
                getWorkLeibie();
            }
        });
        dialog = builder.create();
        // Builder.show() builds and shows a fresh dialog, so the field ends up holding the visible
        // dialog, which the item click dismisses.
        dialog = builder.show();

    }

    protected void popClass() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView classlis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, classlists);
        classlis.setAdapter(adapter);
        classlis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                elect_flower_class_tv.setText(classlists.get(position));
                // The class id comes from the bean at the tapped position, so a stale classList
                // from an earlier reply would give the wrong id.
                classIds = classList.get(position).id;
                dialog.dismiss();
                getWorkClass();
            }
        });
        dialog = builder.create();
        dialog = builder.show();

    }

    protected void popNianji() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView classlis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, nianjiName);
        classlis.setAdapter(adapter);
        classlis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                elect_flower_nj_tv.setText(nianjiName.get(position));
                // The id is stored here, but getWorkNianji sends the grade's display name from the
                // label set on the line above.
                nanjiId = nanjiBean.get(position).id;
                dialog.dismiss();
                getWorkNianji();
            }
        });
        dialog = builder.create();
        dialog = builder.show();
    }

    /**
     * Each filter query sends userId and exactly one filter, so choosing a type drops any earlier
     * major, class or grade choice from the results.
     */
    protected void getWorkLeibie() {
        String url = Urls.YUANXI_QUEER;
        Log.i("院系视窗url======", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", usid);
        // If leibieId were null, the Log.i call two lines below would receive a null message.
        request.add("stuType", leibieId);
        Log.i("院系视窗userId======", usid);
        Log.i("院系视窗stuType======", leibieId);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed院系视窗查询内容-----", response.get());
                Gson gson = new Gson();
                // A response body that is empty, or that parses to JSON null, leaves yuanxiLists
                // null and the adapter's count throws.
                yuanxiLists = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
                }.getType());
                // Every result, an empty one too, gets a new adapter, so no rows from an earlier
                // query remain; only getWorking tells the user nothing matched.
                FacultyWindowActivity.MyAdapter adapter = new FacultyWindowActivity.MyAdapter();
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

    protected void getWorkNianji() {
        // The grade is read back from the label just set in popNianji, so the request carries the
        // grade name, for example the text of the tapped row.
        String nianji = elect_flower_nj_tv.getText().toString().trim();
        String url = Urls.YUANXI_QUEER;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", usid);
        request.add("grade", nianji);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Unlike getWorking, an empty reply here just shows an empty list, with no toast
                // and no reset of the search box.
                yuanxiLists = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
                }.getType());
                FacultyWindowActivity.MyAdapter adapter = new FacultyWindowActivity.MyAdapter();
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

    protected void getWorkClass() {
        String url = Urls.YUANXI_QUEER;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", usid);
        // classIds was set in popClass from the tapped row; no major is sent, so the server
        // filters on class alone.
        request.add("classId", classIds);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                yuanxiLists = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
                }.getType());
                FacultyWindowActivity.MyAdapter adapter = new FacultyWindowActivity.MyAdapter();
                // The new adapter reads the yuanxiLists just assigned, so the list shows only this
                // class's students.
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

    /**
     * Same dialog pattern as the other pickers, fed by zhuanyeList, which getZhuanye filled before
     * calling this.
     */
    protected void popZY() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, zhuanyeList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                elect_flower_zy_tv.setText(zhuanyeList.get(position));
                // Storing zyID here is what lets a later class tap ask only for this major's
                // classes.
                zyID = facultylist.get(position).id;
                Log.i("专业id--", zyID);
                dialog.dismiss();
                // Picking a major also lists its students at once, through getWorkZy.
                getWorkZy();
            }
        });
        dialog = builder.create();
        dialog = builder.show();
    }

    protected void getWorkZy() {
        String url = Urls.YUANXI_QUEER;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", usid);
        // Only majorId narrows this query; any class, grade or type picked earlier is not sent.
        request.add("majorId", zyID);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                yuanxiLists = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
                }.getType());
                FacultyWindowActivity.MyAdapter adapter = new FacultyWindowActivity.MyAdapter();
                // As with the other filters, the adapter is replaced, not refreshed, so the
                // ListView rereads counts and rows from the new yuanxiLists.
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

    private void getWorking() {
        // Surrounding spaces are removed, so input of only spaces counts as empty and no request
        // is sent.
        String trim = election_flower_room.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.toast(context, "请输入姓名或学号查询");
        } else {
            String url = Urls.YUANXI_QUEER;
            Log.i("院系视窗查询url========", url);
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", usid);
            // The trimmed text goes out as sId whether it is a name or a number; the server
            // decides how to match it.
            request.add("sId", trim);
            queue.add(1, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    // A loading dialog covers the screen from the moment the request starts.
                    LoadDialog.show(context);

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // The loading dialog is dismissed in onSucceed, onFailed and onFinish, so it
                    // comes down on every outcome.
                    LoadDialog.dismiss(context);
                    Gson gson = new Gson();
                    yuanxiLists = gson.fromJson(response.get(), new TypeToken<List<YuanXiWindowBean>>() {
                    }.getType());
                    // Both branches install a fresh MyAdapter; the else branch adds the user
                    // feedback for no match.
                    if (yuanxiLists.size() != 0) {
                        FacultyWindowActivity.MyAdapter adapter = new FacultyWindowActivity.MyAdapter();
                        elsetion_list.setAdapter(adapter);
                    } else {
                        // The empty adapter clears rows left by any earlier query before the
                        // no-match toast is shown.
                        elsetion_list.setAdapter(new FacultyWindowActivity.MyAdapter());
                        ToastUtils.toast(context, "没有相关的学生信息");
                        // The search box is cleared only after a no-match reply; after a match the
                        // typed text stays.
                        election_flower_room.setText("");
                    }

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
    }

    /**
     * Adapter for the result list; it copies nothing and reads the activity's yuanxiLists on every
     * call, so it has to be replaced or notified whenever that field changes.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // This throws if yuanxiLists is null, which the activity avoids by creating adapters
            // only after assigning a parsed reply.
            return yuanxiLists.size();
        }

        @Override
        public Object getItem(int position) {
            // The position itself is returned instead of the bean; callers in this activity read
            // yuanxiLists directly and never use getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FacultyWindowActivity.MyAdapter.ViewHolder holder = null;
            // Recycled row views keep their ViewHolder in the tag, so the five findViewById
            // lookups run once per inflated row, not once per bind.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_yuanxi_window, null);
                holder = new FacultyWindowActivity.MyAdapter.ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.election_xuehao = (TextView) convertView.findViewById(R.id.election_xuehao);
                holder.election_classify = (TextView) convertView.findViewById(R.id.election_classify);
                holder.election_room = (TextView) convertView.findViewById(R.id.election_room);
                holder.election_image = (ImageView) convertView.findViewById(R.id.election_image);
                convertView.setTag(holder);
            } else {
                holder = (FacultyWindowActivity.MyAdapter.ViewHolder) convertView.getTag();
            }
            // Every bind rewrites all four text fields and the image, so a recycled row never
            // shows the previous student's data.
            YuanXiWindowBean windowBean = yuanxiLists.get(position);
            holder.tv_name.setText(windowBean.s_name);
            holder.election_xuehao.setText(windowBean.s_id);
            holder.election_classify.setText(windowBean.classinfo);
            holder.election_room.setText(windowBean.bedinfo);
            // A failed or empty image URL and the loading state both show the i_error drawable;
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and corners are rounded
            // with a 20-pixel radius.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_error).showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(20)).build();
            // Universal Image Loader loads the photo asynchronously; it ties the request to the
            // ImageView so that a recycled row shows the image for its current URL.
            ImageLoader.getInstance().displayImage(windowBean.img_url, holder.election_image, options);
            return convertView;

        }

        /**
         * Holds the row's child views so getView can reach them through the row's tag.
         */
        class ViewHolder {
            public TextView tv_name;
            public TextView election_xuehao;
            public TextView election_classify;
            public TextView election_room;
            public ImageView election_image;
        }

    }

}
