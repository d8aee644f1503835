/*
 * Test tool page with one text field and one button whose action depends on the type extra set by
 * the three static starters. initView reads the type (defaulting to the enrollment plan), sets the
 * title and, for the IP type, fills the field with the stored source IP. Pressing the button reads
 * the field and either opens it as a web page, runs it as a router protocol, or saves it as the
 * source IP and closes the page.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Desc :
 *  协议跳转入口
 *  网页跳转入口
 */
public class TestBuyAndProtocolActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Values carried in the type extra; they choose both the page title and the button action.
     */
    private static final int TYPE_PLAN = 1;
    private static final int TYPE_URL = 2;
    private static final int TYPE_IP = 3;
    /**
     * Input field read by initData; for TYPE_IP it starts out holding the stored source IP.
     */
    private EditText title;
    private Button test;
    private int type;
    private String content;

    public static void startActivityPLAN(Context context) {
        startActivity(context, TYPE_PLAN);
    }

    public static void startActivityURL(Context context) {
        startActivity(context, TYPE_URL);
    }

    public static void startActivityIP(Context context) {
        startActivity(context, TYPE_IP);
    }

    /**
     * All three starters lead here; the activity is started with no options bundle.
     */
    private static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, TestBuyAndProtocolActivity.class);
        intent.putExtra("type", type);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_test_buy_and_protocol_activity;
    }

    private void initView() {
        title = findViewById(R.id.title);
        test = findViewById(R.id.test);
        // A missing extra falls back to TYPE_PLAN, which matches the default case of the switch.
        type = getIntent().getIntExtra("type", TYPE_PLAN);
        switch (type) {
            case TYPE_PLAN:
                setTitle("招生方案");
                break;
            case TYPE_URL:
                setTitle("URL跳转");
                break;
            case TYPE_IP:
                title.setText(CommunicationSp.getSourceIp());
                setTitle("指定播放IP");
                break;
            default:
                setTitle("招生方案");
                break;
        }
        test.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v.getId()==R.id.test) {
            initData();
        }
    }

    /**
     * 跳转方案
     */
    public void initData() {
        // Empty input only shows a toast. An unrecognised type matches no case and does nothing,
        // and only the IP case finishes the page; the other cases leave it open for another try.
        content = title.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast toast = Toast.makeText(this,"内容不能为空",Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            switch (type) {
                case TYPE_PLAN:
                    // 招生方案
                    Router.goToWebPage(content,"");
                    break;
                case TYPE_URL:
                    // 路由协议
                    Router.executorProtocol(content);
                    break;
                case TYPE_IP:
                    // 指定播放IP
                    CommunicationSp.setSourceIp(content);
                    finish();
                    break;
            }

        }

    }
}
