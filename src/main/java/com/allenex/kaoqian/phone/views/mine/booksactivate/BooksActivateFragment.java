/*
 * Fragment for entering an activation code or order number, set up by the "tabCategory" argument
 * read in onCreate. initView picks the input hint and instruction text for the two tab labels,
 * enables the activate button only while the field holds text, and routes the button's click to
 * initData. initData calls the presenter's getData only when the trimmed input is non-empty.
 * Results come back through activationFailed, which shows the message below the field, and
 * activationSuccessful, which clears that message and shows a toast.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.allenex.core.utils.ToastBarUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpFragment;

public class BooksActivateFragment extends BaseMvpFragment<BooksActivateFragmentView
        , BooksActivateFragmentPresenter>
        implements BooksActivateFragmentView {
    @BindView(R.id.books_activate_num_edt)
    EditText books_activate_num_edt;
    @BindView(R.id.books_activate_activate_btn)
    Button books_activate_activate_btn;
    @BindView(R.id.books_activate_fragment_root_nsv)
    NestedScrollView books_activate_fragment_root_nsv;
    @BindView(R.id.books_activate_hint_tv)
    TextView books_activate_hint_tv;
    @BindView(R.id.books_activate_reture_hint_tv)
    TextView books_activate_reture_hint_tv;
    private String tabCategory;
    /**
     * Instruction text put in books_activate_hint_tv for the first tab label.
     */
    private static final String HINT_BOOK_CARD = "激活说明：\n1、购买会计类考试“轻松过关”指定系列辅导书或会计从业教材的用户，凭图书上的“随书赠卡”在此激活\n2、同时任一“轻松过关”辅导书随书赠卡都可以解锁对应科目下的题库";
    /**
     * Instruction text put in books_activate_hint_tv for the second tab label.
     */
    private static final String HINT_TMALL_ORDER = "激活说明：\n1、在天猫星河教育官方旗舰店预订“轻松过关”指定系列辅导书的用户，凭天猫购书订单号来激活解锁。一个用户一科仅激活一次。\n2、每考季具体活动规则详见星河教育官网";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. initView switches on this value, so a missing
        // "tabCategory" makes it throw NullPointerException.
        tabCategory = getArguments().getString("tabCategory");
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the activate button is registered with this listener, so it is the only case
            // handled.
            case R.id.books_activate_activate_btn:
                initData();
                break;
        }

    }

    @Override
    public void showError(String message) {
        ToastBarUtils.showToast(mActivity, message);
    }

    @Override
    public void initView() {
        switch (tabCategory) {
            case "随书赠卡":
                books_activate_num_edt.setHint("请输入随书赠卡激活码");
                books_activate_hint_tv.setText(HINT_BOOK_CARD);
                break;
            case "天猫预定":
                books_activate_num_edt.setHint("请输入天猫购书订单号");
                books_activate_hint_tv.setText(HINT_TMALL_ORDER);
                break;
        }
        books_activate_activate_btn.setOnClickListener(this);
        books_activate_num_edt.addTextChangedListener(new TextChange() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Reads the field's current text rather than cs. Until the first edit, the button
                // keeps whatever enabled state the layout gives it.
                boolean editText = books_activate_num_edt.getText().length() > 0;
                if (editText) {
                    books_activate_activate_btn.setEnabled(true);
                } else {
                    books_activate_activate_btn.setEnabled(false);
                }
            }
        });

        books_activate_num_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the EditText's normal handling.
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // The button already needs some text, but the trimmed check also blocks input that is only
        // spaces.
        if (!TextUtils.isEmpty(getActivateNumber()))
            mPresenter.getData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_books_activate_fragment;
    }

    @Override
    public String getTabCategory() {
        return tabCategory;
    }

    @Override
    public String getActivateNumber() {
        // initData tests this trimmed value, so spaces alone count as empty.
        return books_activate_num_edt.getText().toString().trim();
    }

    @Override
    public void activationFailed(String msg) {
        books_activate_reture_hint_tv.setText(msg);
    }

    @Override
    public void activationSuccessful() {
        books_activate_reture_hint_tv.setText("");
        ToastBarUtils.showToast(mActivity, "激活成功");
    }


    /**
     * No-op TextWatcher, so initView only has to override onTextChanged.
     */
    static class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
