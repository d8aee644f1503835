/*
 * Builds a list popup of actions on a user's item, shows it aligned to the right side of the
 * anchor view, and forwards the chosen action to an onDialogClickListener. When userId equals the
 * signed-in id from CommunicationSp, the menu holds a single delete entry that opens a
 * confirmation dialog. Otherwise it holds a report entry, preceded by an unfollow entry when
 * isShowUnFollowBtn is set. The same ownership test chooses the row icons, the data list and the
 * click handler, so these three must stay in step.
 */
package com.allenex.kaoqian.module.community.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.popup.ListPopup;

import java.util.Arrays;
import java.util.Collections;

import razerdp.basepopup.BasePopupWindow;

public class CommunityListPopUtil {
    /**
     * Static, so it is only cleared on each call. The popup itself is held in a local variable.
     */
    private static ListPopup<String> listPopupMenu;

    public static void showPopupDialog(View view, FragmentActivity context, String userId, boolean isShowUnFollowBtn, onDialogClickListener dialogClickListener) {
        listPopupMenu = null;
        // The binder picks an icon for each row: the delete icon for the owner, the unfollow icon
        // for row 0 when unfollow is shown, and the report icon otherwise. For example, for
        // another user with isShowUnFollowBtn true, row 0 gets the unfollow icon and row 1 gets
        // the report icon.
        ListPopup<String> listPopupMenu = new ListPopup<>(view.getContext(), R.layout.comment_list_expand_adapter_pop, (holder, item) -> {
            TextView textView = holder.getView(R.id.pop_text);
            ImageView imageView = holder.getView(R.id.pop_img);
            textView.setText(item);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_dark));
            // userId must not be null, because equals is called on it both here and in the test
            // that chooses the menu.
            if (userId.equals(CommunicationSp.getUserId())) {
                imageView.setImageResource(R.mipmap.community_comment_list_pop_delete);
            } else if (holder.getAdapterPosition() == 0 && isShowUnFollowBtn) {
                imageView.setImageResource(R.mipmap.community_comment_list_pop_unfollow);
            } else {
                imageView.setImageResource(R.mipmap.community_comment_list_pop_report);
            }
        });
        listPopupMenu.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);
        if (userId.equals(CommunicationSp.getUserId())) {
            listPopupMenu.setOnItemClickListener(new ListPopup.OnItemClickListener<String>() {
                @Override
                public void onItemClick(ListPopup<String> popup, int position, String data) {
                    // The dialog goes through this activity's support FragmentManager. It takes
                    // 84% of the screen width and 40% of its height, and it cannot be cancelled by
                    // tapping outside.
                    new Dialog.Builder(context.getSupportFragmentManager())
                            .setLayoutRes(R.layout.comment_list_expand_adapter_del_dialog)
                            .setCancelableOutside(false)
                            .setScreenWidthAspect(0.84f)
                            .setScreenHeightAspect(0.4f)
                            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                            .setOnBindViewListener(viewHolder -> {
                                // Registers all three dialog buttons so that their clicks reach
                                // the view click listener below.
                                viewHolder.addOnClickListener(R.id.comment_list_expand_adapter_dialog_close);
                                viewHolder.addOnClickListener(R.id.comment_list_expand_adapter_dialog_confirm);
                                viewHolder.addOnClickListener(R.id.comment_list_expand_adapter_dialog_cancel);
                            })
                            .setOnViewClickListener((viewHolder, clickedView, fragment) -> {
                                // Every branch closes the dialog with dismissAllowingStateLoss,
                                // which avoids an exception if the activity has already saved its
                                // state.
                                if (clickedView.getId() == R.id.comment_list_expand_adapter_dialog_close) {
                                    fragment.dismissAllowingStateLoss();
                                } else if (clickedView.getId() == R.id.comment_list_expand_adapter_dialog_confirm) {
                                    fragment.dismissAllowingStateLoss();
                                } else if (clickedView.getId() == R.id.comment_list_expand_adapter_dialog_cancel) {
                                    // With a null listener, this button only closes the dialog.
                                    if (dialogClickListener != null) {
                                        dialogClickListener.deleteClick(userId);
                                    }
                                    fragment.dismissAllowingStateLoss();
                                }
                            })
                            .create()
                            .show();
                }
            });
            listPopupMenu.setData(Arrays.asList("删除"));
        } else {
            listPopupMenu.setOnItemClickListener(new ListPopup.OnItemClickListener<String>() {
                @Override
                public void onItemClick(ListPopup<String> popup, int position, String data) {
                    // A null listener makes every tap do nothing. Position 0 means unfollow only
                    // when the unfollow entry was added; with isShowUnFollowBtn false, position 0
                    // is the report entry.
                    if (dialogClickListener != null) {
                        if (isShowUnFollowBtn && position == 0) {
                            dialogClickListener.unFollowClick();
                        } else {
                            dialogClickListener.reportClick();
                        }
                    }
                }

            });
            if (isShowUnFollowBtn) {
                // The order here must match the position-0 checks in the binder and in the click
                // handler.
                listPopupMenu.setData(Arrays.asList("取消关注", "举报"));
            } else {
                listPopupMenu.setData(Collections.singletonList("举报"));
            }
        }
        listPopupMenu.showPopupWindow(view);
    }

    /**
     * Callback for the menu actions; deleteClick receives the same userId that was passed to
     * showPopupDialog.
     */
    public interface onDialogClickListener {
        /**
         * 删除
         */
        void deleteClick(String userId);

        /**
         * 举报
         */
        void reportClick();

        /**
         * 取消关注
         */
        void unFollowClick();
    }
}
