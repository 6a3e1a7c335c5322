/*
 * Shows the dorm-return handling screen as two swipeable tabs. The unprocessed page is built from
 * the class id and time taken from the launching intent, and the processed page from the time
 * only. Both pages live in the pagers list, which the inner adapter reads for count, views and
 * titles. The tab indicator is bound to the ViewPager after each adapter swap. initData runs from
 * onCreate and again from every onStart, so the pages and adapter are rebuilt each time the screen
 * becomes visible, including right after creation.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.indicator.TabPageIndicator;
import byx.hotelmanager_ss.pager.BasePager;
import byx.hotelmanager_ss.pager.ComeWeiDealPager;
import byx.hotelmanager_ss.pager.ComeYiDealPager;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;
import java.util.List;

//归寝处理
public class ComeDealActivity extends Activity {
    private Context context;
    private LinearLayout back;
    private ImageView firstpage_menu;
    private TextView title_text;
    private TabPageIndicator indicator;
    private ViewPager repair_list_viewpager;
    private List<BasePager> pagers;
    /**
     * Tab titles that getPageTitle reads by position, so index 0 and 1 must stay in step with the
     * order in which initData adds the pages.
     */
    private String [] resource=new String[]{"未处理","已处理"};
    private String banjiId;
    private String time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.come_deal_activity);
        context=this;
        initView();
        initTitle();
        // The list and both intent extras must be ready before initData, which adds pages built
        // from them.
        pagers=new ArrayList<>();
        banjiId=getIntent().getStringExtra("banji");
        time=getIntent().getStringExtra("time");
        initData();
    }

    private void initView() {
        back=(LinearLayout)findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        indicator=(TabPageIndicator)findViewById(R.id.repair_list_indicator);
        repair_list_viewpager=(ViewPager)findViewById(R.id.repair_list_viewpager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private void initTitle() {
        firstpage_menu.setBackgroundResource(R.drawable.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_text.setText("归寝处理");


    }

    private void initData() {
        // Clearing first keeps the list at exactly two pages when initData runs again from
        // onStart.
        if (pagers!=null){
            pagers.clear();
        }
            pagers.add(new ComeWeiDealPager(context,banjiId,time));
            pagers.add(new ComeYiDealPager(context,time));
            MyAdapter adapter = new MyAdapter();
            // A fresh adapter each time makes the ViewPager drop its previous page views and
            // create them again from the rebuilt pagers.
            repair_list_viewpager.setAdapter(adapter);
            indicator.setViewPager(repair_list_viewpager);

    }
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds its view and then loads its data only when the ViewPager creates
            // that position. The returned view is also the key object that isViewFromObject
            // compares against.
            View currentview=pagers.get(position).initView();
            pagers.get(position).initData();
            container.addView(currentview);
            return currentview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return resource[position];
        }
    }
}
