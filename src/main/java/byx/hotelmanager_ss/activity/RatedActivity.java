/*
 * Lets a user rate a finished repair and submit the rating. Checking a radio button sets
 * satisfaction to one of four labels. The submit button reads the trimmed suggestion text and
 * posts lrepairId, satisfaction and the suggestion to the rating URL. The server's JSON reply
 * carries errorCode and errorMessage: code 1 toasts the message and closes the screen, and any
 * other code toasts it and stays. Both the title-bar back control and the back key reopen
 * RepairJournalDetailactivity with the same repairJournal and lrepairId extras plus selectNum 0
 * and selectNum1 1, then finish this screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RatedActivity extends Activity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener{
	private RadioButton mDialUp;
	private RadioButton zhongjian;
	private RadioButton mContacts;
	private RadioButton mContacts1;
	private RadioGroup mSelect;
	private PopupWindow pp;
	private ListView listview;
	private Context context;
	private ImageView about_back;
	private TextView rate_number;
	private TextView rate_satisfaction;
	private RatingBar rating_bar;
	private RatingBar ratingbar1;
	private EditText rate_suggestion;
	private Button rate_submit;
	private String[] satisfactionDatas;
	/**
	 * Stays null until the user checks a button in mSelect; submitting before that sends no chosen
	 * label.
	 */
	private String satisfaction;
	private String suggestion;
	/**
	 * Read from the intent in initData and used both in the submit request and in the extras sent
	 * back to the detail screen.
	 */
	private String lrepairId,repairJournal;
	private LinearLayout title_back;
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws once the window content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rated);
		context=this;
		// The queue exists before any listener is attached, so getData always has a queue to add
		// to.
		queue=NoHttp.newRequestQueue();
		// initView must precede initListener because initListener attaches listeners to the
		// buttons that initView binds.
		initView();
		satisfactionDatas = new String[] { "不满意", "一般", "满意", "非常满意" };
		initData();
		initListener();
	}

	private void initView() {
		rate_suggestion = (EditText) findViewById(R.id.rate_suggestion);
		rate_submit = (Button) findViewById(R.id.rate_submit);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		TextView tv= (TextView) findViewById(R.id.title_text);
		tv.setText("报修评价");
		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		zhongjian = (RadioButton) findViewById(R.id.zhongjian);
		mContacts = (RadioButton) findViewById(R.id.contacts);
		mContacts1 = (RadioButton) findViewById(R.id.contacts1);
		mSelect = (RadioGroup) findViewById(R.id.select);
		// listener is a field initializer, so it is already assigned when onCreate runs and is not
		// null here.
		mSelect.setOnCheckedChangeListener(listener);
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each of the four radio button ids maps to a fixed label; any other id leaves
			// satisfaction as it was.
			switch (checkedId) {
				case R.id.dialUp:
					satisfaction="不满意";
					break;
				case R.id.zhongjian:
					satisfaction="一般";
					break;
				case R.id.contacts:
					satisfaction="满意";
					break;
				case R.id.contacts1:
					satisfaction="非常满意";
					break;
			}
		}
	};
	private void initListener() {
		rate_submit.setOnClickListener(this);
		title_back.setOnClickListener(this);
		// This replaces the listener set on the line above, so title-bar clicks run this handler
		// and never reach onClick.
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RepairJournalDetailactivity.class);
				intent.putExtra("repairJournal",repairJournal);
				intent.putExtra("lrepairId",lrepairId);
				intent.putExtra("selectNum",0);
				intent.putExtra("selectNum1",1);
				startActivity(intent);
				// finish removes this screen so the detail screen does not stack a second copy of
				// it behind the new one.
				finish();
			}
		});
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
								boolean fromUser) {
		int numStars = ratingBar.getNumStars();
		rate_number.setText("分值: " + (int) rating + "/" + numStars);
		rate_satisfaction.setText("满意度 ：" + satisfactionDatas[(int) rating - 1]);
	}

	private void initData() {
		Intent intent = getIntent();
		lrepairId = intent.getStringExtra("lrepairId");
		repairJournal = intent.getStringExtra("repairJournal");
	}

	@Override
	public void onClick(View v) {
		// Only rate_submit is handled here, since title_back's click goes to its own listener.
		switch (v.getId()) {
			case R.id.rate_submit:
				// Whitespace is trimmed, e.g. "  good  " is sent as "good".
				suggestion = rate_suggestion.getText().toString().trim();
				getData();
				break;
			default:
				break;
		}
	}

	private void getData() {
		String url= Urls.RATE_SUGG;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("lrepairId", lrepairId);
		request.add("lsatisfaction", satisfaction);
		request.add("completion", suggestion);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				try {
					JSONObject jsonObject=new JSONObject(response.get());
					// If errorCode or errorMessage is missing, getInt or getString throws
					// JSONException, which skips the toast and leaves the screen open.
					int errorCode=jsonObject.getInt("errorCode");
					String message=jsonObject.getString("errorMessage");
					Log.i("errorCode","errorCode:"+errorCode);
					Log.i("message","message:"+message);
					// Code 1 is treated as success and closes the screen; every other code only
					// shows the server's message.
					if (1==errorCode){
						ToastUtils.toast(context, message);
						finish();
					}else{
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					// A malformed reply is only logged, so the user sees no message.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// On a network failure the screen stays open so the user can submit again.
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	//销毁当前activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to the detail screen with the same extras as the title-bar back
		// control.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, RepairJournalDetailactivity.class);
			intent.putExtra("repairJournal",repairJournal);
			intent.putExtra("lrepairId",lrepairId);
			intent.putExtra("selectNum",0);
			intent.putExtra("selectNum1",1);
			startActivity(intent);
			finish();
		}
		// Returning true for every key code marks each key press as handled, so the default
		// handling runs for no key.
		return true;
	}

}
