/*
 * Handles broadcasts from the push SDK by branching on the intent action. Each broadcast first has
 * its extras dumped to the debug log by printBundle. Registration IDs, custom messages and
 * rich-push callbacks are only logged. A received notification has its title, alert and extra
 * string logged by receivingNotification. An opened notification goes to openNotification, which
 * reads the extraParm field of the extra JSON and may start one of three activities, passing on
 * the whole bundle.
 */
package byx.hotelmanager_ss.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import byx.hotelmanager_ss.activity.NewSleepFacultyQueryActivity;
import byx.hotelmanager_ss.activity.RepairPingJiaActivity;
import byx.hotelmanager_ss.fragment.StuSleepManagementActivity;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The dump runs before the branch, so every action, handled or not, writes one debug line
        // with its extras.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);            
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到极光推送默认的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到极光推送默认的通知的ID: " + notifactionId);
            // receivingNotification only logs these fields; it posts and changes nothing.
            receivingNotification(context,bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            openNotification(context,bundle);
        } else if("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())){
        	Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    @SuppressLint("NewApi")
	private static String printBundle(Bundle bundle) {
    	// Appends one line per key as "\nkey:<key>, value:<value>", expanding the extra JSON into
    	// one line per field; e.g. an extra of {"extraParm":"2"} adds "key:cn.jpush.android.EXTRA,
    	// value: [extraParm - 2]".
    	Set<String> s = bundle.keySet();
        StringBuilder sb = new StringBuilder();
        for (String key : s) {
            // getString returns null for a non-String value, so the int ID needs getInt.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.EXTRA")){
            	// An empty extra is skipped with an info log, adding nothing to the dump.
            	if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra only logs; fields already appended stay, and the loop goes
                    // on with the next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            }
            else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    
    private void receivingNotification(Context context, Bundle bundle){
    	String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.i(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Log.i(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.i(TAG, "extras : " + extras);
    }
    
    private void openNotification(Context context, Bundle bundle){
    	// Stays empty unless parsing succeeds; optString also yields "" when extraParm is absent,
    	// which matches no branch below.
    	String myValue ="";
         try {
         String extras = bundle.getString("cn.jpush.android.EXTRA");
             JSONObject extrasJson = new JSONObject(extras);
             myValue = extrasJson.optString("extraParm");
             Log.i("extraParm---", myValue);
         } catch (Exception e) {
             // Any exception, such as a non-JSON extra, ends the method without opening a screen.
             Log.w(TAG, "Unexpected: extras is not a valid json", e);
             return;
         }
         // "1", "2" and "3" each pick one activity; any other value opens nothing.
         if("1".equals(myValue)){
        	//打开自定义的Activity
        	 Intent i = new Intent(context, StuSleepManagementActivity.class);
        	 // The whole push bundle, extra JSON included, goes to the activity, which can read
        	 // the same keys.
        	 i.putExtras(bundle);
        	 // Starting an activity from a non-Activity context such as a receiver's requires
        	 // FLAG_ACTIVITY_NEW_TASK.
        	 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	 context.startActivity(i);
         }
         else if("2".equals(myValue)){
        	//打开自定义的Activity
        	 Intent i = new Intent(context, NewSleepFacultyQueryActivity.class);
        	 i.putExtras(bundle);
        	 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	 context.startActivity(i);
         }
         else if("3".equals(myValue)){
          	//打开自定义的Activity
           	 Intent i = new Intent(context, RepairPingJiaActivity.class);
           	 i.putExtras(bundle);
           	 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           	 context.startActivity(i);
            }
    }
}
