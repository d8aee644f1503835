/*
 * Shows the e-book list for one exam, with a subject menu above a single EbookListFragment that
 * displays the chosen subject's books. onCreate reads the routed exam and subject ids, wires the
 * buttons, adds the fragment, and then requests the subject list. The request goes through a cache
 * transformer keyed by user id and exam id, is parsed into a SubjectBean on the io scheduler, and
 * is delivered on the main thread, tied to this activity's lifecycle. setMenu chooses which
 * subject to show, refreshes the fragment and fills the menu, whose clicks keep subjectId current.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.allenex.kaoqian.lib.communication.bean.SubjectBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.cache.EBookCache
import com.allenex.kaoqian.module.ebook.service.EbookService
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookListFragment
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ebook_activity_list.*

class EbookListActivity : BaseStatusActivity(), IView {

    // Set from the "examId" intent extra when ARouter injects this activity.
    @JvmField
    var examId: String? = null
    // The requested starting subject; setMenu overwrites it when no subject matches, and each menu
    // click overwrites it again.
    @JvmField
    var subjectId: String? = null

    // A retry from the status view runs the whole subject request again, including the cache
    // transformer.
    override fun onRetryClick() {
        getMenuData()
    }

    // Created once in initFragment; every later subject change reuses it through refresh.
    private var ebookFragment: EbookListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that examId and subjectId are filled before initView and
        // getMenuData read them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        initView()
        // The fragment is added before the request starts, so setMenu has a fragment to refresh.
        initFragment()
        getMenuData()
    }

    override fun getStatusId() = R.id.msv_ebook_list

    override fun getLayoutRes() = R.layout.ebook_activity_list


    private fun initView() {
        img_back.setOnClickListener {
            finish()
        }
        ebook_item_hide_list_btn.setOnClickListener {
            //查看隐藏列表
            Router.goToEBookHiddenList(examId, subjectId)
        }
    }

    private fun initFragment(){
        // The fragment starts with an empty subject; setMenu supplies the real id through refresh.
        ebookFragment= EbookListFragment.newInstance("",EbookListFragment.MODE_VISIBLE)
        supportFragmentManager.beginTransaction().add(R.id.fl_ebook_list,ebookFragment!!).commit()
    }

    private fun getMenuData() {

        // The exam id goes through a string template, so the service always receives a String.
        ServiceGenerator.createService(EbookService::class.java).subjectList("$examId")
                .compose(EBookCache.subjectCacheTransformer(CommunicationSp.getUserId(), examId))
                .map { JSONObject.parseObject(it, SubjectBean::class.java) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(
                        {
                            // A non-empty bean shows the content and builds the menu; an empty one
                            // shows the empty state with a blank message, and errors go to
                            // SimpleErrorBase.
                            if (ObjectUtils.isNotEmpty(it)) {
                                showContent()
                                setMenu(it)
                            } else {
                                showEmpty("")
                            }
                        }, ErrorHandler.SimpleErrorBase(this)
                )
    }

    //选中与当前科目id相同的科目并刷新列表，没有则刷新第一个科目的列表
    private fun setMenu(list: SubjectBean) {
        // Matching is by string: with subjectId "12" and ids 5 and 12, the second item is picked.
        // A null subjectId matches nothing.
        val subListBeanList = list.subjectList
        var subBean: SubjectBean.SubjectListBean? = null
        for (item in subListBeanList) {
            if (subjectId.equals(item.id.toString())) {
                subBean = item
                break
            }
        }
        if (subBean == null) {
            // When nothing matches, the first subject is used and written back to subjectId, so
            // later refreshes stay on that subject.
            subjectId = list.subjectList[0].id.toString()
            ebookFragment?.refresh(subjectId!!)
        } else {
            // Marks the match as selected before the list is handed to initMenu.
            subBean.isSelected = true
            ebookFragment?.refresh(subBean.id.toString())
        }

        cdpml_ebook_list_menu.setTitleBold(true)
        // Each menu click stores the clicked item's id and reloads the fragment with it.
        cdpml_ebook_list_menu.initMenu(list.subjectList) { menu ->
            subjectId = (menu as SubjectBean.SubjectListBean).id.toString()
            ebookFragment?.refresh(subjectId!!)
        }

    }



    override fun onRestart() {
        super.onRestart()
        // On return to this activity, for example from the hidden list, the fragment reloads with
        // no id argument.
        ebookFragment?.refresh()
    }

    override fun onResume() {
        super.onResume()
        // The page event reports the exam id stored in CommunicationSp, not the examId field.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-ebook-list", "examId", CommunicationSp.getExamId())
    }


}
