/*
 * Activation screen for one activation type, described by a BookActivateItemBean passed in the
 * arguments under "bookActivateItem". The bean supplies the input hint and the HTML instructions
 * shown in a transparent WebView. It also supplies the name that acts as the item tag, which
 * decides whether the scan icon shows and which request the presenter sends. Tapping the button
 * hands the trimmed input to the presenter, which reports back through activationSuccessful or
 * activationFailed; both update the hint text under the field.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.BookActivateItemBean;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class BookActivateFragment extends BaseMvpFragment<BookActivateFragmentPresenter> implements BookActivateFragmentView, View.OnClickListener {

    /**
     * Prepended to the bean's HTML so every element renders at 14px and paragraphs render in grey.
     */
    public static final String CSS_STYLE = "<style>* {font-size:14px;}p {color:#A6A6AB;}</style>";
    private EditText booksActivateNumEdt;
    private ImageView booksActivateCaptureIv;
    private TextView booksActivateRetureHintTv;
    private Button booksActivateBtn;
    private WebView booksActivateHintWbv;
    private BookActivateItemBean mItemBean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which reads the hint, the HTML content and the name from this
        // bean.
        mItemBean = (BookActivateItemBean) getArguments().getSerializable("bookActivateItem");
        initView(view);
    }

    @Override
    protected BookActivateFragmentPresenter createPresenter() {
        return new BookActivateFragmentPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.books_activate_status;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_book_activate_fragment;
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.bt_books_activate) {
            // The text watcher set up in initView enables this button only while the field holds
            // text.
            initData();
        } else if (id == R.id.img_books_activate_capture) {
            // Opens the QR scanner through the router. The icon is visible only for tags ending in
            // "1".
            Router.goToScanQRCode();
        }
    }

    private void initView(View view) {
        booksActivateNumEdt = view.findViewById(R.id.edt_books_activate_num);
        booksActivateCaptureIv = view.findViewById(R.id.img_books_activate_capture);
        booksActivateRetureHintTv = view.findViewById(R.id.tv_books_activate_reture_hint);
        booksActivateBtn = view.findViewById(R.id.bt_books_activate);
        booksActivateHintWbv = view.findViewById(R.id.wb_books_activate_hint);
        booksActivateNumEdt.setHint(mItemBean.getInputText());
        //设置webview样式
        resetWebView(booksActivateHintWbv);
        booksActivateHintWbv.loadDataWithBaseURL("file://", CSS_STYLE + mItemBean.getContext(), "text/html", "UTF-8", "about:blank");
        booksActivateBtn.setOnClickListener(this);
        // Overrides only onTextChanged of the empty TextChange adapter. Emptying the field
        // disables the button and clears any earlier failure message, so an old error does not
        // stay beside new input.
        booksActivateNumEdt.addTextChangedListener(new TextChange() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean sign = booksActivateNumEdt.getText().length() > 0;
                if (sign) {
                    booksActivateBtn.setEnabled(true);
                } else {
                    booksActivateBtn.setEnabled(false);
                    booksActivateRetureHintTv.setText("");
                }
            }
        });
        // Tag "1" ends with "1", so the scan icon shows. Tag "2", or the empty tag returned when
        // the name is missing, hides it.
        if (getItemTag().endsWith("1")) {
            booksActivateCaptureIv.setVisibility(View.VISIBLE);
        } else {
            booksActivateCaptureIv.setVisibility(View.GONE);
        }
        booksActivateCaptureIv.setOnClickListener(this);
    }

    public void initData() {
        // Input made only of spaces enables the button, yet sends an empty key after trimming.
        String key = booksActivateNumEdt.getText().toString().trim();
        getPresenter().getData(key);
    }


    private void resetWebView(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);//设置滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Colour 0 is fully transparent. Setting the background drawable's alpha to 0 as well lets
        // the fragment's own background show behind the instructions.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        //设置字体
        webSettings.setDefaultFixedFontSize(SizeUtils.px2dp(14));
    }

    @Override
    public void activationFailed(String message) {
        booksActivateRetureHintTv.setText(message);
    }

    @Override
    public void activationSuccessful() {
        showToast("激活成功");
        // Clears any failure message left from an earlier attempt.
        booksActivateRetureHintTv.setText("");
    }

    private void showSuccessDialog() {
        showToast("激活成功");
    }

    @Override
    public String getItemTag() {

        // Never returns null, so endsWith in initView and the presenter's switch are safe to call
        // on the result. A null or empty name yields "".
        if (TextUtils.isEmpty(mItemBean.getName())) {
            return "";
        }
        return mItemBean.getName();
    }


    /**
     * No-op TextWatcher, so listeners override only the callback they need.
     */
    static class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
