/*
 * Shows a list popup anchored at a view that offers delete when userId matches the signed-in id
 * from CommunicationSp, and report otherwise. Delete first opens a confirmation dialog. The popup
 * is aligned to the anchor's right side and shifted by 5dp on each axis. Each call builds a new
 * popup with fresh listeners and keeps it in the static field until the next call.
 */
package com.allenex.kaoqian.module.community.view;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.popup.ListPopup;

import java.util.Arrays;

import razerdp.basepopup.BasePopupWindow;

public class CommunityDialog {
    private static ListPopup<String> listPopupMenu;

    public static void showPopupDialog(View view, FragmentActivity context, String userId, onDialogClickListener dialogClickListener) {
        // Because the field is cleared first, the null check below always passes. A new popup is
        // therefore built on each call, capturing the current userId and listener instead of ones
        // from an earlier call.
        listPopupMenu = null;
        if (listPopupMenu == null) {
            // Unlike the list variant, rows only ever get the delete icon or the report icon.
            listPopupMenu = new ListPopup<>(view.getContext(), R.layout.comment_list_expand_adapter_pop, (holder, item) -> {
                TextView textView = holder.getView(R.id.pop_text);
                ImageView imageView = holder.getView(R.id.pop_img);
                textView.setText(item);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_dark));
                // userId must not be null, because equals is called on it here and again in the
                // test that chooses the menu.
                if (userId.equals(CommunicationSp.getUserId())) {
                    imageView.setImageResource(R.mipmap.community_comment_list_pop_delete);
                } else {
                    imageView.setImageResource(R.mipmap.community_comment_list_pop_report);
                }
            });
            listPopupMenu.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);
            // The offsets of 5dp vertically and -5dp horizontally are converted to pixels for the
            // screen's density before they are applied to the aligned position.
            listPopupMenu.setOffsetY(SizeUtils.dp2px(5));
            listPopupMenu.setOffsetX(SizeUtils.dp2px(-5));
            if (userId.equals(CommunicationSp.getUserId())) {
                listPopupMenu.setOnItemClickListener(new ListPopup.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(ListPopup<String> popup, int position, String data) {
                        // Same confirmation dialog as in the list popup: 84% of the screen width,
                        // 40% of its height, and it cannot be cancelled by tapping outside.
                        new Dialog.Builder(context.getSupportFragmentManager())
                                .setLayoutRes(R.layout.comment_list_expand_adapter_del_dialog)
                                .setCancelableOutside(false)
                                .setScreenWidthAspect(0.84f)
                                .setScreenHeightAspect(0.4f)
                                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                                .setOnBindViewListener(viewHolder -> {
                                    viewHolder.addOnClickListener(R.id.comment_list_expand_adapter_dialog_close);
                                    viewHolder.addOnClickListener(R.id.comment_list_expand_adapter_dialog_confirm);
                                    viewHolder.addOnClickListener(R.id.comment_list_expand_adapter_dialog_cancel);
                                })
                                .setOnViewClickListener((viewHolder, clickedView, fragment) -> {
                                    // Each branch closes the dialog with dismissAllowingStateLoss,
                                    // and the one branch that calls deleteClick passes the
                                    // captured userId.
                                    if (clickedView.getId() == R.id.comment_list_expand_adapter_dialog_close) {
                                        fragment.dismissAllowingStateLoss();
                                    } else if (clickedView.getId() == R.id.comment_list_expand_adapter_dialog_confirm) {
                                        fragment.dismissAllowingStateLoss();
                                    } else if (clickedView.getId() == R.id.comment_list_expand_adapter_dialog_cancel) {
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
                        // The menu has a single entry, so any position reports. A null listener
                        // makes the tap do nothing.
                        if (dialogClickListener != null) {
                            dialogClickListener.reportClick();
                        }
                    }

                });
                listPopupMenu.setData(Arrays.asList("举报"));
            }

        }
        // The static field keeps a reference to this popup until the next call replaces it.
        listPopupMenu.showPopupWindow(view);
    }

    public interface onDialogClickListener {
        /**
         * 删除
         */
        void deleteClick(String userId);

        /**
         * 举报
         */
        void reportClick();
    }
}
