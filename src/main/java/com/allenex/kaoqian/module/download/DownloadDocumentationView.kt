/*
 * Declares the screen callbacks DownloadDocumentationPresenter calls after its loads: the subject
 * toolbar, the sub-subject pop-up and the material-type indicator, each receiving a list with the
 * selection already marked.
 */
package com.allenex.kaoqian.module.download

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean
import com.allenex.kaoqian.module.download.bean.DocumentationSSubjectItem
import com.allenex.kaoqian.module.download.bean.DocumentationTypeList
import com.allenex.lib.base.mvp.IView

interface DownloadDocumentationView :IView{
    /**
     * 初始化资料类型指示器
     * */
     fun initIndicator(typeList: List<DocumentationTypeList.Type>)

     fun initToolbar(subjects: List<SubjectListBean.Subject>?)

     fun initSeasonPop(it: List<DocumentationSSubjectItem>)
}
