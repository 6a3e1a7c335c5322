/*
 * Collects a consultation's title, type, content, recipients and optional pictures, and posts them
 * in one request. Recipients come back from SelectSenderActivity through onActivityResult into
 * persLists. Pictures sit in the shared Bimp.tempSelectBitmap list, whose size onResume shows.
 * tijiaoMethod checks the fields, joins recipient ids with commas, picks the endpoint by whether
 * any pictures exist and sends the form. init clears both lists, and a response with errorCode 1
 * resets the form, the recipients and the pictures.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.SelectSenderActivity;
import byx.hotelmanager_ss.bean.AllSendPerson;
import byx.hotelmanager_ss.bean.ZIxunReplyBean;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布咨询：标题、类型、内容和咨询对象（选择发送人），可带图片。
 * 有图片发到 ZX_TEA_SAVE（图片为 f_file[]1、f_file[]2…），没有图片发到 ZX_TEA_SAVE2。
 */
public class PublishingConsultationFragment extends BaseFragment {

	/**
	 * The request code for the recipient picker; onActivityResult handles results only for this
	 * code.
	 */
	private static final int REQUEST_FOR_INSTALL = 1;
	private String userid;
	private RequestQueue queue;
	private EditText et_title, et_content;
	private RadioGroup rg_type;
	private TextView tv_person, tv_image;
	private Button common_btn;
	//咨询对象
	private ArrayList<AllSendPerson> persLists = new ArrayList<AllSendPerson>();

	@Override
	protected int setLayoutResourceID() {
		return R.layout.fragment_publish_consult;
	}

	@Override
	protected void init() {
		userid = SpUtils.getSp(getActivity(), "USERID");
		queue = NoHttp.newRequestQueue();
		persLists.clear();
		// Bimp.tempSelectBitmap is reached through the class itself, so picks left over from
		// another screen are dropped here.
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	protected void initView() {
		View view = getContentView();
		et_title = (EditText) view.findViewById(R.id.et_title);
		et_content = (EditText) view.findViewById(R.id.et_content);
		rg_type = (RadioGroup) view.findViewById(R.id.rg_type);
		tv_person = (TextView) view.findViewById(R.id.tv_person);
		tv_image = (TextView) view.findViewById(R.id.tv_image);
		common_btn = (Button) view.findViewById(R.id.common_btn);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		//选择咨询对象
		tv_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getMContext(), SelectSenderActivity.class), REQUEST_FOR_INSTALL);
			}
		});
		//从相册选图片，回来后在 onResume 里显示张数
		tv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getMContext(), AlbumActivity.class));
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tijiaoMethod();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on return from the album screen, so the label shows the current pick count,
		// for example 添加图片(2) after two picks.
		tv_image.setText("添加图片(" + Bimp.tempSelectBitmap.size() + ")");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent for this code is accepted whatever resultCode is, and the list it
		// carries replaces persLists wholesale.
		if (requestCode == REQUEST_FOR_INSTALL && data != null) {
			persLists = (ArrayList<AllSendPerson>) data.getSerializableExtra("persList");
			StringBuffer names = new StringBuffer();
			for (AllSendPerson person : persLists) {
				names.append(person.personnelName).append(" ");
			}
			// Names are joined with spaces and the trailing space is trimmed, so recipients A and
			// B show as "A B".
			tv_person.setText(names.toString().trim());
		}
	}

	/**
	 * 提交咨询
	 */
	private void tijiaoMethod() {
		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		// All three are required; an empty recipient list blocks sending just as empty text does.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || persLists.isEmpty()) {
			ToastUtils.toast(getMContext(), "请完善咨询信息");
			return;
		}
		StringBuffer ids = new StringBuffer();
		for (AllSendPerson person : persLists) {
			// A comma goes only before the second and later ids, so ids 3 and 7 give dxUserId 3,7.
			ids.append(ids.length() == 0 ? "" : ",").append(person.id);
		}
		Request<String> request;
		if (Bimp.tempSelectBitmap.size() > 0) {
			request = NoHttp.createStringRequest(Urls.ZX_TEA_SAVE, RequestMethod.POST);
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				String path = Bimp.tempSelectBitmap.get(i).getImagePath();
				// Field names are numbered from 1, so two pictures go as f_file[]1 and f_file[]2.
				request.add("f_file[]" + (i + 1), new FileBinary(new File(path)));
			}
		} else {
			request = NoHttp.createStringRequest(Urls.ZX_TEA_SAVE2, RequestMethod.POST);
		}
		request.add("userId", userid);
		request.add("title", title);
		// The checked radio button's label is sent as contype, which needs one button in rg_type
		// to be checked.
		RadioButton type = (RadioButton) getContentView().findViewById(rg_type.getCheckedRadioButtonId());
		request.add("contype", type.getText().toString());
		request.add("zcontent", content);
		request.add("dxUserId", ids.toString());
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(getMContext());
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("发布咨询onSucceed", response.get());
				LoadDialog.dismiss(getMContext());
				ZIxunReplyBean bean = new Gson().fromJson(response.get(), ZIxunReplyBean.class);
				// errorCode 1 counts as success; the reset below also empties the shared picture
				// list and puts the counter label back to zero.
				if ("1".equals(bean.errorCode)) {
					ToastUtils.toast(getMContext(), "发布成功");
					et_title.setText("");
					et_content.setText("");
					tv_person.setText("");
					persLists.clear();
					Bimp.tempSelectBitmap.clear();
					tv_image.setText("添加图片(0)");
				} else {
					ToastUtils.toast(getMContext(), bean.errorMessage);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(getMContext(), "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(getMContext());
			}
		});
	}
}
