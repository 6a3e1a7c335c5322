/*
 * Student password change screen: it keeps the staff screen's behavior and only swaps the URL the
 * new password is sent to.
 */
package byx.hotelmanager_ss.activity;

import byx.hotelmanager_ss.utils.Urls;

//修改密码（学生）：与教职工的一样，新密码提交到 PASSSTUWORD
public class PasswordStuModifyActivity extends PasswordModifyActivity {

	@Override
	protected String newPasswordUrl() {
		return Urls.PASSSTUWORD;
	}
}
