/*
 * Binds one cash account entry to a list row: its remark, its creation time and a signed amount
 * whose color depends on the sign.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import android.content.Context;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.user.MyAccountDetailBean;
import com.allenex.kaoqian.phone.R;

import java.util.List;

public class MyAccountDetailAdapter extends BaseQuickAdapter<MyAccountDetailBean.ListBean, BaseViewHolder> {

    /**
     * Used only to resolve color resources in convert.
     */
    private Context context;
    public MyAccountDetailAdapter(Context context, int layoutResId, List<MyAccountDetailBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountDetailBean.ListBean item) {
        // The amount text joins the sign and the value, so an optChar of "-" with amount "12.50"
        // shows as "-12.50".
        helper.setText(R.id.remark_tv,item.getRemark())
                .setText(R.id.create_time_tv,item.getCreatedate())
                .setText(R.id.amount_tv,item.getOptChar()+item.getAmount());
        // Only an exact "-" gets the dark text color; any other sign, including null, gets the
        // second color.
        if ("-".equals(item.getOptChar())){
            helper.setTextColor(R.id.amount_tv, ContextCompat.getColor(context,R.color.text_color_primary_dark));
        }else{
            helper.setTextColor(R.id.amount_tv, ContextCompat.getColor(context,R.color.main_type_indicator_bottome));
        }
    }
}
