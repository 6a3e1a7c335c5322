/*
 * Found-item variant of the lost-item form: a different submit URL and title, and a place picked
 * from a server list.
 */
package byx.hotelmanager_ss.activity;

import android.os.Bundle;

import byx.hotelmanager_ss.utils.Urls;

/**
 * 招领登记（教职工）：与失物登记同一张表单，地点改为从领取地点（PUT_LOSE_ADDRESSY）里选，
 * 提交到 PUT_LOSE_SAVE，出现在招领列表里。
 */
public class LoseFindingActivity extends LoseIssueActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		saveUrl = Urls.PUT_LOSE_SAVE;
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, which finds these views and writes its own title.
		title_text.setText("招领登记");
		tv_place.setFocusable(false);
		tv_place.setHint("请选择领取地点");
		getChoices(Urls.PUT_LOSE_ADDRESSY, tv_place);
	}
}
