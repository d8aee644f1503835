/*
 * Shows one errata notice passed in the Intent under the key errataItemBean. It fills four text
 * views of mine_errata_detail_activity.
 */
package com.allenex.kaoqian.module.mine.bookerrata;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.BookErrataItemBean;
import com.allenex.lib.base.core.BaseToolBarActivity;

/**
 * One errata notice: its title, date, the books it concerns and its text ("errataItemBean").
 */
public class BookErrataDetailActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("勘误详情");
        // Without this extra the method returns early, and the four views keep whatever the layout
        // gives them.
        BookErrataItemBean item = (BookErrataItemBean) getIntent().getSerializableExtra("errataItemBean");
        if (item == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_books_errata_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.tv_books_errata_time)).setText(item.getPublishDate());
        ((TextView) findViewById(R.id.tv_books_errata_books)).setText(item.getTab() == null ? "" : item.getTab().replaceAll(",", "/"));
        ((TextView) findViewById(R.id.tv_books_errata_content)).setText(item.getContent() == null ? "" : Html.fromHtml(item.getContent()));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_errata_detail_activity;
    }
}
