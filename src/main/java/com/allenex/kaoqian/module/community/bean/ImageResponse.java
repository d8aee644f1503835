/*
 * Receives the result of a picture upload as a list of FileUrlListBean, each pairing a stored URL
 * with a file name. The list is null until set, and nothing here ties its entries to the order in
 * which files were sent.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a picture upload: the stored picture URLs.
 */
public class ImageResponse implements Serializable {
    private List<FileUrlListBean> fileUrlList;

    public List<FileUrlListBean> getFileUrlList() {
        return fileUrlList;
    }

    public void setFileUrlList(List<FileUrlListBean> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public static class FileUrlListBean implements Serializable {
        private String url;
        private String fileName;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
