/*
 * Holds a comment list response as nested plain holders: a total and a list of comments. Each
 * comment carries its author, text, counters, praise state and its own list of replies with the
 * same kind of fields. No class here has logic; lists stay null when unset and int fields read as
 * 0.
 */
package com.allenex.kaoqian.module.course.data;

import java.util.List;

public class CourseCommentListBean {
    /**
     * The top-level count is separate from each comment's own count; nothing here derives one from
     * the other or from the size of commentList.
     */
    private int count;
    /**
     * Null rather than empty when never set, so readers need a null check before iterating.
     */
    private List<CommentListBean> commentList;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<CommentListBean> getCommentList() { return commentList; }
    public void setCommentList(List<CommentListBean> commentList) { this.commentList = commentList; }
    /**
     * One comment with its replies; its fields are independent, so changing one counter leaves the
     * others as they were.
     */
    public static class CommentListBean {
        private String commentId;
        private String commentContent;
        private String commentNickName;
        private String commentUserId;
        private String commentUserImg;
        /**
         * publishTime is kept as a string, not a parsed time, in both comments and replies.
         */
        private String publishTime;
        private int count;
        private int initReplyCount;
        private int userComment;
        /**
         * pageNo is stored per comment as an int, unlike the string pageNo of
         * CourseCommentDetailInfo.
         */
        private int pageNo;
        /**
         * praiseCount is not tied to the praise flags; toggling a flag does not change the count.
         */
        private int praiseCount;
        /**
         * Praise state lives in two fields, the int isMyPraise and the boolean userPraise; setting
         * either leaves the other unchanged, so code that reads both has to update both.
         */
        private int isMyPraise;
        private boolean userPraise;
        /**
         * Replies nested under this comment; null when never set, and initReplyCount is a separate
         * number that does not follow the size of this list.
         */
        private List<ReplyListBean> replyList;

        public String getCommentId() { return commentId; }
        public void setCommentId(String commentId) { this.commentId = commentId; }
        public String getCommentContent() { return commentContent; }
        public void setCommentContent(String commentContent) { this.commentContent = commentContent; }
        public String getCommentNickName() { return commentNickName; }
        public void setCommentNickName(String commentNickName) { this.commentNickName = commentNickName; }
        public String getCommentUserId() { return commentUserId; }
        public void setCommentUserId(String commentUserId) { this.commentUserId = commentUserId; }
        public String getCommentUserImg() { return commentUserImg; }
        public void setCommentUserImg(String commentUserImg) { this.commentUserImg = commentUserImg; }
        public String getPublishTime() { return publishTime; }
        public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public int getInitReplyCount() { return initReplyCount; }
        public void setInitReplyCount(int initReplyCount) { this.initReplyCount = initReplyCount; }
        public int getUserComment() { return userComment; }
        public void setUserComment(int userComment) { this.userComment = userComment; }
        public int getPageNo() { return pageNo; }
        public void setPageNo(int pageNo) { this.pageNo = pageNo; }
        public int getPraiseCount() { return praiseCount; }
        public void setPraiseCount(int praiseCount) { this.praiseCount = praiseCount; }
        public int getIsMyPraise() { return isMyPraise; }
        public void setIsMyPraise(int isMyPraise) { this.isMyPraise = isMyPraise; }
        public boolean isUserPraise() { return userPraise; }
        public void setUserPraise(boolean userPraise) { this.userPraise = userPraise; }
        public List<ReplyListBean> getReplyList() { return replyList; }
        public void setReplyList(List<ReplyListBean> replyList) { this.replyList = replyList; }
        /**
         * One reply; it keeps its own commentId, and nothing here checks that it matches the id of
         * the enclosing comment.
         */
        public static class ReplyListBean {
            private String commentId;
            private String replyId;
        private String replyUserId;
            private String replyUserImg;
            private String replyUserNickName;
            /**
             * respondedUserId and respondedUserNickName form a second user pair beside the reply's
             * author fields; they are set and read independently.
             */
            private String respondedUserId;
            private String respondedUserNickName;
            private String userNoteContent;
            private String publishTime;
            private int praiseCount;
            private int isMyPraise;
            /**
             * replyType and replyToFlag are plain ints, and no values for them are defined in this
             * class.
             */
            private int replyType;
            private int replyToFlag;
            /**
             * As in the comment, isMyPraise and userPraise are two separate fields that do not
             * update each other.
             */
            private boolean userPraise;

            public String getCommentId() { return commentId; }
            public void setCommentId(String commentId) { this.commentId = commentId; }
            public String getReplyId() { return replyId; }
        public void setReplyId(String replyId) { this.replyId = replyId; }
        public String getReplyUserId() { return replyUserId; }
            public void setReplyUserId(String replyUserId) { this.replyUserId = replyUserId; }
            public String getReplyUserImg() { return replyUserImg; }
            public void setReplyUserImg(String replyUserImg) { this.replyUserImg = replyUserImg; }
            public String getReplyUserNickName() { return replyUserNickName; }
            public void setReplyUserNickName(String replyUserNickName) { this.replyUserNickName = replyUserNickName; }
            public String getRespondedUserId() { return respondedUserId; }
            public void setRespondedUserId(String respondedUserId) { this.respondedUserId = respondedUserId; }
            public String getRespondedUserNickName() { return respondedUserNickName; }
            public void setRespondedUserNickName(String respondedUserNickName) { this.respondedUserNickName = respondedUserNickName; }
            public String getUserNoteContent() { return userNoteContent; }
            public void setUserNoteContent(String userNoteContent) { this.userNoteContent = userNoteContent; }
            public String getPublishTime() { return publishTime; }
            public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
            public int getPraiseCount() { return praiseCount; }
            public void setPraiseCount(int praiseCount) { this.praiseCount = praiseCount; }
            public int getIsMyPraise() { return isMyPraise; }
            public void setIsMyPraise(int isMyPraise) { this.isMyPraise = isMyPraise; }
            public int getReplyType() { return replyType; }
            public void setReplyType(int replyType) { this.replyType = replyType; }
            public int getReplyToFlag() { return replyToFlag; }
            public void setReplyToFlag(int replyToFlag) { this.replyToFlag = replyToFlag; }
            public boolean isUserPraise() { return userPraise; }
            public void setUserPraise(boolean userPraise) { this.userPraise = userPraise; }
        }
    }
}
