/*
 * Serializable holder for a list of entries, each an AnalogExamAdListBean pairing an adImg string
 * with an adUrl string; the list stays null until setAnalogExamAdList is called.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class AnalogExamAd implements Serializable {
    private List<AnalogExamAdListBean> analogExamAdList;

    public List<AnalogExamAdListBean> getAnalogExamAdList() {
        return analogExamAdList;
    }

    public void setAnalogExamAdList(List<AnalogExamAdListBean> analogExamAdList) {
        this.analogExamAdList = analogExamAdList;
    }

    /**
     * Must implement Serializable itself, because serializing the outer object with a non-null
     * list of these beans would otherwise throw NotSerializableException.
     */
    public static class AnalogExamAdListBean implements Serializable {
        private String adImg;
        private String adUrl;

        public String getAdImg() {
            return adImg;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }
    }
}
