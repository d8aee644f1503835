/*
 * View contract that merges IView with ChatView and adds no members.
 */
package com.allenex.kaoqian.module.easylearn.play.communication

import com.galratix.kaoqian.imsdk.viewfeatures.ChatView
import com.allenex.lib.base.mvp.IView

interface EasyLearnCommunicationView : IView,ChatView {


}
