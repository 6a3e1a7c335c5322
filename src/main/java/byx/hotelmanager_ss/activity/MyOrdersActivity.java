/*
 * Shows an order list under five tabs in a RadioGroup: all, awaiting payment, awaiting shipment,
 * awaiting receipt and awaiting review. A MyorderforgoodsListsFragment is added to frallout on
 * first creation. Each later check change shows the chosen tab's indicator view, recolours all
 * five labels and replaces the container with a fresh MyorderforgoodsListsFragment. All five tabs
 * create the same fragment class with no arguments, so here the tabs differ only in their
 * highlighting.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.MyorderforgoodsListsFragment;

import com.example.hotelmanager_ss.R;

public class MyOrdersActivity extends FragmentActivity {
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private RadioButton rab_quanbu;//全部
    private RadioButton rab_fukuan;//待付款
    private RadioButton rab_fahuo;//待发货
    private RadioButton rab_shouhuo;//待收货
    private RadioButton rab_pingjia;//待评价
    /**
     * Set in onCreate before initView, because initView asks it whether frallout already holds a
     * fragment.
     */
    private FragmentManager manager;
    private RadioGroup select;
    /**
     * Indicator views, one per tab; the listener makes only the checked tab's view VISIBLE and
     * sets the other four to GONE.
     */
    private View vi_quanbu;
    private View vi_fukuan;
    private View vi_fahuo;
    private View vi_shouhuo;
    private View vi_pingjia;
    private FrameLayout frallout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myorders);
        context = this;
        manager = getSupportFragmentManager();

        initView();
        initTitle();
        initData();
        initListeter();
    }
    private void initView() {
        title_back= (LinearLayout) findViewById(R.id.title_back);
        title_text= (TextView) findViewById(R.id.title_text);

        select= (RadioGroup) findViewById(R.id.select);
        rab_quanbu= (RadioButton) findViewById(R.id.rab_quanbu);
        rab_fukuan= (RadioButton) findViewById(R.id.rab_fukuan);
        rab_fahuo= (RadioButton) findViewById(R.id.rab_fahuo);
        rab_shouhuo= (RadioButton) findViewById(R.id.rab_shouhuo);
        rab_pingjia= (RadioButton) findViewById(R.id.rab_pingjia);
        frallout= (FrameLayout) findViewById(R.id.frallout);

        vi_quanbu=findViewById(R.id.vi_quanbu);
        vi_fukuan=findViewById(R.id.vi_fukuan);
        vi_fahuo=findViewById(R.id.vi_fahuo);
        vi_shouhuo=findViewById(R.id.vi_shouhuo);
        vi_pingjia=findViewById(R.id.vi_pingjia);

        // Adds a fragment only when frallout is empty. When the activity is recreated, for example
        // on rotation, the fragment manager restores the earlier fragment into the container, and
        // adding another would stack two lists.
        if (manager.findFragmentById(R.id.frallout) == null) {
            MyorderforgoodsListsFragment listsFragment = new MyorderforgoodsListsFragment();
            manager.beginTransaction().add(R.id.frallout,listsFragment).commit();
        }
        // The listener fires only on later check changes, so the first list on screen comes from
        // the add above rather than from a tab.
        select.setOnCheckedChangeListener(listener);

    }

    private void initTitle() {
        title_text.setText("我的订单");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // One transaction per change. It is committed only inside a matching case, so an id
            // outside the five leaves the screen unchanged.
            FragmentTransaction transaction = manager.beginTransaction();

            switch (checkedId) {
                case R.id.rab_quanbu:
                    vi_quanbu.setVisibility(View.VISIBLE);
                    vi_fukuan.setVisibility(View.GONE);
                    vi_fahuo.setVisibility(View.GONE);
                    vi_shouhuo.setVisibility(View.GONE);
                    vi_pingjia.setVisibility(View.GONE);


                    // The checked tab gets #20a8f2 text and the rest get #999999. Every case sets
                    // all five labels, so no earlier highlight is left behind.
                    rab_quanbu.setTextColor(Color.parseColor("#20a8f2"));
                    rab_fukuan.setTextColor(Color.parseColor("#999999"));
                    rab_fahuo.setTextColor(Color.parseColor("#999999"));
                    rab_shouhuo.setTextColor(Color.parseColor("#999999"));
                    rab_pingjia.setTextColor(Color.parseColor("#999999"));

                    // A new instance each time. replace removes the current fragment from frallout
                    // without adding to the back stack, so pressing back finishes the activity
                    // instead of stepping through earlier tabs.
                    MyorderforgoodsListsFragment listsFragment = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout,listsFragment).commit();

                    break;
                case R.id.rab_fukuan:
                    vi_quanbu.setVisibility(View.GONE);
                    vi_fukuan.setVisibility(View.VISIBLE);
                    vi_fahuo.setVisibility(View.GONE);
                    vi_shouhuo.setVisibility(View.GONE);
                    vi_pingjia.setVisibility(View.GONE);


                    rab_quanbu.setTextColor(Color.parseColor("#999999"));
                    rab_fukuan.setTextColor(Color.parseColor("#20a8f2"));
                    rab_fahuo.setTextColor(Color.parseColor("#999999"));
                    rab_shouhuo.setTextColor(Color.parseColor("#999999"));
                    rab_pingjia.setTextColor(Color.parseColor("#999999"));
                    // Same fragment class as the all-orders tab, created without arguments, so the
                    // list content does not depend on which tab was picked.
                    MyorderforgoodsListsFragment listsFragment1 = new MyorderforgoodsListsFragment();

                    transaction.replace(R.id.frallout,listsFragment1).commit();
                    break;
                case R.id.rab_fahuo:
                    vi_quanbu.setVisibility(View.GONE);
                    vi_fukuan.setVisibility(View.GONE);
                    vi_fahuo.setVisibility(View.VISIBLE);
                    vi_shouhuo.setVisibility(View.GONE);
                    vi_pingjia.setVisibility(View.GONE);


                    rab_quanbu.setTextColor(Color.parseColor("#999999"));
                    rab_fukuan.setTextColor(Color.parseColor("#999999"));
                    rab_fahuo.setTextColor(Color.parseColor("#20a8f2"));
                    rab_shouhuo.setTextColor(Color.parseColor("#999999"));
                    rab_pingjia.setTextColor(Color.parseColor("#999999"));
                    // Same pattern for the shipment tab: indicator, colours, then a fresh list
                    // fragment.
                    MyorderforgoodsListsFragment listsFragment2 = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout,listsFragment2).commit();

                    break;
                case R.id.rab_shouhuo:
                    vi_quanbu.setVisibility(View.GONE);
                    vi_fukuan.setVisibility(View.GONE);
                    vi_fahuo.setVisibility(View.GONE);
                    vi_shouhuo.setVisibility(View.VISIBLE);
                    vi_pingjia.setVisibility(View.GONE);

                    rab_quanbu.setTextColor(Color.parseColor("#999999"));
                    rab_fukuan.setTextColor(Color.parseColor("#999999"));
                    rab_fahuo.setTextColor(Color.parseColor("#999999"));
                    rab_shouhuo.setTextColor(Color.parseColor("#20a8f2"));
                    rab_pingjia.setTextColor(Color.parseColor("#999999"));

                    // The commit follows replace immediately, so each transaction is used for
                    // exactly one swap and is never reused.
                    MyorderforgoodsListsFragment listsFragment3 = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout,listsFragment3).commit();

                    break;
                case R.id.rab_pingjia:
                    vi_quanbu.setVisibility(View.GONE);
                    vi_fukuan.setVisibility(View.GONE);
                    vi_fahuo.setVisibility(View.GONE);
                    vi_shouhuo.setVisibility(View.GONE);
                    vi_pingjia.setVisibility(View.VISIBLE);

                    rab_quanbu.setTextColor(Color.parseColor("#999999"));
                    rab_fukuan.setTextColor(Color.parseColor("#999999"));
                    rab_fahuo.setTextColor(Color.parseColor("#999999"));
                    rab_shouhuo.setTextColor(Color.parseColor("#999999"));
                    rab_pingjia.setTextColor(Color.parseColor("#20a8f2"));
                    // commit only schedules the transaction, so the old list stays on screen until
                    // the main thread runs it.
                    MyorderforgoodsListsFragment listsFragment4 = new MyorderforgoodsListsFragment();
                    transaction.replace(R.id.frallout,listsFragment4).commit();
                    break;

            }

        }
    };

    private void initData() {

    }

    private void initListeter() {

    }


}
