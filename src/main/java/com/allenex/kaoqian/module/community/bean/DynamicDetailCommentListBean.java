/*
 * Paged comment response for a post that turns its comments into one flat list of rows for a
 * multi-type list. getList walks commentList in order and, for each comment, adds the comment row
 * (type 0), then the replies that came with it (type 1). When the comment's reply count is larger
 * than those replies, it then adds a DynamicDetailOpenOrCloseBean row (type 2 by default). Along
 * the way it links each reply and open/close row back to its comment and swaps in the stored name
 * and avatar of the current user from CommunicationSp. isLastPage judges paging from the same
 * commentList.
 */
package com.allenex.kaoqian.module.community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailCommentListBean extends BasePageResponseBean<MultiItemEntity> {

    /**
     * Null until setCommentList runs; after that it is never null, because the setter turns null
     * into an empty list.
     */
    private List<CommentListBean> commentList;


    /**
     * This is the last page when there are no comments, when fewer than the page size came back,
     * or when the number of comments equals getCount. For example, page size 10 with 7 comments is
     * last, while 10 comments out of a count of 30 is not.
     */
    @Override
    public boolean isLastPage() {
        return ObjectUtils.isEmpty(commentList) || commentList.size() < getPageSize() || commentList.size() == getCount();
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList == null ? new ArrayList() : commentList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * Builds a new list on each call but changes the beans it holds: nickname and avatar,
     * showCount, back-links and a fresh openOrCloseBean are written each time.
     */
    @Override
    public List<MultiItemEntity> getList() {
        List<MultiItemEntity> list = new ArrayList<>();
        String lastTime;
        for (int i = 0; i < commentList.size(); i++) {
            CommentListBean commentListBean = commentList.get(i);
            // The author's user id is turned into a String by appending "" before it is compared
            // with the stored id. The override runs only when both the stored avatar and the
            // stored name are non-empty.
            if(CommunicationSp.getUserId().equals(commentListBean.getUserInfo().getUserId()+"") &&
                    ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) &&
                    ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                commentListBean.getUserInfo().setNickName(CommunicationSp.getUserInfoName());
                commentListBean.getUserInfo().setHeadImageUrl(CommunicationSp.getUserInfoImg());
            }
            list.add(commentListBean);
            //加载部分回复
            List<DynamicDetailReplyListBean> replyListBeans = commentListBean.getCommentInfo().getReplyList();
            // A missing reply list counts as zero replies, so showCount and the comparison below
            // still work.
            if (replyListBeans == null) {
                replyListBeans = new ArrayList<>();
            }
            if(ObjectUtils.isNotEmpty(replyListBeans)) {
                for (DynamicDetailReplyListBean bean : replyListBeans) {
                    if(CommunicationSp.getUserId().equals(bean.getUserInfo().getUserId()+"") &&
                            ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) &&
                            ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                        bean.getUserInfo().setNickName(CommunicationSp.getUserInfoName());
                        bean.getUserInfo().setHeadImageUrl(CommunicationSp.getUserInfoImg());
                    }
                    // Replies added here are marked as shown by default and get a link back to
                    // their comment.
                    bean.setDefaultShow(true);
                    bean.setCommentListBean(commentListBean);
                    list.add(bean);
                }
            }
            // showCount becomes the number of replies shown inline, replacing its default of 2.
            commentListBean.setShowCount(replyListBeans.size());
            // An extra row is added when the server count exceeds the inline replies. Count 5 with
            // 2 inline adds an open/close row for 5 replies carrying the publish time of the 2nd
            // reply; count 2 with 2 inline adds none; count 3 with none inline uses an empty time.
            int replySize = commentListBean.getCommentInfo().getCount();
            if(replySize > replyListBeans.size()){
                if(replyListBeans.size() > 0) {
                    lastTime = replyListBeans.get(replyListBeans.size() - 1).getReplyInfo().getPublishTime();
                }else {
                    lastTime = "";
                }
                DynamicDetailOpenOrCloseBean dynamicDetailOpenOrCloseBean = new DynamicDetailOpenOrCloseBean(replySize,commentListBean.getCommentInfo().getCommentId(),lastTime);
                dynamicDetailOpenOrCloseBean.setCommentListBean(commentListBean);
                commentListBean.setOpenOrCloseBean(dynamicDetailOpenOrCloseBean);
                list.add(dynamicDetailOpenOrCloseBean);
            }
        }
        return list;
    }

    /**
     * Comment row in the flat list, item type 0. It holds the author, the comment content and,
     * once getList adds one, its open/close row.
     */
    public static class CommentListBean implements MultiItemEntity{
        private UserInfoBean userInfo;
        private CommentInfoBean commentInfo;
        private DynamicDetailOpenOrCloseBean openOrCloseBean;
        /**
         * The default of 2 is replaced by getList with the number of replies that came with the
         * comment.
         */
        private int showCount = 2;
        private String uncheckTime;


        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(CommentInfoBean commentInfo) {
            this.commentInfo = commentInfo;
        }

        public DynamicDetailOpenOrCloseBean getOpenOrCloseBean() {
            return openOrCloseBean;
        }

        public void setOpenOrCloseBean(DynamicDetailOpenOrCloseBean openOrCloseBean) {
            this.openOrCloseBean = openOrCloseBean;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public String getUncheckTime() {
            return uncheckTime;
        }

        public void setUncheckTime(String uncheckTime) {
            this.uncheckTime = uncheckTime;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        public static class CommentInfoBean {
            private String content;
            private int commentId;
            private int isPraise;
            private int praiseCount;
            private String publishTime;
            private int isGood;
            /**
             * Total replies to this comment, compared in getList with the size of replyList.
             */
            private int count;
            private List<DynamicDetailReplyListBean> replyList;


            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public int getIsGood() {
                return isGood;
            }

            public void setIsGood(int isGood) {
                this.isGood = isGood;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public int getIsPraise() {
                return isPraise;
            }

            public void setIsPraise(int isPraise) {
                this.isPraise = isPraise;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<DynamicDetailReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<DynamicDetailReplyListBean> replyList) {
                this.replyList = replyList;
            }

        }
    }
}
