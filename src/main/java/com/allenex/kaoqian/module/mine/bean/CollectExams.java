/*
 * Serializable list of collected question types, exposed through NoPageInterface's getList. Each
 * ExamItem pairs a type id and name with a collect count.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import java.io.Serializable;
import java.util.List;

public class CollectExams implements NoPageInterface<CollectExams.ExamItem>, Serializable {
    private List<ExamItem> list;

    public List<ExamItem> getList() { return list; }
    public void setList(List<ExamItem> list) { this.list = list; }

    public static class ExamItem implements Serializable {
        private String choicetypeId;
        private String choicetypeName;
        /**
         * The count is a String, so turning it into a number needs a parse that fails on null or
         * non-digit text; for example, Integer.parseInt(null) throws NumberFormatException.
         */
        private String choicetypeIdCollectCount;

        public String getChoicetypeId() { return choicetypeId; }
        public void setChoicetypeId(String choicetypeId) { this.choicetypeId = choicetypeId; }
        public String getChoicetypeName() { return choicetypeName; }
        public void setChoicetypeName(String choicetypeName) { this.choicetypeName = choicetypeName; }
        public String getChoicetypeIdCollectCount() { return choicetypeIdCollectCount; }
        public void setChoicetypeIdCollectCount(String choicetypeIdCollectCount) { this.choicetypeIdCollectCount = choicetypeIdCollectCount; }
    }
}
