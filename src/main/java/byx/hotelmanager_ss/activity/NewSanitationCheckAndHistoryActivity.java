/*
 * Hosts two fragments in the fl_content container, switching between them with a two-button radio
 * group: "卫生打分" shows the scoring fragment and "打分记录" shows the records fragment. Both fragments
 * are created once in initView and reused on every switch. The back area closes the activity.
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

import byx.hotelmanager_ss.fragment.HealthScoringRecordActivity;
import byx.hotelmanager_ss.fragment.NewSanitationCheckActivity;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class NewSanitationCheckAndHistoryActivity extends FragmentActivity {
    private LinearLayout back;
    private RadioGroup mSelect;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;
    private RadioButton mDialUp;
    private RadioButton mContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health_total_activity);

        initView();

        initTitle();


    }

    private void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);
        mDialUp.setText("卫生打分");
        mContacts.setText("打分记录");

        fm = getSupportFragmentManager();
        // 把每个fragment添加到集合中
        fragments = new ArrayList<Fragment>();
        // The list order fixes the mapping the listener relies on: index 0 is the scoring fragment
        // and index 1 is the records fragment.
        fragments.add(new NewSanitationCheckActivity());
        fragments.add(new HealthScoringRecordActivity());
        FragmentTransaction ft = fm.beginTransaction();
        // The scoring fragment is shown first, without being added to the back stack.
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
        mSelect.setOnCheckedChangeListener(listener);
    }

    /**
     * Maps the checked button to a fragment index; any other id leaves currentId at 0, so the
     * scoring fragment is shown.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int currentId = 0;
            switch (checkedId) {
                case R.id.dialUp:
                    currentId = 0;
                    break;
                case R.id.contacts:
                    currentId = 1;

                    break;

                default:
                    break;
            }
            // 清除之前的缓存
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // 替换之前的fragment
            fm.beginTransaction()
                    .replace(R.id.fl_content, fragments.get(currentId)).commit();
        }
    };
}
