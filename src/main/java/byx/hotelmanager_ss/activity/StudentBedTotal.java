/*
 * Hosts two tabs for bed grading in one container. A radio group switches fl_content between a
 * grading fragment and a grading-history fragment. Both fragments are created once in initView and
 * kept in a list indexed by tab, so each switch puts the same instance back instead of a new one.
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

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

// 床位打分页面
public class StudentBedTotal extends FragmentActivity {
    /**
     * Index 0 is the grading tab and index 1 the history tab. The listener maps the radio ids to
     * these indexes.
     */
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    private LinearLayout back;
    private RadioButton mDialUp;
    private RadioButton mContacts;
    private RadioGroup mSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repair_total_activity);

        initView();
        initTitle();
    }


    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mDialUp.setText("床位打分");
        mContacts.setText("打分记录");
        fm = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        fragments.add(new StudentBedgradingActivity());
        fragments.add(new StudentBedgradingHistoryActivity());
        // Shows the grading tab first, before any radio change has fired.
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
        mSelect.setOnCheckedChangeListener(listener);
    }

    private void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any checked id other than the two buttons falls back to index 0.
            int currentId = 0;
            switch (checkedId) {
                case R.id.dialUp:
                    currentId = 0;
                    break;
                case R.id.contacts:
                    currentId = 1;
                    break;
            }
            // Clears every back-stack entry first, so the back key leaves the activity instead of
            // undoing tab switches.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction()
                    .replace(R.id.fl_content, fragments.get(currentId))
                    .commit();
        }
    };
}
