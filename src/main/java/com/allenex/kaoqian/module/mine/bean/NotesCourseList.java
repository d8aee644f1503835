/*
 * Paged list of course notes, with paging from BasePageResponseBean. Each NoteListBean row holds a
 * long id, a title, content, an image path list and a creation date string.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;
import java.util.List;

public class NotesCourseList extends BasePageResponseBean<NotesCourseList.NoteListBean> {

    public static class NoteListBean implements Serializable {
        private long id;
        private String title;
        private String content;
        /**
         * The list is returned as the stored reference and is null when unset, so callers check it
         * before iterating.
         */
        private List<String> imgPaths;
        private String createDate;

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public List<String> getImgPaths() { return imgPaths; }
        public void setImgPaths(List<String> imgPaths) { this.imgPaths = imgPaths; }
        public String getCreateDate() { return createDate; }
        public void setCreateDate(String createDate) { this.createDate = createDate; }
    }
}
