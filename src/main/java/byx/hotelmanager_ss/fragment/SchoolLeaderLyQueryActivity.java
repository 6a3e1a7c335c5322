/*
 * Lets a school leader pick a date and open the sleep-manager details screen for it. Tapping the
 * time row opens getBrushtime's date dialog, which writes the chosen date into
 * seleep_query_time_tv. The query button then reads that text back and passes it as the check_time
 * extra to SuguanSleepManagerDetails, so the text view is the only place the chosen date is kept.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;

import com.example.hotelmanager_ss.R;

import java.util.Calendar;

/**
 * 校领导楼宇查询
 */
public class SchoolLeaderLyQueryActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private Context context;
    private RelativeLayout seleep_query_faculty_ll;
    private RelativeLayout seleep_query_time_ll;
    private TextView seleep_query_faculty_tv;
    private TextView seleep_query_time_tv;
    /**
     * Held as a field so that the OK and cancel listeners, which are created before the dialog
     * exists, can close it once it has been built.
     */
    private AlertDialog dialog2;
    private Button common_btn;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_louyu_query);
        context = this;
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
        seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
        seleep_query_faculty_tv = (TextView) findViewById(R.id.seleep_query_faculty_tv);
        seleep_query_time_tv = (TextView) findViewById(R.id.seleep_query_time_tv);
        common_btn = (Button) findViewById(R.id.common_btn);
    }

    @Override
    public void initTitle() {
        title_text.setText("归寝查询");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBrushtime();
            }
        });
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The picked date goes along trimmed, as the details screen reads it. The faculty
                // row has no picker, so no building id is sent.
                intent.setClass(context, SuguanSleepManagerDetails.class);
                // The two spaces that the dialog appends after the date are removed here; if no
                // date was picked, the view's current text is sent instead.
                intent.putExtra("check_time", seleep_query_time_tv.getText().toString().trim());
                startActivity(intent);
            }
        });

    }

    /**
     * 刷卡时间
     */
    protected void getBrushtime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        final LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
        final LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // The picker starts at today's date, and its change listener is null because the date is
        // read only when OK is pressed.
        datePicker.init(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                null);
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months count from 0, hence the +1; month index 2 and day 7 are
                // written as -03-07 after the year.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                sb.append("  ");
                seleep_query_time_tv.setText(sb);
                // cancel() closes the dialog just as ll_no's dismiss() does, but it also fires a
                // cancel listener, and none is set here.
                dialog2.cancel();
            }
        });
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        // The window size is set after show(), because the dialog's window layout is applied when
        // it is shown; setContentView then swaps in the inflated picker view.
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        // At 66% of the width and 55% of the height, a 1080 by 1920 screen gives a 712 by 1056
        // dialog, since the casts drop the fractions.
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(view);
    }
}
