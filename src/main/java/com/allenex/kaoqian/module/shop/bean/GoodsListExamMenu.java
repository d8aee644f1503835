/*
 * Builds a three-level menu tree of exam, subject and goods type on top of AbstractHierarchical.
 * Each level binds its parent and child types through the generic parameters, returns its own name
 * field from getName and its children from getChildList, ending at GoodsListTypeMenu, whose child
 * list is null.
 */
package com.allenex.kaoqian.module.shop.bean;

import com.allenex.lib.view.click.dowm.popup.menu.AbstractHierarchical;
import java.io.Serializable;
import java.util.List;

/**
 * The parent parameter is the raw AbstractHierarchical since the exam is the top level; the child
 * parameter ties it to GoodsListSubjectMenu.
 */
public class GoodsListExamMenu extends AbstractHierarchical<AbstractHierarchical, GoodsListExamMenu.GoodsListSubjectMenu> implements Serializable {
    private long examId;
    /**
     * catPid is an int on both the exam and subject levels, and reads 0 when unset.
     */
    private int catPid;
    private String examName;
    private List<GoodsListSubjectMenu> subject;

    @Override
    public String getName() { return examName; }
    /**
     * Returns the same subject list reference as getSubject, or null if it was never set.
     */
    @Override
    public List<GoodsListSubjectMenu> getChildList() { return subject; }
    /**
     * Exam, subject and goods type.
     */
    @Override
    public int getHierarchical() { return 3; }

    public long getExamId() { return examId; }
    public void setExamId(long examId) { this.examId = examId; }
    public int getCatPid() { return catPid; }
    public void setCatPid(int catPid) { this.catPid = catPid; }
    public String getExamName() { return examName; }
    public void setExamName(String examName) { this.examName = examName; }
    public List<GoodsListSubjectMenu> getSubject() { return subject; }
    public void setSubject(List<GoodsListSubjectMenu> subject) { this.subject = subject; }

    public static class GoodsListSubjectMenu extends AbstractHierarchical<GoodsListExamMenu, GoodsListSubjectMenu.GoodsListTypeMenu> implements Serializable {
        private int catPid;
        private String subjectName;
        private List<GoodsListTypeMenu> typeList;

        @Override
        public String getName() { return subjectName; }
        @Override
        public List<GoodsListTypeMenu> getChildList() { return typeList; }
        /**
         * Returns 3, the same as the other two levels, so the value gives the depth of the whole
         * tree rather than the level of this node.
         */
        @Override
        public int getHierarchical() { return 3; }

        public int getCatPid() { return catPid; }
        public void setCatPid(int catPid) { this.catPid = catPid; }
        public String getSubjectName() { return subjectName; }
        public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
        public List<GoodsListTypeMenu> getTypeList() { return typeList; }
        public void setTypeList(List<GoodsListTypeMenu> typeList) { this.typeList = typeList; }

        public static class GoodsListTypeMenu extends AbstractHierarchical<GoodsListSubjectMenu, AbstractHierarchical> implements Serializable {
            private int typeId;
            private String typeName;

            @Override
            public String getName() { return typeName; }
            /**
             * Returns null, not an empty list, so code walking children must check for null at the
             * leaf.
             */
            @Override
            public List<AbstractHierarchical> getChildList() { return null; }
            @Override
            public int getHierarchical() { return 3; }

            public int getTypeId() { return typeId; }
            public void setTypeId(int typeId) { this.typeId = typeId; }
            public String getTypeName() { return typeName; }
            public void setTypeName(String typeName) { this.typeName = typeName; }
        }
    }
}
