/*
 * Shows a bottom-sheet dialog for rating an answer as satisfied or dissatisfied, either as a
 * read-only view of an existing evaluation or as an entry form. Which mode is used depends on
 * whether the bean passed to newInstance already has a detail bean. In the form, the radio group
 * picks the label list, label taps toggle flags on the beans, the text box fills the detail bean's
 * content, and checkData enables submit once any label in the current list is selected. On submit,
 * the selected ids are joined into lableIds and the whole bean goes to the hosting activity's
 * SubmitListener.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.EvaluationDetailBean
import com.allenex.kaoqian.module.easylearn.bean.QueryEvaluationLabelBean
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.view.evaluation.FlowLayoutManager
import com.allenex.lib.view.evaluation.SpaceItemOrdinaryDecoration
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 问题评价dialog
 */
class QueryEvaluateDialogFragment : DialogFragment(),
    View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    BaseQuickAdapter.OnItemClickListener {

    private lateinit var mEvaluate: QueryEvaluationLabelBean
    private lateinit var btnSubmit: Button
    private lateinit var etEvaluateContent: EditText
    private var listener: SubmitListener? = null
    private lateinit var mAdapter: QueryEvaluateLabAdapter
    private var mData: List<QueryEvaluationLabelBean.LableListBean>? = null
    private var onScrolledY: Int = 0
    companion object {
        /**
         * The bean is stored under the "evaluate" key that onCreate reads back, so the fragment
         * must be built here for onCreate's arguments!! to succeed.
         */
        fun newInstance(evaluate: QueryEvaluationLabelBean): QueryEvaluateDialogFragment {
            val fragment = QueryEvaluateDialogFragment()
            val args = Bundle()
            args.putSerializable("evaluate", evaluate)
            fragment.arguments = args
            return fragment
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 5dp at density 3.0
         * gives 15.5, which becomes 15, and at density 1.5 gives 8.0, which becomes 8; a null
         * context throws.
         */
        fun dip2px(context: Context?, dpValue: Float): Int {
            val scale = getDensity(context!!)
            return (dpValue * scale + 0.5f).toInt()
        }

        fun getDensity(context: Context): Float {
            val dm = context.resources.displayMetrics
            return dm.density
        }

        /**
         * Values compared with detailBean.lableType; initView and onClick treat any value other
         * than 1 as satisfied.
         */
        private const val EVALUATION_SATISFIED = 0//满足
        private const val EVALUATION_DISSATISFIED = 1//不满足
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mEvaluate = arguments!!.getSerializable("evaluate") as QueryEvaluationLabelBean
    }

    /**
     * The listener is only set when the host activity implements SubmitListener; otherwise the
     * submit button does nothing and the dialog stays open.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SubmitListener) {
            listener = context
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Sets the window to full width, content height, bottom gravity and a 0.8 dim behind it,
        // and hides the keyboard initially while resizing for it.
        val window = dialog!!.window!!
        //去掉dialog的边框
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置dialog的背景
        lp.dimAmount = 0.8f
        lp.gravity = Gravity.BOTTOM
        super.onActivityCreated(savedInstanceState)
        (view!!.parent as View).setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                android.R.color.transparent
            )
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = Dialog(activity!!, R.style.bottomDialogStyle)
        // Touching outside the sheet cancels it.
        d.setCanceledOnTouchOutside(true)
        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An empty detail bean selects the editable "false" layout; a filled one selects the
        // read-only "true" layout, and initView branches on the same test to find matching view
        // ids.
        val v: View = inflater.inflate(
            if (ObjectUtils.isEmpty(mEvaluate.detailBean))
                R.layout.query_evaluate_false_dialog_fargment else
                R.layout.query_evaluate_true_dialog_fargment, container, false)
        initView(inflater, v)
        return v
    }

    private fun initView(inflater: LayoutInflater, root: View) {
        if (ObjectUtils.isNotEmpty(mEvaluate.detailBean)) {
            val tvEvaluateSatisfied = root.findViewById<TextView>(R.id.tv_evaluate_satisfied)
            // Only a lableType of 1 shows the dissatisfied text and icon; any other value is shown
            // as satisfied.
            tvEvaluateSatisfied.text =
                if (mEvaluate.detailBean.lableType == EVALUATION_DISSATISFIED) "不满意" else "满意"
            tvEvaluateSatisfied.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context!!, if (mEvaluate.detailBean.lableType == EVALUATION_DISSATISFIED) R.mipmap.query_detail_unsatisfy else R.mipmap.query_detail_satisfy),
                null,
                null,
                null
            )
            root.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
            val fllEvaluateLabs = root.findViewById<TagFlowLayout>(R.id.fll_evaluate_labels)
            // Every saved label is drawn in the selected style because this list holds only labels
            // already chosen.
            fllEvaluateLabs.adapter = object : TagAdapter<QueryEvaluationLabelBean.LableListBean>(mEvaluate.detailBean.qaEvaluateLinkScoreAll) {
                override fun getView(parent: FlowLayout, position: Int, lab: QueryEvaluationLabelBean.LableListBean): View {
                    val tv = inflater.inflate(R.layout.query_evaluate_label_tagflow_item, fllEvaluateLabs, false) as TextView
                    tv.text = lab.content
                    tv.setBackgroundResource(R.drawable.query_evaluate_label_item_selected)
                    tv.setTextColor(resources.getColor(R.color.color_primary))
                    tv.isSelected = true
                    return tv
                }
            }
            // The comment text view stays hidden unless saved text exists.
            if (!TextUtils.isEmpty(mEvaluate.detailBean.content)) {
                val tvEvaluateContent = root.findViewById<TextView>(R.id.tv_evaluate_content)
                tvEvaluateContent.text = mEvaluate.detailBean.content
                tvEvaluateContent.visibility = View.VISIBLE
            }
        } else {
            // Gives the form a fresh detail bean for the radio group and text watcher to write
            // lableType and content into before submit reads them.
            mEvaluate.detailBean = EvaluationDetailBean()
            //监听满意/不满意切换
            val rgEvaluateSatisfied = root.findViewById<RadioGroup>(R.id.rg_evaluate_satisfied)
            rgEvaluateSatisfied.setOnCheckedChangeListener(this)
            root.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
            val rvEvaluateLabs = root.findViewById<RecyclerView>(R.id.rv_evaluate_labels)

            val flowLayoutManager = FlowLayoutManager()
            rvEvaluateLabs.layoutManager = flowLayoutManager
            rvEvaluateLabs.addItemDecoration(
                SpaceItemOrdinaryDecoration(
                    dip2px(
                        context,
                        5f
                    )
                )
            )
            // On each layout pass, scrolls back by the total distance recorded in onScrolledY. The
            // scroll-back itself reports negative dy to onScrolled, so after a 120px scroll the
            // counter falls back to 0 and the listener stops acting.
            rvEvaluateLabs.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (onScrolledY != 0) {
                        rvEvaluateLabs.smoothScrollBy(0, -onScrolledY)
                    }
                }
            })
            rvEvaluateLabs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    onScrolledY += dy
                }
            })
            // Starts on the satisfied list; onCheckedChanged swaps lists later.
            mAdapter = QueryEvaluateLabAdapter(mEvaluate.sLableList)
            mAdapter.onItemClickListener = this
            mAdapter.bindToRecyclerView(rvEvaluateLabs)
            etEvaluateContent = root.findViewById<EditText>(R.id.et_evaluate_content)
            val tvWordsNumber = root.findViewById<TextView>(R.id.tv_words_number)
            btnSubmit = root.findViewById<Button>(R.id.btn_submit)
            etEvaluateContent.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Only exactly 300 characters turns the counter to the accent colour and shows
                    // the toast; every other length resets the colour.
                    if (s.length == 300) {
                        tvWordsNumber.setTextColor(ContextCompat.getColor(context!!, R.color.color_accent))
                        Toast.makeText(context, "最多输入300字", Toast.LENGTH_SHORT).show()
                    } else {
                        tvWordsNumber.setTextColor(ContextCompat.getColor(context!!, R.color.color_accent_2))
                    }
                    tvWordsNumber.text = "" + s.length
                    // Every edit is copied into the bean, so no read of the EditText is needed at
                    // submit time.
                    mEvaluate.detailBean.content = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
            })
            btnSubmit.setOnClickListener(this)
            // Sets the initial button state from the starting list, so submit is disabled until a
            // label is chosen.
            checkData(mAdapter)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> dismiss()
            // Only labels from the list matching the current lableType are sent, so flags left set
            // in the other list are ignored. Each id is followed by a comma, e.g. ids 3 and 7 give
            // "3,7,".
            R.id.btn_submit -> if (listener != null) {
                val sb = StringBuffer()
                if (mEvaluate.detailBean.lableType == EVALUATION_SATISFIED) {
                    for (lab in mEvaluate.sLableList) {
                        if (lab.isEvaluationOver) {
                            sb.append(String.format("%s,", lab.id))
                        }
                    }
                } else {
                    for (lab in mEvaluate.yLableList) {
                        if (lab.isEvaluationOver) {
                            sb.append(String.format("%s,", lab.id))
                        }
                    }
                }
                mEvaluate.lableIds = sb.toString()
                listener!!.submit(mEvaluate)
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_evaluate_satisfied -> {
                // The group background, lableType, adapter data and hint change together. Label
                // flags live on the beans, so switching back shows the earlier selections.
                group.background = AppCompatResources.getDrawable(context!!, R.mipmap.query_evaluate_left)
                mEvaluate.detailBean.lableType = EVALUATION_SATISFIED
                mAdapter.setNewData(mEvaluate.sLableList)
                etEvaluateContent.hint = "满意就毫无保留地夸一夸吧"
            }
            R.id.rb_evaluate_not_satisfied -> {
                group.background = AppCompatResources.getDrawable(context!!, R.mipmap.query_evaluate_right)
                mEvaluate.detailBean.lableType = EVALUATION_DISSATISFIED
                mAdapter.setNewData(mEvaluate.yLableList)
                etEvaluateContent.hint = "选择原因，帮助我们不断改进"
            }
        }
        // Rechecks the button against the list just shown.
        checkData(mAdapter)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rejects negative positions, which can occur when a click arrives for a row that is no
        // longer bound.
        if (position < 0) {
            return
        }
        val bean = adapter.data[position] as QueryEvaluationLabelBean.LableListBean
        // The flag on the bean is the source of truth; onClick and checkData read it later.
        bean.isEvaluationOver = !bean.isEvaluationOver
        // Updates the clicked row directly instead of notifying the adapter; convert restores the
        // same state from the flag when rows are rebound.
        if (view is TextView) {
            view.isSelected = bean.isEvaluationOver
        }
        checkData(adapter)
    }

    private fun checkData(adapter: BaseQuickAdapter<*, *>) {
        // A null adapter list throws at the next line. An empty list skips the loop and leaves the
        // button state unchanged.
        mData = adapter.data as List<QueryEvaluationLabelBean.LableListBean>?
        for (i in mData!!.indices) {
            // The first selected label enables the button and stops the scan. The button is
            // disabled only when the last index is reached with nothing selected, e.g. flags
            // false, true, false enable it at index 1.
            if (mData!![i].isEvaluationOver) {
                btnSubmit.isEnabled = true
                break
            } else if (i == mData!!.size - 1 && !mData!![i].isEvaluationOver) {
                btnSubmit.isEnabled = false
            }
        }
    }

    /**
     * Receives the bean with lableType, content and lableIds filled from the form.
     */
    interface SubmitListener {
        fun submit(mEvaluate: QueryEvaluationLabelBean)
    }

    private class QueryEvaluateLabAdapter(data: List<QueryEvaluationLabelBean.LableListBean>) : BaseQuickAdapter<QueryEvaluationLabelBean.LableListBean, BaseViewHolder>(R.layout.query_evaluate_label_item, data) {
        /**
         * Binds the text and selected state from the bean each time, so recycled rows show the
         * current flag.
         */
        override fun convert(helper: BaseViewHolder, item: QueryEvaluationLabelBean.LableListBean) {
            helper.setText(R.id.tv_query_evaluate_lab, item.content)
            helper.getView<TextView>(R.id.tv_query_evaluate_lab).isSelected = item.isEvaluationOver
        }
    }

}
