/*
 * Shows a food details screen with a list of dish rows and a payment-method dialog opened from the
 * order button. onCreate binds views and attaches the adapter, sets the title and back action, and
 * then wires the order button. The dialog is built fresh each time the button is tapped. Its three
 * rows act as a single choice: each shows its own check image and hides the other two.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 美食详情
 */
public class OnlineRestaurantDetailsActivity extends Activity {
    private LinearLayout back;
    private Context context;
    private TextView title_text;

    private ListView elsetion_list;
    /**
     * Holds the most recently built payment dialog; each tap on the order button replaces it.
     */
    private AlertDialog dlg;//支付方式的dialog
    private LinearLayout ll_xiadan;
    /**
     * Re-pointed at the check images of each newly inflated dialog layout, so the row click
     * handlers always act on the dialog currently showing.
     */
    private ImageView iv_wei,iv_bao,iv_onecard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_details_onlinerestaurant);
        context = this;
        initView();
        initData();
        initTitle();
        initListener();
    }
    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        ll_xiadan = (LinearLayout) findViewById(R.id.ll_xiadan);


        elsetion_list = (ListView)findViewById(R.id.elsetion_list);
        MyAdapter myAdapter = new MyAdapter();
        elsetion_list.setAdapter(myAdapter);
    }
    private void initData() {
    }
    private void initTitle() {
        title_text.setText("美食");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 监听
     */
    private void initListener() {

        // Each tap opens a new payment dialog rather than reshowing dlg.
        ll_xiadan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                showAgendaialog();
            }
        });
    }
    /**
     * Builds the dialog from the dialogpay layout. No row is selected in code, so the starting
     * visibility of the three check images comes from that layout. Because a new layout is
     * inflated per call, a choice made in one opening is not carried into the next.
     */
    private void showAgendaialog() {//支付方式
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout =getLayoutInflater().inflate(R.layout.dialogpay, null);
        builder.setView(layout);
        RelativeLayout rell_wei = (RelativeLayout)layout.findViewById(R.id.rell_wei);
        RelativeLayout rell_paybao = (RelativeLayout)layout.findViewById(R.id.rell_paybao);
        RelativeLayout rell_onecard = (RelativeLayout)layout.findViewById(R.id.rell_onecard);
        iv_wei = (ImageView) layout.findViewById(R.id.iv_wei);
        iv_bao = (ImageView) layout.findViewById(R.id.iv_bao);
        iv_onecard = (ImageView) layout.findViewById(R.id.iv_onecard);
        rell_wei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Showing this row's check and hiding the other two leaves exactly one choice
                // visible after any tap; the other two rows follow the same pattern.
                iv_wei.setVisibility(View.VISIBLE);
                iv_bao.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
            }
        });
        rell_paybao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iv_bao.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
            }
        });
        rell_onecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iv_onecard.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_bao.setVisibility(View.GONE);
            }
        });
        // No buttons are set on the builder, so the dialog closes through AlertDialog's default
        // cancel behaviour, such as the back key or a touch outside it.
        dlg = builder.create();
        dlg.show();
    }
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row and caches its five text views in a holder on first use; recycled
            // rows take the holder back from their tag.
            if(convertView == null){
                convertView = View.inflate(context,R.layout.list_item_onlinecait,null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);//标题
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);//内容
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);//金额
                holder.tv_cai_count = (TextView) convertView.findViewById(R.id.tv_cai_count);//份数
                holder.click_people_num = (TextView) convertView.findViewById(R.id.click_people_num);//点击人数
                convertView.setTag(holder);

            }else {
                holder = (ViewHolder) convertView.getTag();

            }
            return convertView;
        }
        class ViewHolder {
            public TextView tv_title,tv_content,tv_money,tv_cai_count,click_people_num;
        }
    }
}
