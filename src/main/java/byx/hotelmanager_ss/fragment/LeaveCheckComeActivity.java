/*
 * Hosts three list fragments in one container (pending, approved and rejected leave requests) and
 * switches between them with a RadioGroup. initView builds the fragments once, in that order, and
 * shows index 0. Each checked-button change maps the button id to an index and replaces the
 * container with that same instance. Reusing an instance still runs its onCreateView again, so
 * each fragment reloads its list whenever its tab is selected.
 */
package byx.hotelmanager_ss.fragment;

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
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 宿管端请假审核类
 */
public class LeaveCheckComeActivity extends FragmentActivity {

    private RadioGroup mSelect;
    private RadioButton rbt_check, rbt_deal, rbt_yi_deal;
    private FragmentManager fm;//片段管理器
    private ArrayList<Fragment> fragments;//片段集合
    private LinearLayout back;
    private TextView title_text;

    /*
     * onCreate程序启动时调用的方法
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        //参数是窗口的特征属性，无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after requestWindowFeature, because Android only accepts window
        // features before the content view is set.
        setContentView(R.layout.break_managers_activity);
        //初始化视图
        initView();
        // initTitle must run after initView, because it uses the back and title views that
        // initView finds.
        initTitle();
        initLisner();
    }

    /**
     * 页面监听
     */
    private void initLisner() {
    }

    private void initTitle() {
        title_text.setText("请假审核");

        // The back area only finishes this activity.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rbt_check = (RadioButton) findViewById(R.id.rbt_check);
        rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
        rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
        //获取RadioGroup
        mSelect = (RadioGroup) findViewById(R.id.select);
        //选择组件的监听
        mSelect.setOnCheckedChangeListener(listener);
        // These labels are set in code and line up with the list indices: rbt_check is 0, rbt_deal
        // is 1 and rbt_yi_deal is 2.
        rbt_check.setText("待审核");
        rbt_deal.setText("已批准");
        rbt_yi_deal.setText("已驳回");
        //获得FragmentManger的实例
        fm = getSupportFragmentManager();
        // The order of the adds defines the indices used by the listener below, so reordering them
        // changes which tab shows which list.
        fragments = new ArrayList<Fragment>();
        fragments.add(new LeaveCheckFragment());
        fragments.add(new LeaveCheckApproveFragment());
        fragments.add(new LeaveCheckRejctFragment());
        //获取Fragment的事务
        FragmentTransaction ft = fm.beginTransaction();
        //将fragments集合中索引位0的片段替换到布局文件中,默认第一个为选中状态
        ft.replace(R.id.fl_content, fragments.get(0));
        //提交事务
        ft.commit();
        //初始化RadioGroup的选中状态监听事件
        mSelect.setOnCheckedChangeListener(listener);
    }

    /*
     * 监听RadioGroup中的RadioButton的勾选状态的改变
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        // Works out the index for the checked button, pops the whole back stack, then commits a
        // replace of fl_content with the fragment at that index.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //判断当前checkedId的id
            int currentId = 0;
            // An id outside the three cases leaves currentId at 0, which shows the pending list.
            // Checking rbt_yi_deal, for example, gives 2, which selects LeaveCheckRejctFragment.
            switch (checkedId) {
                case R.id.rbt_check:
                    currentId = 0;
                    break;
                case R.id.rbt_yi_deal:
                    currentId = 2;
                    break;
                case R.id.rbt_deal:
                    currentId = 1;
                    break;
            }
            //清空回退栈
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            //在用户的些操作中加入一个FragmentTransaction对象的操作请求,即更换视图为点击的片段
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
        }
    };
}
