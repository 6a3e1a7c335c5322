/*
 * Hosts three room-selection review fragments behind a three-button radio group and swaps them in
 * one container. The button labels are set in code, the first fragment is shown on start, and each
 * change of the checked button clears the back stack and replaces the container with that button's
 * fragment. The same three fragment instances are reused on every switch.
 */
package byx.hotelmanager_ss.activity;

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

public class SelectRoomCheckActivity extends FragmentActivity{

    private RadioGroup mSelect;
    private RadioButton mDialUp, zhongjian,mContacts;
    /**
     * Indexed by tab: 0 for the "待审核" button, 1 for "已批准", 2 for "已驳回", matching the labels set in
     * initView.
     */
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    private TextView title_text;
    private LinearLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.head_check_activity);

        initView();
        initTitle();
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

        back = (LinearLayout) findViewById(R.id.back);
        title_text = (TextView) findViewById(R.id.title_text);
        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        zhongjian = (RadioButton) findViewById(R.id.zhongjian);
        mSelect = (RadioGroup) findViewById(R.id.select);
        // listener is a field initialised when the activity is constructed, so it is already
        // non-null here although it is declared further down.
        mSelect.setOnCheckedChangeListener(listener);

        mDialUp.setText("待审核");
        zhongjian.setText("已批准");
        mContacts.setText("已驳回");

        fm = getSupportFragmentManager();

        fragments = new ArrayList<>();
        fragments.add(new SelectRoomCheckFragment());
        fragments.add(new SelectRoomCheckAgreeFragment());
        fragments.add( new SelectRoomCheckRejectFragment());

        FragmentTransaction ft = fm.beginTransaction();
        // Shows the first tab's fragment before the user picks anything.
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
        mSelect.setOnCheckedChangeListener(listener);
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int
                checkedId) {
            // Stays 0 if checkedId matches no case, so an unknown id falls back to the first
            // fragment.
            int currentId = 0;

            switch (checkedId) {
                case R.id.dialUp:
                    currentId = 0;
                    break;
                case R.id.contacts:
                    // contacts carries the "已驳回" label, so it maps to index 2 although it is not
                    // the second case.
                    currentId = 2;
                    break;
                case R.id.zhongjian:
                    currentId = 1;
                    break;

            }

            // 清空回退栈
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // replace removes whatever fragment sat in fl_content; for example, checking zhongjian
            // puts fragments.get(1) there.
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
        }
    };
}
