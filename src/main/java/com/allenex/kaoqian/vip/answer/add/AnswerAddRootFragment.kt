/*
 * Lets the user ask a question either as an online question or as a booked phone call, and each
 * form is one page of a lazy ViewPager linked to a tab indicator. The presenter sends subjects,
 * default text, cached images, the remaining call count and bookable slots back through the public
 * setters and showReserveDatePicker. Text watchers feed contentExceeded, which enables or disables
 * each submit button as the user types. Submitting uploads the picked images first and chains the
 * result into the submit request. The online form then returns to a list screen, and the phone
 * form shows a tip dialog. The reserve fields and selectedTimeBean carry the chosen phone slot
 * from the picker to validation and to SubmitAnswerPhoneCallFunction.
 */
package com.allenex.kaoqian.vip.answer.add

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.allenex.kaoqian.lib.communication.image.ImagePickerView
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.adapter.AnswerFragmentPagerAdapter
import com.allenex.kaoqian.vip.adapter.TextMagicIndicatorAdapter
import com.allenex.kaoqian.vip.answer.AnswerOnlineListFragment
import com.allenex.kaoqian.vip.answer.phone.AnswerPhoneListFragment
import com.allenex.kaoqian.vip.answer.vm.AnswerOnlineListStateViewModel
import com.allenex.kaoqian.vip.bean.AnswerEnableDateBean.ReserveQaTimeStatusVosBean
import com.allenex.kaoqian.vip.bean.AnswerPhoneSurplusCountBean
import com.allenex.kaoqian.vip.bean.SubjectListBean
import com.allenex.kaoqian.vip.util.addOnPageChangeListenerDsl
import com.allenex.kaoqian.vip.util.RoundBackgroundColorSpan
import com.allenex.kaoqian.vip.util.VipPageUtils
import com.allenex.kaoqian.vip.view.safeNavigate
import com.allenex.kaoqian.vip.view.dialog.IStringChooseItem
import com.allenex.kaoqian.vip.view.dialog.OnStringItemSelectedListener
import com.allenex.kaoqian.vip.view.dialog.StringChooserBottomDialog
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.KeyboardUtils
import com.allenex.lib.base.utils.RegexUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.expception.ApiException
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.pager.lazy.LazyViewPager
import com.allenex.lib.view.pager.lazy.ViewPagerHelper
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.schedulers.Schedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Every click listener set here points back to this fragment, so onClick routes the back button,
 * both submit buttons, both subject fields and the date field by view id.
 */
class AnswerAddRootFragment : BaseMvpFragment<AnswerAddPresenter>(), View.OnClickListener {

    override fun getLayoutRes(): Int = R.layout.vip_fragment_answer_add_root

    override fun createPresenter(): AnswerAddPresenter = AnswerAddPresenter()

    /**
     * Inflated on first use with the pager as parent for layout params only, without attaching it.
     * Because it calls requireView(), the first access must come after the root view exists. It
     * becomes page 0 of the pager adapter, and all online-form lookups go through it.
     */
    internal val viewOnline: View by lazy {
        LayoutInflater.from(context).inflate(
            R.layout.vip_fragment_answer_add_online,
            requireView().findViewById(R.id.vp_answer_add_root),
            false
        )
    }
    /**
     * Same as viewOnline but for the phone-call form, which is page 1 of the pager.
     */
    internal val viewPhone: View by lazy {
        LayoutInflater.from(context).inflate(
            R.layout.vip_fragment_answer_add_phone,
            requireView().findViewById(R.id.vp_answer_add_root),
            false
        )
    }
    /**
     * Besides showing the list, each dialog's highlight item is the selected subject: submit, the
     * date request and initSubjectPop all read it. Its data stays empty until the presenter calls
     * initSubjectPop for that type.
     */
    val subjectOnlineDialog: StringChooserBottomDialog by lazy {
        StringChooserBottomDialog(requireContext())
    }
    val subjectPhoneDialog: StringChooserBottomDialog by lazy {
        StringChooserBottomDialog(requireContext())
    }
    /**
     * Rebuilt on each showReserveDatePicker call and kept so the select callback can dismiss it.
     */
    internal var reserveDatePicker: OptionsPickerView<IPickerViewData>? = null
    /**
     * The three reserve strings stay null until a slot is picked. checkPhoneParam counts null as
     * no date, and SubmitAnswerPhoneCallFunction reads them when the request is built. A picked
     * slot whose date or time is null stores an empty string instead.
     */
    internal var reserveStartTime: String? = null
    internal var reserveEndTime: String? = null
    internal var reserveDateStr: String? = null
    /**
     * Positions of the last picked date and slot, reused to preselect the same slot when the
     * picker opens again.
     */
    private var reserveOption1Pos: Int = 0//默认选择的时间区域（日期）
    private var reserveOption2Pos: Int = 0//默认选择的时间区域（24小时）
    /**
     * The slot picked last, or the one restored when the picker reopens. checkPhoneParam accepts
     * only status 1 as bookable. It is reset to null when the phone subject changes.
     */
    private var selectedTimeBean: ReserveQaTimeStatusVosBean.TimeStatusDtoListBean? = null
    /**
     * Content limit for both forms. The phone title must stay within
     * titleMinTextSize..titleMaxTextSize, and submitAnswerPhoneCall checks the same minimum with a
     * literal 6.
     */
    private val contentMaxTextSize = 500
    private val titleMaxTextSize = 50
    private val titleMinTextSize = 6
    /**
     * Runs on every return to the screen. Default content is requested for each form only while
     * that form's content box is empty, so typed text is not replaced. Type 0 is online and 1 is
     * phone.
     */
    override fun onResume() {
        super.onResume()
        if (viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_content).text.isEmpty()) {
            presenter.getDefaultParam(0)
        }
        if (viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_content).text.isEmpty()) {
            presenter.getDefaultParam(1)
        }
        // Hints switch to the hand-on wording when either CommunicationSp.isSpecialExam() or
        // VipPageUtils.isCourseEasyLearnActivity() is true.
        if (CommunicationSp.isSpecialExam() || VipPageUtils.isCourseEasyLearnActivity()) {
            viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_content)
                .setHint(R.string.vip_answer_online_add_hand_on_hint)
            viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_content)
                .setHint(R.string.vip_answer_phone_call_add_hand_on_hint)
        } else {
            viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_content)
                .setHint(R.string.vip_answer_online_add_hint)
            viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_content)
                .setHint(R.string.vip_answer_phone_call_add_hint)
        }
    }

    /**
     * initViewPager must run first because it attaches the pages and applies the answerType
     * argument. That way the currentItem read next is the page the user sees, and its subject list
     * is the one requested here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_answer_add_root_back).setOnClickListener(this)
        initViewPager()
        VipPanelController.getActivity()?.expandPanel()
        val anchorId = requireView().findViewById<LazyViewPager>(R.id.vp_answer_add_root).currentItem
        presenter.requestSubjectList(anchorId)
        presenter.requestPhoneAnswerCount()
        initView()
        // Online content accepts 0 to 500 characters. Each edit re-runs contentExceeded against
        // the online notice and submit button.
        viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_content).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        contentExceeded(
                            it, contentMaxTextSize, 0,
                            viewOnline.findViewById(R.id.tv_answer_add_online_content_exceeded),
                            viewOnline.findViewById(R.id.edt_answer_online_add_content),
                            viewOnline.findViewById(R.id.tv_answer_add_online_submit)
                        )
                    }
                }
            })
        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_content).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        contentExceeded(
                            it, contentMaxTextSize, 0,
                            viewPhone.findViewById(R.id.tv_answer_add_phone_content_exceeded),
                            viewPhone.findViewById(R.id.edt_answer_phone_add_content),
                            viewPhone.findViewById(R.id.tv_answer_add_phone_submit)
                        )
                    }
                }
            })
        // The phone title uses a 6 to 50 range, so fewer than six characters shows the minimum
        // notice and disables the phone submit button.
        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_title).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        contentExceeded(
                            it, titleMaxTextSize, titleMinTextSize,
                            viewPhone.findViewById(R.id.tv_answer_add_phone_title_exceeded),
                            viewPhone.findViewById(R.id.edt_answer_phone_add_title),
                            viewPhone.findViewById(R.id.tv_answer_add_phone_submit)
                        )
                    }
                }
            })

        viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_photo_example).setOnClickListener(PhotoExampleEntryClickListener(this))
        viewOnline.findViewById<TextView>(R.id.tv_answer_add_online_photo_example).setOnClickListener(PhotoExampleEntryClickListener(this))
    }

    private fun initView() {
        // 在线答疑
        viewOnline.findViewById<ImagePickerView>(R.id.picker_answer_add_online_photo).init(this, false)
        viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_subject).setOnClickListener(this)
        viewOnline.findViewById<TextView>(R.id.tv_answer_add_online_submit).setOnClickListener(this)
        // 电话答疑
        viewPhone.findViewById<ImagePickerView>(R.id.picker_answer_add_phone_photo).init(this, false)
        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_subject).setOnClickListener(this)
        viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_submit).setOnClickListener(this)
        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_date).setOnClickListener(this)
        // The stored number is set before PhoneNumberTextWatcher is added, so the prefill does not
        // go through that watcher.
        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_number).setText(CommunicationSp.getUserPhoneNumber())
        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_number).addTextChangedListener(PhoneNumberTextWatcher(viewPhone, this))
        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_number).onFocusChangeListener = PhoneNumberFocusListener(viewPhone, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 返回
            R.id.iv_answer_add_root_back -> {
                findNavController().navigateUp()
                KeyboardUtils.hideSoftInput(requireView().findViewById<ImageView>(R.id.iv_answer_add_root_back))
            }

            // 提交在线答疑
            R.id.tv_answer_add_online_submit -> {
                submitAnswerOnline()
            }

            // 提交电话答疑
            R.id.tv_answer_add_phone_submit -> {
                submitAnswerPhoneCall()
            }

            // 选择在线答疑学科
            R.id.edt_answer_online_add_subject -> {
                // The dialog has no data until initSubjectPop has run for this type, so an empty
                // list shows a toast instead of an empty chooser. The keyboard is hidden before
                // the dialog opens.
                if(subjectOnlineDialog.getData().isNullOrEmpty()) {
                    showToast(getString(R.string.vip_answer_add_no_subject))
                    return
                }
                activity?.let {
                    KeyboardUtils.hideSoftInput(it)
                }
                subjectOnlineDialog.show(requireView().findViewById<LazyViewPager>(R.id.vp_answer_add_root))
            }

            // 选择电话答疑学科
            R.id.edt_answer_phone_add_subject -> {
                if(subjectPhoneDialog.getData().isNullOrEmpty()) {
                    showToast(getString(R.string.vip_answer_add_no_subject))
                    return
                }
                activity?.let {
                    KeyboardUtils.hideSoftInput(it)
                }
                subjectPhoneDialog.show(requireView().findViewById<LazyViewPager>(R.id.vp_answer_add_root))
            }

            // 选择电话答疑预约时间
            R.id.edt_answer_phone_add_date -> {
                // Bookable dates are requested per subject, so the date field only toasts until a
                // phone subject is highlighted. The request passes that subject's id.
                if (TextUtils.isEmpty(subjectPhoneDialog.getHighLightItem()?.getItemId())) {
                    showToast(R.string.vip_answer_add_phone_reserve_no_subject)
                    return
                }
                subjectPhoneDialog.getHighLightItem()?.let {
                    presenter.requestPhoneAnswerEnableDate(it.getItemId())
                }
            }
        }
    }

    private fun initViewPager() {
        val commonNavigator = CommonNavigator(context)
        // 顶部tab指示器
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator_answer_add_root).navigator = commonNavigator
        // The tab titles follow the page order: index 0 is online and index 1 is phone.
        commonNavigator.adapter = TextMagicIndicatorAdapter(
            requireView().findViewById(R.id.vp_answer_add_root),
            arrayListOf(
                getString(R.string.vip_answer_online), //在线答疑
                getString(R.string.vip_answer_phone) //电话答疑
            )
        )
        // The page adapter and the page-selected listener are installed only when fragmentManager
        // is non-null.
        fragmentManager?.let {
            requireView().findViewById<LazyViewPager>(R.id.vp_answer_add_root).adapter = AnswerFragmentPagerAdapter(
                listOf(
                    viewOnline,
                    viewPhone
                )
            )
            requireView().findViewById<LazyViewPager>(R.id.vp_answer_add_root).addOnPageChangeListener(object :
                LazyViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // A page's subject list is fetched when the page is selected while its dialog
                // still has no data. Opening the phone page also recomputes its submit state with
                // checkPhoneParam(false). That leaves the button disabled until a subject, a
                // status 1 slot, a number, a title and content are all present.
                override fun onPageSelected(position: Int) {
                    // item 0 -> 在线答疑
                    // item 1 -> 电话答疑
                    if (position == 0 && subjectOnlineDialog.getData().isNullOrEmpty()) {
                        presenter.requestSubjectList(0)
                    }
                    if (position == 1 && subjectPhoneDialog.getData().isNullOrEmpty()) {
                        presenter.requestSubjectList(1)
                        requireView().findViewById<TextView>(R.id.tv_answer_add_phone_submit)?.isEnabled =
                            checkPhoneParam(false)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        // 顶部tab指示器和ViewPager之间联动
        ViewPagerHelper.bind(requireView().findViewById(R.id.magic_indicator_answer_add_root), requireView().findViewById(R.id.vp_answer_add_root))
        requireView().findViewById<LazyViewPager>(R.id.vp_answer_add_root).addOnPageChangeListenerDsl(PagerChangeDslBlock(this))
        // The start page comes from the answerType argument. Without it, the online page (0) stays
        // selected.
        arguments?.let {
            requireView().findViewById<LazyViewPager>(R.id.vp_answer_add_root).currentItem = it.getInt("answerType", 0)
        }
    }

    /**
     * Called by the presenter with the subject list for type 0 (online) or 1 (phone). A
     * preselection happens only when that form's subject field is still empty. An item whose id
     * matches the online dialog's highlight is applied with that id and the item's own text.
     * Otherwise, while the online dialog has no highlight id, the default-select item is used. The
     * list, title and selection listener are then installed on the matching dialog. Any other type
     * does nothing.
     */
    fun initSubjectPop(type: Int, data: List<IStringChooseItem>) {
        val isEmpty = when (type) {
            // 在线答疑
            0 -> requireView().findViewById<EditText>(R.id.edt_answer_online_add_subject).text.toString().isEmpty()

            // 电话答疑
            1 -> requireView().findViewById<EditText>(R.id.edt_answer_phone_add_subject).text.toString().isEmpty()
            else -> false
        }
        if (isEmpty) {
            var defaultItem: IStringChooseItem? = null
            // If several items report isDefaultSelect, the last one in the list wins, because
            // defaultItem is overwritten on each match.
            data.forEach {
                if (it.getItemId() == subjectOnlineDialog.getHighLightItem()?.getItemId()) {
                    val highLightItem = subjectOnlineDialog.getHighLightItem()
                    highLightItem?.let { subject ->
                        val subjectBean = SubjectListBean.SubjectBean()
                        subjectBean.id = subject.getItemId()
                        subjectBean.name = it.getText()
                        setSubject(type, subjectBean)
                    }
                } else if (it.isDefaultSelect()) {
                    defaultItem = it
                }
            }
            if (subjectOnlineDialog.getHighLightItem()?.getItemId().isNullOrEmpty() && defaultItem != null) {
                setSubject(type, defaultItem!!)
            }
        }

        when (type) {
            // 在线答疑
            0 -> {
                subjectOnlineDialog.setTitle(getString(R.string.vip_answer_add_choose_subject_title))
                subjectOnlineDialog.setData(data)
                // Picking an online subject enables submit only when content is already present.
                // It never disables the button.
                subjectOnlineDialog.setOnItemSelectedListener(object : OnStringItemSelectedListener {
                    override fun onSelected(id: String?, text: String?) {
                        viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_subject).setText(text)
                        if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edt_answer_online_add_content).text.toString())) {
                            requireView().findViewById<TextView>(R.id.tv_answer_add_online_submit).isEnabled = true
                        }
                    }
                })
            }

            // 电话答疑
            1 -> {
                subjectPhoneDialog.setTitle(getString(R.string.vip_answer_add_choose_subject_title))
                subjectPhoneDialog.setData(data)
                // Slots are tied to the subject, so changing the phone subject clears the date
                // text and selectedTimeBean. checkPhoneParam then fails until a new slot is
                // picked.
                subjectPhoneDialog.setOnItemSelectedListener(object : OnStringItemSelectedListener {
                    override fun onSelected(id: String?, text: String?) {
                        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_subject).setText(text)
                        viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_date).setText("")
                        selectedTimeBean = null
                    }
                })
            }
        }

        subjectPhoneDialog.getHighLightItem()
    }

    /**
     * Fills the subject field and makes the item the dialog's highlight, which is what submit
     * reads. Types other than 0 and 1 are ignored.
     */
    fun setSubject(type: Int, subjectBean: IStringChooseItem) {
        when (type) {
            // 在线答疑
            0 -> {
                viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_subject).setText(subjectBean.getText())
                subjectOnlineDialog.setHighLightItem(subjectBean)
            }

            // 电话答疑
            1 -> {
                viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_subject).setText(subjectBean.getText())
                subjectPhoneDialog.setHighLightItem(subjectBean)
            }
        }
    }

    /**
     * Null content leaves the field unchanged. Setting the text fires the field's watcher, so
     * contentExceeded re-evaluates the submit button.
     */
    fun setContent(type: Int, content: String?) {
        when (type) {
            // 在线答疑
            0 -> {
                content?.let {
                    viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_content).setText(it)
                }
            }

            // 电话答疑
            1 -> {
                content?.let {
                    viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_content).setText(it)
                }
            }
        }
    }

    /**
     * Adds a cached image to the picker of the given form through addLocalData. Other types are
     * ignored.
     */
    fun setImageCache(type: Int, localMedia: LocalMedia) {
        when (type) {
            // 在线答疑
            0 -> {
                viewOnline.findViewById<ImagePickerView>(R.id.picker_answer_add_online_photo).addLocalData(0, localMedia)
            }

            // 电话答疑
            1 -> {
                viewPhone.findViewById<ImagePickerView>(R.id.picker_answer_add_phone_photo).addLocalData(0, localMedia)
            }
        }
    }

    /**
     *  检测输入文字长度
     *  min 限制输入最小文本长度，可为0
     *  max 限制输入最大文本长度
     *  currEditText 当前文本输入框控件
     *  submitButton 当前提交按钮控件
     */
    private fun contentExceeded(editable: Editable, max: Int, min: Int, notifyView: TextView?, currEditText: EditText, submitButton: TextView) {
        // A length inside min..max hides the notice first, and the when below then decides the
        // button. With the content limit, 503 characters shows 3 over, toasts and disables submit.
        // With the title limits, 4 characters shows the 6-character minimum and disables submit.
        // Length 0 reaches its own branch only when min is 0, because otherwise the under-min
        // branch takes it first.
        if (editable.length in min..max) {
            notifyView?.visibility = View.GONE
            notifyView?.text =
                String.format(getString(R.string.vip_edt_text_length_exceeded_unit, 0))
        }
        when {
            editable.length > max -> {
                notifyView?.visibility = View.VISIBLE
                notifyView?.text =
                    String.format(getString(R.string.vip_edt_text_length_exceeded_unit, editable.length - max))
                // The toast reuses the over-limit text and replaces its first '*' with a label.
                // The label is picked by comparing the field's id with the online content, phone
                // content and phone title fields. Any other id gets an empty label.
                ToastUtils.showShort(
                    String.format(getString(R.string.vip_edt_text_length_exceeded_unit, editable.length - max)).replaceFirst(
                        "*",
                        if (currEditText.id == requireView().findViewById<EditText>(R.id.edt_answer_online_add_content).id) "描述"
                        else if (currEditText.id == requireView().findViewById<EditText>(R.id.edt_answer_phone_add_content).id) "内容"
                        else if (currEditText.id == requireView().findViewById<EditText>(R.id.edt_answer_phone_add_title).id) "标题"
                        else ""
                    )
                )
                submitButton.isEnabled = false
            }
            editable.length < min -> {
                notifyView?.visibility = View.VISIBLE
                notifyView?.text =
                    String.format(getString(R.string.vip_edt_text_length_less_unit, min))
                submitButton.isEnabled = false
            }
            editable.length == 0 -> {
                submitButton.isEnabled = false
            }
            else -> when (requireView().findViewById<LazyViewPager>(R.id.vp_answer_add_root).currentItem) {
                // 在线答疑可提交
                0 -> {
                    // In range, the button is enabled only when the page shown meets its form
                    // rules. Online needs a highlighted subject and content, and phone needs
                    // checkPhoneParam. Otherwise the button keeps its current state. The page is
                    // read from the pager, not from the field that changed.
                    if(subjectOnlineDialog.getHighLightItem() != null && !TextUtils.isEmpty(viewOnline.findViewById<EditText>(R.id.edt_answer_online_add_content).text.toString())) {
                        notifyView?.visibility = View.GONE
                        submitButton.isEnabled = true
                    }
                }

                // 电话答疑可提交
                1 -> {
                    if (checkPhoneParam(false)) {
                        notifyView?.visibility = View.GONE
                        submitButton.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Shows the remaining call count with a rounded orange background span from index 5 to length
     * - 5. This assumes the formatted text has at least five characters on each side of the
     * highlighted part. For a 12-character text the span covers indices 5 and 6.
     */
    fun setPhoneAnswerSurplusCount(answerPhoneSurplusCountBean: AnswerPhoneSurplusCountBean) {
        val countText = String.format(getString(R.string.vip_answer_add_phone_count_unit), answerPhoneSurplusCountBean.num)
        val spannableString = SpannableString(countText)
        spannableString.setSpan(
            RoundBackgroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.vip_notify_orange),
                ContextCompat.getColor(requireContext(), R.color.white)
            ), 5, countText.length - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_surplus_count).text = spannableString
    }

    /**
     * 可预约时间区域选择弹框
     */
    fun showReserveDatePicker(reserveDateBeanOption1: List<ReserveQaTimeStatusVosBean>,
                              reserveDateBeanOption2: List<List<ReserveQaTimeStatusVosBean.TimeStatusDtoListBean>>) {
        // Builds a fresh picker on each call: option1 is the list of dates, and option2 holds each
        // date's slots at the same index. On a pick within bounds, the date, slot, positions and
        // times are stored whatever the status. Status 1 writes the text into the date field,
        // recomputes the phone submit button and dismisses the picker. Status 0 and 2 toast and
        // disable submit without dismissing it. Out-of-bounds indices disable submit and show the
        // full-date toast.
        reserveDatePicker = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
            if(reserveDateBeanOption2.size > options1 && reserveDateBeanOption2[options1].size > option2) {
                val date = reserveDateBeanOption1[options1]
                selectedTimeBean = reserveDateBeanOption2[options1][option2]
                reserveOption1Pos = options1
                reserveOption2Pos = option2
                val status = selectedTimeBean?.status
                reserveDateStr = date.dateStr ?: ""
                reserveStartTime = selectedTimeBean?.startTime ?: ""
                reserveEndTime = selectedTimeBean?.endTime ?: ""
                // The field text is the date followed by the slot's picker text, separated by a
                // space.
                val dataStr = "$reserveDateStr ${selectedTimeBean?.pickerViewText}"
                when(status) {
                    1 -> {
                        requireView().findViewById<EditText>(R.id.edt_answer_phone_add_date).setText(dataStr)
                        requireView().findViewById<EditText>(R.id.edt_answer_phone_add_date).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.vip_text_title_black))
                        viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_submit).isEnabled = checkPhoneParam(false)
                        // 选择成功后关闭picker
                        reserveDatePicker?.dismiss()
                    }
                    0 -> {
                        ToastUtils.showToast(R.string.vip_answer_add_reserve_date_full)
                        viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_submit).isEnabled = false
                    }
                    2 -> {
                        ToastUtils.showToast(R.string.vip_answer_add_reserve_date_reserved)
                        viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_submit).isEnabled = false
                    }
                }
            } else {
                viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_submit).isEnabled = false
                showToast(R.string.vip_answer_add_reserve_date_full)
            }
        })
            .setItemVisibleCount(15)
            .setLayoutRes(R.layout.vip_view_answer_options_picker_layout, ReserveDatePickerCustomLayoutListener(this))
            .setTypeface(Typeface.DEFAULT)
            .build<IPickerViewData>()
        reserveDatePicker?.setPicker(reserveDateBeanOption1, reserveDateBeanOption2)
        // Restoring the last pick looks up the remembered positions in the new lists, and a
        // position beyond them gives null. This also sets selectedTimeBean
        // to that slot before anything is picked.
        val date = reserveDateBeanOption1.getOrNull(reserveOption1Pos)
        selectedTimeBean = reserveDateBeanOption2.getOrNull(reserveOption1Pos)?.getOrNull(reserveOption2Pos)
        // Preselection also needs the stored strings to equal that slot's date and times, so a
        // shifted list never opens on a different slot. On the first opening reserveDateStr is
        // null, which never equals the String on the right, so the picker opens at its default
        // position.
        if (
            date != null && selectedTimeBean != null &&
            reserveDateStr == (date.dateStr ?: "") &&
            reserveStartTime == (selectedTimeBean?.startTime ?: "") &&
            reserveEndTime == (selectedTimeBean?.endTime ?: "")
        ) {
            reserveDatePicker?.setSelectOptions(reserveOption1Pos, reserveOption2Pos)
        }

        activity?.let {
            KeyboardUtils.hideSoftInput(it)
        }
        reserveDatePicker?.show()
    }

    // 提交在线答疑
    private fun submitAnswerOnline() {
        // Only the subject is checked here. Content length is gated through the submit button's
        // enabled state.
        val itemId = subjectOnlineDialog.getHighLightItem()?.getItemId()
        if (TextUtils.isEmpty(itemId)) {
            showToast(R.string.vip_answer_add_phone_reserve_no_subject)
            return
        }
        val picker = requireView().findViewById<ImagePickerView>(R.id.picker_answer_add_online_photo)
        itemId?.let {
            // Images are uploaded first. The returned result is passed to OnlineAnswerSubmitFunction
            // along with the subject id.
            presenter.requestUploadImage(
                2, picker.getPickedImages())
                .flatMap(OnlineAnswerSubmitFunction(it, this))
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(this))
                .compose(BaseResTransformers.checkBeanResTransformer())
                .`as`(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(
                    {
                        // On success the list screen is shown, or popped back to when it sits
                        // directly below this one (see toListFragment).
                        showToast(R.string.vip_answer_add_success)
                        toListFragment(R.id.action_answerAddRootFragment_to_answerOnlineListFragment)
                    },
                    ErrorHandler.ToastErrorHandler(this)
                )
        }
    }

    // 提交电话答疑
    private fun submitAnswerPhoneCall() {
        // The checks run in order and each failure returns early: subject id, then
        // checkPhoneParam(true), then title length, then number format. checkPhoneParam(true) may
        // show several toasts at once.
        val itemId = subjectPhoneDialog.getHighLightItem()?.getItemId()
        if (itemId.isNullOrEmpty()) {
            showToast(R.string.vip_answer_add_phone_reserve_no_subject)
            return
        }
        if (!checkPhoneParam(true)) {
            return
        }
        val picker = viewPhone.findViewById<ImagePickerView>(R.id.picker_answer_add_phone_photo)
        // The upload observable is created here, but nothing subscribes to it until the title and
        // number checks below pass.
        val questionIdsObservable = presenter.requestUploadImage(2, picker.getPickedImages())
        val title = viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_title).text.toString()
        // checkPhoneParam only rejects an empty title, so a title of 1 to 5 characters is caught
        // here. The notice and the disabled button match what the title watcher shows.
        if (title.length < 6) {
            showToast(getString(R.string.vip_answer_add_title_shorter))
            viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_title_exceeded).visibility = View.VISIBLE
            viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_title_exceeded).text =
                String.format(getString(R.string.vip_edt_text_length_less_unit, 6))
            viewPhone.findViewById<TextView>(R.id.tv_answer_add_phone_submit).isEnabled = false
            return
        }
        var phoneNumber = viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_number).text.toString()
        // A number that fails RegexUtils.isPhoneNumber focuses the field and shows its marker
        // view. A valid number hides the marker again.
        if (!RegexUtils.isPhoneNumber(phoneNumber)) {
            showToast(getString(R.string.vip_answer_add_reserve_phone_empty))
            viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_number).requestFocus()
            viewPhone.findViewById<View>(R.id.view_answer_phone_add_number).visibility = View.VISIBLE
            return
        }
        viewPhone.findViewById<View>(R.id.view_answer_phone_add_number).visibility = View.GONE
        val content = viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_content).text.toString()

        // The upload result string is handed to SubmitAnswerPhoneCallFunction, which picks the
        // submit call. The loading dialog is shown through RxUtils and hidden in doFinally on
        // success, error or disposal.
        questionIdsObservable.flatMap(SubmitAnswerPhoneCallFunction<String, String>(itemId, phoneNumber, title, content, this))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.showDialogLoadingScheduler(this))
            .compose(BaseResTransformers.checkBeanResTransformer())
            .doFinally { hideDialogLoading() }
            .`as`(RxLifecycleUtils.bindLifecycle(this as LifecycleOwner))
            .subscribe({
                // Success shows the tip dialog with "30" for item id "1" and "60" for "4". Any
                // other id shows nothing and stays on this screen.
                when (CommunicationSp.getItemId()) {
                    "1" -> { phoneTipDialog("30") }
                    "4" -> { phoneTipDialog("60") }
                }
            },
                {
                    // Error 40023 gets its own count-empty toast. Every other error goes to
                    // ToastErrorHandler, and 40021, 40024 or 40027 also turn the date field
                    // orange. Picking a status 1 slot later sets the field back to the title
                    // color.
                    if (it is ApiException && it.code == 40023) {
                        showToast(getString(R.string.vip_answer_add_toast_count_empty))
                    } else {
                        ErrorHandler.ToastErrorHandler(this).accept(it)
                        if ((it is ApiException &&
                            (it.code == 40021 ||
                                    it.code == 40024 ||
                                    it.code == 40027))
                        ) {
                            requireView().findViewById<EditText>(R.id.edt_answer_phone_add_date)
                                .setTextColor(ContextCompat.getColor(requireContext(), R.color.vip_notify_orange))
                        }
                    }
                }
            )
    }

    // 提交电话答疑-支持提示框
    private fun phoneTipDialog(num: String) {
        // Tapping outside does not close the dialog. The close, cancel and confirm views all
        // dismiss it, and only confirm moves on to the phone list.
        activity?.let {
            KeyboardUtils.hideSoftInput(it)
        }
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.vip_answer_phone_dialog)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
            .setCancelableOutside(false)
            .setOnBindViewListener(PhoneTipBindListener(num))
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                    if (view.id == R.id.btn_dialog_confirm) {
                        toListFragment(R.id.action_answerAddRootFragment_to_answerPhoneListFragment)
                    }
                    dialog.dismissAllowingStateLoss()
                }
            })
            .create()
            .show()
    }

    // 去列表页
    private fun toListFragment(actionId: Int) {
        // If the fragment just below this one in fragmentManager is either list fragment, the
        // activity-scoped AnswerOnlineListStateViewModel state is set to 0 and the stack pops back
        // to it. Otherwise actionId is navigated from answerAddRootFragment. For example,
        // fragments [AnswerPhoneListFragment, this] has size 2 and index 0 is a list, so it pops.
        // With fewer than two fragments it always navigates.
        var lastFragment: Fragment? = null
        fragmentManager?.let {
            if (it.fragments.size >= 2) {
                lastFragment = it.fragments[it.fragments.size - 2]
            }
        }
        if (lastFragment != null && (lastFragment is AnswerOnlineListFragment || lastFragment is AnswerPhoneListFragment)) {
            activity?.let {
                ViewModelProvider(it).get(AnswerOnlineListStateViewModel::class.java).state.value = 0
            }
            findNavController().popBackStack()
        } else {
            findNavController().safeNavigate(R.id.answerAddRootFragment, actionId)
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so with toast true each failing
     * field shows its own toast. With toast false it only computes the enabled state of the phone
     * submit button. Content over 500 characters fails without a toast. A null selectedTimeBean
     * fails the status check because its status reads as null, not 1.
     */
    private fun checkPhoneParam(toast: Boolean): Boolean {
        var result = true
        if (viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_subject).text.toString().isEmpty()) {
            result = false
            if (toast) showToast(R.string.vip_answer_add_phone_reserve_no_subject)
        }
        if (viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_date).text.toString().isEmpty()) {
            result = false
            if (toast) showToast(R.string.vip_answer_add_reserve_date_empty)
        }
        if (viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_number).text.isEmpty()) {
            result = false
            if (toast) showToast(R.string.vip_answer_add_reserve_phone_empty)
        }
        if (viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_title).text.toString().isEmpty()) {
            result = false
            if (toast) showToast(R.string.vip_answer_add_title_empty)
        }
        if (viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_content).text.toString().isEmpty()) {
            result = false
            if (toast) showToast(R.string.vip_answer_add_content_empty)
        }
        if (viewPhone.findViewById<EditText>(R.id.edt_answer_phone_add_content).text.length > contentMaxTextSize) {
            result = false
        }
        if (reserveDateStr == null || reserveStartTime == null || reserveEndTime == null) {
            result = false
            if (toast) showToast(getString(R.string.vip_answer_add_reserve_date_empty))
        }
        if (selectedTimeBean?.status != 1) {
            result = false
            if (toast) showToast(getString(R.string.vip_answer_add_reserve_date_full))
        }
        return result
    }

    override fun getStatusId() = 0
}

/**
 * Named values for the type numbers 0 (online) and 1 (phone call), which the fragment passes
 * around as literals.
 */
const val Type_Online: Int = 0
const val Type_Phone_Call: Int = 1
