// Stand-in for the Xiaoneng chat SDK's chat screen (cn.xiaoneng.activity), which no registry here
// serves. The app only names it as the screen a chat notification opens.
package cn.xiaoneng.activity;

import android.app.Activity;

public class ChatActivity extends Activity {
}
