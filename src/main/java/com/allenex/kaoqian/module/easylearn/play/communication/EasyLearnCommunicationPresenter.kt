/*
 * Presenter for the communication screen with nothing beyond BasePresenter.
 */
package com.allenex.kaoqian.module.easylearn.play.communication

import com.allenex.lib.base.mvp.BasePresenter

class EasyLearnCommunicationPresenter: BasePresenter<EasyLearnCommunicationView>() {

}
