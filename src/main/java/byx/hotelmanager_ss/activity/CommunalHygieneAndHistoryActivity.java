/*
 * Hosts a hygiene-scoring tab and a scoring-history tab in one activity, swapping fragments in the
 * fl_content container as the radio group changes. Both fragment instances are created once in
 * initView and then reused, and the first one is shown at startup. The shared change listener maps
 * the checked button to an index in the fragments list.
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

import byx.hotelmanager_ss.fragment.CommunalHygieneActivity;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 功能：公约卫生打分
 */
public class CommunalHygieneAndHistoryActivity extends FragmentActivity {

    private RadioButton mDialUp;
    private RadioButton mContacts;
    private RadioGroup mSelect;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;
    private LinearLayout back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.health_total_activity);

        initView();
        initTitle();
        initListener();
    }

    private void initTitle() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListener() {


    }

    private void initView() {


        back = (LinearLayout) findViewById(R.id.back);

        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        mSelect = (RadioGroup) findViewById(R.id.select);
        // The listener field is initialized when the instance is built, before onCreate runs, so
        // it is already non-null here.
        mSelect.setOnCheckedChangeListener(listener);

        mDialUp.setText("卫生打分");
        mContacts.setText("打分记录");

        fm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        fragments.add(new CommunalHygieneActivity());//公约卫生打分
        fragments.add(new NewCommunalCheckHistoryActivity());//打分记录
        FragmentTransaction ft = fm.beginTransaction();
        // The scoring fragment is shown first, matching the dialUp button at index 0.
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
        mSelect.setOnCheckedChangeListener(listener);
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            int currentId=0;
            // Any id other than the two buttons falls through with index 0 and shows the scoring
            // fragment.
            switch (i) {
                case R.id.dialUp:
                    currentId=0;
                    break;
                case R.id.contacts:
                    currentId=1;
                    break;
            }
            // Pops every back stack entry inclusively before the replace, so the container ends up
            // holding only the chosen fragment.
            fm.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction().replace(R.id.fl_content,fragments.get(currentId)).commit();
        }
    };
}
