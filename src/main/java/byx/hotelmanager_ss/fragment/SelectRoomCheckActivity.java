/*
 * Hosts three list fragments in one container and switches between them with a three-button radio
 * group. initView builds the fragment list once and shows index 0 at start, and the listener maps
 * each checked button id to an index in that list. The order of fragments must match the switch
 * cases. The same fragment instances are reused on every switch.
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

public class SelectRoomCheckActivity extends FragmentActivity {
    private LinearLayout llout_search;
    private LinearLayout back; //返回按钮
    private TextView title_text;
    private RadioButton rbt_check;
    private RadioButton rbt_deal;
    private RadioButton rbt_yi_deal;
    private RadioGroup mSelect;
    private ArrayList<Fragment> fragments; //集合容器
    private FragmentManager fm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_managers_activity);

        initView();
        initTitle();
        initListener();

    }

    private void initListener() {

    }

    private void initTitle() {
        title_text.setText("选房审核");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);

        title_text = (TextView) findViewById(R.id.title_text);
        rbt_check = (RadioButton) findViewById(R.id.rbt_check);
        rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
        rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);

        // The labels set here override whatever text the layout gives the three buttons.
        rbt_check.setText("待审核");
        rbt_deal.setText("已批准");
        rbt_yi_deal.setText("已驳回");
        //以下的是Fragment+RadioButton联合使用的代码
        fm = getSupportFragmentManager();
        // Index order is 0, 1, 2, matching rbt_check, rbt_deal and rbt_yi_deal in the listener's
        // switch.
        fragments = new ArrayList<>();
        fragments.add(new SelectRoomCheckFragment()); //待审核
        fragments.add(new SelectRoomCheckAgreeFragment()); //已批准
        fragments.add(new SelectRoomCheckRejectFragment()); //已驳回
        //默认的是加载第一个Fragment
        FragmentTransaction ft = fm.beginTransaction();
        // The replace is not added to the back stack, so pressing back leaves the activity rather
        // than returning to an empty container.
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
        mSelect.setOnCheckedChangeListener(listener);

    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //根据被选中的按钮确定要显示的Fragment下标
            int currentId = 0;
            // Any id not listed keeps currentId at 0 and shows the first fragment.
            switch (checkedId) {
                case R.id.rbt_check:
                    currentId = 0;
                    break;
                case R.id.rbt_deal:
                    currentId = 1;
                    break;
                case R.id.rbt_yi_deal:
                    currentId = 2;
                    break;
            }
            // Pops every back-stack entry so that no earlier transaction is restored when back is
            // pressed after switching tabs.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Replacing destroys the old fragment's view, so re-selecting a tab runs its
            // onCreateView again; SelectRoomCheckAgreeFragment refetches its list there.
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
        }
    };

}
