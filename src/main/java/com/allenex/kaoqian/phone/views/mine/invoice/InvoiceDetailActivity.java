/*
 * Shows the invoice that belongs to one order. initData reads the order id from the launching
 * intent and asks the injected presenter to load the invoice, and the presenter calls back setData
 * with the loaded InvoiceBean. setData fills the bound text views, shows or hides sections by the
 * invoice's type and header codes, and adds one line per detail item. When the invoice has a
 * download URL, it also wires the button to save the file into the public Downloads folder and
 * open it with an installed PDF viewer.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mine.InvoiceBean;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.rxdownload.utils.IOUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.reactivestreams.Subscription;

public class InvoiceDetailActivity extends BaseMvpActivity<InvoiceDetailView, InvoiceDetailPresenter> implements InvoiceDetailView {


    /**
     * The id travels under the "order_id" extra, which initData reads back with -1 as its missing
     * marker, so -1 cannot be used as a real order id.
     */
    public static void startInvoiceDetailActivity(Context context, long orderId) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Each field below is assigned from its view id by InvoiceDetailActivity_ViewBinding and set
     * back to null on unbind, so the fields hold views only while the binding is live.
     */
    @BindView(R.id.invoice_detail_orderno)
    TextView invoiceDetailOrderno;
    @BindView(R.id.invoice_detail_typeDicName)
    TextView invoiceDetailTypeDicName;
    @BindView(R.id.invoice_detail_title)
    TextView invoiceDetailTitle;
    @BindView(R.id.invoice_detail_detailList)
    LinearLayout invoiceDetailDetailList;
    @BindView(R.id.invoice_detail_remark)
    TextView invoiceDetailRemark;
    @BindView(R.id.invoice_detail_mobile)
    TextView invoiceDetailMobile;
    @BindView(R.id.invoice_detail_mobile_ll)
    LinearLayout invoiceDetailMobileLl;
    @BindView(R.id.order_detail_header_tv_consigneeName)
    TextView orderDetailHeaderTvConsigneeName;
    @BindView(R.id.order_detail_header_tv_consigneeMobile)
    TextView orderDetailHeaderTvConsigneeMobile;
    @BindView(R.id.order_detail_header_tv_address)
    TextView orderDetailHeaderTvAddress;
    @BindView(R.id.order_detail_header_tv_consigneeLayout)
    LinearLayout orderDetailHeaderTvConsigneeLayout;
    @BindView(R.id.show_invoice)
    Button show_invoice;
    @BindView(R.id.invoice_detail_remark_ll)
    View invoice_detail_remark_ll;
    @BindView(R.id.invoice_detail_registnumber_ll)
    View invoice_detail_registnumber_ll;
    @BindView(R.id.invoice_detail_registnumber)
    TextView invoice_detail_registnumber;


    @Override
    protected void initView() {
        mToolbar.setTitleText("发票详情");
    }

    @Override
    protected void initData() {
        // -1 comes back when the extra is absent, for example when the screen is started without
        // startInvoiceDetailActivity; the screen then closes without making a request.
        long orderId = getIntent().getLongExtra("order_id", -1);
        if (orderId == -1) {
            finish();
        } else {
            mPresenter.getData(orderId);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.mine_invoice_detail_content;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_invoice_detail_activity;
    }

    /**
     * The app component's inject call supplies mPresenter, which initData uses.
     */
    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void showError(String error) {
        ToastBarUtils.showToast(context(), error);
    }

    /**
     * The presenter calls this after a successful load. The order number, title, type name and
     * remark are set every time, and an empty remark shows a fixed placeholder. Section visibility
     * depends only on getType and getHeader.
     */
    @Override
    public void setData(final InvoiceBean invoiceBean) {
        invoiceDetailOrderno.setText(invoiceBean.getOrderno());
        invoiceDetailRemark.setText(TextUtils.isEmpty(invoiceBean.getRemark()) ? "无" : invoiceBean.getRemark());
        invoiceDetailTitle.setText(invoiceBean.getTitle());
        invoiceDetailTypeDicName.setText(invoiceBean.getTypeDicName());
        // Type 1 hides the phone row, the consignee block and the remark row; the phone text is
        // still written into its hidden row. Type 0 shows the consignee name, address and phone,
        // plus the remark row. Any other type leaves these sections as the layout inflated them.
        if (invoiceBean.getType() == 1) {//电子
            invoiceDetailMobileLl.setVisibility(View.GONE);
            orderDetailHeaderTvConsigneeLayout.setVisibility(View.GONE);
            invoiceDetailMobile.setText(invoiceBean.getMoblie());
            invoice_detail_remark_ll.setVisibility(View.GONE);
        } else if (invoiceBean.getType() == 0) {//纸质
            invoiceDetailMobileLl.setVisibility(View.GONE);
            invoice_detail_remark_ll.setVisibility(View.VISIBLE);
            orderDetailHeaderTvConsigneeLayout.setVisibility(View.VISIBLE);
            orderDetailHeaderTvConsigneeName.setText(invoiceBean.getReceiveName());
            orderDetailHeaderTvAddress.setText(invoiceBean.getSendAddress());
            orderDetailHeaderTvConsigneeMobile.setText(invoiceBean.getMoblie());
        }

        // Only header 1 shows the registration number row and fills its text. Header 0 and every
        // other value hide the row.
        if (invoiceBean.getHeader() == 0) {
            invoice_detail_registnumber_ll.setVisibility(View.GONE);
        } else if (invoiceBean.getHeader() == 1) {
            invoice_detail_registnumber_ll.setVisibility(View.VISIBLE);
            invoice_detail_registnumber.setText(invoiceBean.getRegistnumber());
        } else {
            invoice_detail_registnumber_ll.setVisibility(View.GONE);
        }
        // Rows are appended to whatever the container already holds, without clearing it first. A
        // null or empty list adds nothing.
        List<InvoiceBean.DetailListBean> detailList = invoiceBean.getDetailList();
        if (detailList != null) {
            for (InvoiceBean.DetailListBean detail : detailList) {
                // Each item becomes a wrap-content TextView of 16sp (setTextSize(float) uses sp)
                // that shows the item's detail name.
                TextView textView = new TextView(context());
                textView.setTextSize(16);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(detail.getDetailDicName());
                invoiceDetailDetailList.addView(textView);
            }
        }

        // The button appears only for a non-empty URL. The listener captures the final invoiceBean
        // parameter, so each click rereads the same URL.
        if (!TextUtils.isEmpty(invoiceBean.getDownUrl())) {
            show_invoice.setVisibility(View.VISIBLE);
            show_invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click starts a new chain. The HTTP response is mapped to a saved File
                    // on the io scheduler. The loading dialog is shown on subscribe and hidden on
                    // any termination, and the result reaches the subscriber below through
                    // RxUtils.ioMain().
                    ApiService
                            .downloadWelcomeImageOrVideo(invoiceBean.getDownUrl())
                            .map(response -> {


                                //下载到download目录
                                String downloadDirPath = Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
                                // This creates the Downloads folder when it is missing, so the
                                // output stream below has a parent directory.
                                File downloadDirFile = new File(downloadDirPath);
                                if (!downloadDirFile.exists()) {
                                    downloadDirFile.mkdirs();
                                }
                                //截取出文件名
                                String suffix = invoiceBean.getDownUrl().substring(invoiceBean.getDownUrl().lastIndexOf("/") + 1);

                                // The file name is the text after the URL's last slash; for
                                // example, a URL ending in /files/123.pdf is saved as
                                // Downloads/123.pdf.
                                File saveImageFile = new File(downloadDirFile, suffix);

                                // A file with the same name whose length equals the body's
                                // Content-Length is reused without reading the body. OkHttp
                                // reports -1 when the length is unknown, so such responses are
                                // always written again.
                                if (saveImageFile.exists() && saveImageFile.length() == response.body().contentLength()) {
                                    //文件已存在，并且大小一致不做处理
                                } else {
                                    // Bytes are written only for a successful response; any other
                                    // status fails the download.
                                    if (response.isSuccessful()) {
                                        InputStream is = null;
                                        int len = 0;
                                        FileOutputStream fos = null;
                                        try {
                                            is = response.body().byteStream();
                                            // The body is copied in 4096-byte chunks until read
                                            // returns -1 at the end of the stream. Opening
                                            // FileOutputStream truncates any older file with the
                                            // same name, so a mismatched earlier copy is
                                            // overwritten.
                                            byte[] buffer = new byte[4096];
                                            if (!saveImageFile.exists()) {
                                                saveImageFile.createNewFile();
                                            }
                                            fos = new FileOutputStream(saveImageFile);
                                            while ((len = is.read(buffer)) != -1) {
                                                fos.write(buffer, 0, len);
                                            }
                                        } finally {
                                            // IOUtils.close runs in finally, so both streams are
                                            // closed even when a read or write throws. The
                                            // exception then fails the chain.
                                            IOUtils.close(is, fos);
                                        }
                                        fos.close();
                                        is.close();
                                    } else {
                                        // A non-2xx status is turned into an IOException carrying
                                        // the code, which fails the chain instead of emitting a
                                        // file.
                                        throw new IOException("HTTP " + response.code());
                                    }
                                }
                                // The same target file is emitted whether it was freshly written
                                // or reused.
                                return saveImageFile;
                            }).subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Consumer<Subscription>() {
                                @Override
                                public void accept(@NonNull Subscription subscription) throws Exception {
                                    showDialogLoading();
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doFinally(new Action() {
                                @Override
                                public void run() throws Exception {
                                    // doFinally hides the dialog after completion, an error or
                                    // cancellation alike.
                                    hideDialogLoading();
                                }
                            })
                            .compose(RxUtils.ioMain())
                            .subscribeWith(new RxSubscriber<File>(context()) {
                                @Override
                                public void doOnNext(File file) {

                                    // The toast shows only the parent folder and the file name,
                                    // for example Download/123.pdf.
                                    Toast.makeText(context(), "已保存到 " + file.getParentFile().getName() + "/" + file.getName(), Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The FileProvider authority must match the provider the app
                                    // declares, or getUriForFile throws. The read-grant flag lets
                                    // the viewer app open the content URI.
                                    Uri uri = FileProvider.getUriForFile(context(), "com.allenex.kaoqian.phone.fileProvider", file);
                                    intent.setDataAndType(uri, "application/pdf");
                                    // When no activity can handle a PDF view intent, a toast asks
                                    // the user to install a PDF viewer and a market search for PDF
                                    // apps is opened instead.
                                    if (isIntentAvailable(context(), intent)) {
                                        startActivity(intent);
                                    } else {
                                        ToastBarUtils.showToast(context(), "请先安装pdf查看软件，再查看");
                                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://search?q=pdf&c=apps"));
                                        startActivity(viewIntent);
                                    }
                                }

                                @Override
                                public void onEmpty() {

                                }

                                // Every failure path ends in a showError toast: a fixed message
                                // for network problems, the server's message for API errors, and a
                                // generic download-failed message for any other error.
                                @Override
                                public void onNetWorkError() {
                                    showError("网络不稳定");
                                }

                                @Override
                                public void onApiError(int code, String msg) {
                                    showError(msg);
                                }

                                @Override
                                public void doOnComplete() {

                                }

                                @Override
                                public void onError(Throwable t) {
                                    showError("下载失败");
                                }
                            });
                }
            });
        } else {
            show_invoice.setVisibility(View.GONE);
        }


    }

    /**
     * queryIntentActivities with flags 0 lists the activities that match the intent, so a
     * non-empty list means startActivity has a target.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        0);
        return list.size() > 0;
    }

    public static Intent getPdfFileIntent(String param) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(param));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }


}
