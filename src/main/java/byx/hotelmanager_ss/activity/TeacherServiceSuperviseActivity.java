/*
 * Shows two tabs picked through a RadioGroup, each backed by a Fragment placed in fl_content.
 * initView labels the buttons, builds the fragment list in tab order, shows index 0 and then
 * attaches listener. On every check change, listener maps the button id to an index, empties the
 * fragment back stack and replaces the content with that fragment. The list order and the switch
 * cases must agree.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import byx.hotelmanager_ss.fragment.TeaNoreplyFragment;
import byx.hotelmanager_ss.fragment.TeaYireplyFragment;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.ArrayList;

public class TeacherServiceSuperviseActivity extends FragmentActivity {
    private LinearLayout back ;
    private Context context;
    private RequestQueue queue;
    /**
     * mDialUp is tab 0 and mContacts is tab 1, matching their positions in fragments.
     */
    private RadioButton mDialUp,mContacts;// 未回复  已回复

    private RadioGroup mSelect;
    private ArrayList<Fragment> fragments;//管理fragment
    private FragmentManager fm;
    /**
     * The case for dialUp maps to 0 and the case for contacts to 1; any other id, such as -1 after
     * a clear, falls back to 0.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int currentId = 0;
            switch (checkedId) {
                case R.id.dialUp:
                    currentId = 0;
                    break;
                case R.id.contacts:
                    currentId = 1;
                    break;
            }

            // 切换中间内容区域的时候，吧回退栈记录清空
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // 根据用户的选择，去获取需要加载的内容
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This request must happen before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health_total_activity);
        context = this;
        queue = NoHttp.newRequestQueue();
        // initView must run first, because initTitle dereferences the back field it assigns.
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        mSelect = (RadioGroup) findViewById(R.id.select);
        // These labels override any text from the layout.
        mDialUp.setText("未回复");
        mContacts.setText("已回复");
        fm = getSupportFragmentManager();
        // Index order here is the tab mapping used by listener.
        fragments = new ArrayList<Fragment>();
        //添加  未回复  已回复
        fragments.add(new TeaNoreplyFragment());
        fragments.add(new TeaYireplyFragment());

        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        //默认显示未回复
        transaction.replace(R.id.fl_content,fragments.get(0)).commit();
        // The listener is attached only after the first fragment is committed, so the initial
        // display does not pass through it; later check changes do.
        mSelect.setOnCheckedChangeListener(listener);

    }

    private void initTitle() {
        // Finishing returns the user to the previous activity on the task stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }


    private void initListener() {

    }




}
