/*
 * Hosts the guarantee-course fragment under the title "保障开课" (guaranteed course opening) and adds
 * a text menu that opens the course-opening notice page.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CourseServiceActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Router injection runs before the toolbar and fragment are set up.
        ARouter.getInstance().inject(this);
        getToolbar().setTitleText("保障开课");
        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_course_service_activity;
    }

    private void initView(){
        getToolbar().setTextMenuText("开课须知");
        getToolbar().setTextMenuSize(16.f);//文字大小
        getToolbar().setTextMenuColor(R.color.text_dark);//文字颜色
        getToolbar().getTextMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the notice page in the in-app web page with the title "开课须知" (notes on
                // opening courses).
                Router.goToWebPage("http://m.edu-portal.example/app/xuzhi/lesson.html","开课须知");
            }
        });
        // After recreation the restored fragment already sits in the container, so adding a second
        // one is skipped.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_apply_course) != null) {
            return;
        }
        // The fragment is added to the container and the transaction committed, with the add also
        // passed to VdsAgent.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ApplyCourseFragment fragment = new ApplyCourseFragment();
        FragmentTransaction added = transaction.add(R.id.fl_apply_course, fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_apply_course, fragment, added);
        added.commit();
    }
}
