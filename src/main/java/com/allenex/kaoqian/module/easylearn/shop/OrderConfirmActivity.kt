/*
 * Shows the order confirmation screen for one prize and submits the order through
 * OrderConfirmPresenter, which calls back through the OrderConfirmView methods implemented here.
 * The prize id and prizeType arrive as intent extras. When prizeType is 1, addresses are loaded,
 * submitting needs a selected address, and the user can pick another address through Router, with
 * the result coming back in onActivityResult. A successful submission moves on to
 * OrderResultActivity, and back presses go through a confirmation dialog.
 */
package com.allenex.kaoqian.module.easylearn.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.allenex.kaoqian.lib.communication.mine.AddressBean
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ShopOrderInfoBean
import com.allenex.kaoqian.module.easylearn.bean.ShopOrderStateBean
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.example.lib_muic.extensions.hide
import com.example.lib_muic.extensions.show

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.easy_learn_shop_order_confirm_layout.*

/**
 *@Title : 下单
 */
class OrderConfirmActivity : BaseMvpActivity<OrderConfirmPresenter>() , OrderConfirmView{

    // Stays -1 when the extra is missing; only the value 1 changes behaviour, in initOrderInfo and
    // isMatter.
    private var prizeType: Int = -1

    companion object {
        /**
         * onActivityResult matches this code to recognise the address picker's result.
         */
        private val REQUEST_ADDRESS_CODE=1
        private val EASY_LEARN_ORDER_PRIZE_ID = "prizeId"
        /**
         * @param content
         * @param prizeId 商品id
         */
        fun startOrderConfirmActivity(content: Context, prizeId: Int,prizeType:Int) {
            val intent = Intent(content, OrderConfirmActivity::class.java)
            intent.putExtra(EASY_LEARN_ORDER_PRIZE_ID, prizeId)
            intent.putExtra("prizeType", prizeType)
            content.startActivity(intent)
        }
    }

    override fun createPresenter(): OrderConfirmPresenter {
        return OrderConfirmPresenter()
    }

    override fun getStatusId(): Int {
        return R.id.msv_easy_learn_shop_order_detail
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_shop_order_confirm_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolBarView()
        // Reads prizeType, which isMatter and the confirm-button handling depend on.
        initBundleData()
    }

    private fun initToolBarView() {
        setTitle("确认订单")
    }

    private fun initBundleData(){
        prizeType=intent.getIntExtra("prizeType",-1)
    }

    override fun onRetryClick() {
        super.onRetryClick()
        // Reloads order info, and the address list too when isMatter is true.
        presenter.getOrderConfirm()
    }

    override fun initOrderInfo(shopOrderInfoBean: ShopOrderInfoBean) {
        tv_goods_title.setText(shopOrderInfoBean.prizeName)
        ILFactory.getLoader().loadCorner(iv_goods_covers, shopOrderInfoBean.prizeCover, 10)
        // For example, creditNum 100 and entityNum 2 give "100学分+2张券", shown as both the item
        // price and the total.
        val priceStr = shopOrderInfoBean.creditNum.toString() + "学分+" + shopOrderInfoBean.entityNum + "张券"
        tv_goods_price.setText(priceStr)
        tv_goods_price_total.setText(priceStr)
        // Connectivity is checked at click time; with prizeType 1 the stored address's fields are
        // submitted, otherwise orderSubmit runs with its defaults.
        RxUtils.clicksNotRepeat(tv_order_confirm, Consumer {
            if (NetworkUtils.isConnected()) {
                if (1 == prizeType) {
                    // addressBean is only assigned in setAddressView, so it stays null until an
                    // address loads or is picked.
                    if (ObjectUtils.isNotEmpty(addressBean)){
                        addressBean?.let {
                            presenter.orderSubmit(it.consigneeName,it.consigneeMobile,
                                    it.addressArea,it.address,it.memberId)
                        }
                    }else{
                        showToast("请添加收货地址")
                    }

                } else {
                    presenter.orderSubmit()
                }

            } else {
                showToast("您还没有连接网络")
            }

        })
        // With prizeType 1, setAddressView decides whether the confirm button is enabled; both
        // address views open the same picker, passing the current address id or 0 when none is
        // selected.
        if (1 == prizeType) {
            RxUtils.clicksNotRepeat(vs_shop_order_confirm_address_add, Consumer {
                Router.startMineAddressForResult(REQUEST_ADDRESS_CODE,addressBean?.id?:0L)
            })

            RxUtils.clicksNotRepeat(vs_shop_order_confirm_address, Consumer {
                Router.startMineAddressForResult(REQUEST_ADDRESS_CODE,addressBean?.id?:0L)
            })

        } else {
            // No address is needed here, so the button is enabled once order info arrives.
            tv_order_confirm.isEnabled = true
        }
    }

    override fun placeOrderState(orderMess: ShopOrderStateBean) {
        // finish() removes this screen, so going back from the result screen does not reopen an
        // order that was already submitted.
        OrderResultActivity.startOrderConfirmActivity(this, orderMess.orderNo, orderMess.status, orderMess.desc,prizeType)
        finish()
    }

    // The selected delivery address; null means none, which blocks submission when prizeType is 1.
    private var addressBean :AddressBean?=null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==REQUEST_ADDRESS_CODE&&resultCode==Activity.RESULT_OK){
             // The picker returns the address as the serializable "address" extra; a null value
             // puts the screen back into the add-address state.
             setAddressView(data!!.getSerializableExtra("address") as AddressBean?)
        }

    }

    override fun getPrizeId(): Int {
        return intent.getIntExtra(EASY_LEARN_ORDER_PRIZE_ID, -1)
    }

    override fun setDefaultAddress(address: AddressBean?) {
       setAddressView(address)
    }

    // Keeps the stored address, the confirm button's enabled state and which address view is shown
    // in step; the shown address is the area followed by the detailed address.
    private fun setAddressView(addressBean: AddressBean?){
            if (addressBean!=null){
                //有收货地址
                tv_order_confirm.isEnabled = true
                vs_shop_order_confirm_address_add.hide()
                vs_shop_order_confirm_address.show()
                this.addressBean = addressBean
                tv_order_confirm_consignee_name.setText(addressBean.consigneeName)
                tv_order_confirm_consignee_mobile.setText(addressBean.consigneeMobile)
                tv_order_confirm_consignee_address.setText(addressBean.addressArea+addressBean.address)
            }else{
                //为空，暂无收货地址
                tv_order_confirm.isEnabled = false
                vs_shop_order_confirm_address_add.show()
                vs_shop_order_confirm_address.hide()
                this.addressBean = null
            }

    }


    override fun isMatter(): Boolean{
        // True only for prizeType 1; the presenter uses it to decide whether to load addresses.
        return 1 == prizeType

    }

    // Only cancel finishes the activity; confirm and close just dismiss the dialog, since a click
    // on any of the three registered views reaches the dismiss call.
    private fun showDialog() {
        Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm, R.id.iv_dialog_close)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        viewHolder.setText(R.id.tv_dialog_title, "温馨提示")
                                .setText(R.id.tv_dialog_content, "确定要放弃优惠离开吗？")
                                .setText(R.id.btn_dialog_cancel, "残忍离开")
                                .setText(R.id.btn_dialog_confirm, "继续支付")
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        when (view.id) {
                            R.id.btn_dialog_cancel
                            -> finish()
                        }
                        dialog.dismissAllowingStateLoss()
                    }
                })
                .create()
                .show()
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; the user leaves only
        // through the dialog's cancel button.
        showDialog()
    }

}
