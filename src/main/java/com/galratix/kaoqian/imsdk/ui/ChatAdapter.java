/*
 * List adapter that draws chat Message items into rows built from one layout resource. Each row's
 * sub-views are looked up once and kept in a ViewHolder stored as the view tag, so recycled rows
 * skip findViewById. Each Message fills the holder itself through showMessage. CustomMessage rows
 * also get an avatar click that reports the position and message to an optional
 * UserImgClickListener, set through setUserImgClickListener.
 */
package com.galratix.kaoqian.imsdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.kaoqian.imsdk.R;
import com.galratix.kaoqian.imsdk.model.CustomMessage;
import com.galratix.kaoqian.imsdk.model.Message;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<Message> {

    private final String TAG = "ChatAdapter";

    private int resourceId;
    /**
     * Hold the row most recently built or reused in getView; they are overwritten on every call,
     * so they are only valid within that call.
     */
    private View view;
    private ViewHolder viewHolder;

    /**
     * Receives avatar taps, together with the row position and the message that was tapped.
     */
    public interface UserImgClickListener {
        void userImgClick(int position, CustomMessage customMessage);
    }

    UserImgClickListener userImgClickListener;

    /**
     * The resource id is saved so that each new row can be inflated from that same layout.
     */
    public ChatAdapter(Context context, int textViewResourceId, List<Message> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so the sub-views are not looked up
        // again.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflated without a parent, so the root's layout params come from the ListView rather
            // than the XML.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = view.findViewById(R.id.leftMessage);
            viewHolder.tvLeftMsg = view.findViewById(R.id.msg_content);
            viewHolder.rightMessage = view.findViewById(R.id.rightMessage);
            viewHolder.leftPanel = view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = view.findViewById(R.id.rightPanel);
            viewHolder.sending = view.findViewById(R.id.sending);
            viewHolder.error = view.findViewById(R.id.sendError);
            viewHolder.sender = view.findViewById(R.id.sender);
            viewHolder.myName = view.findViewById(R.id.myname);
            viewHolder.rightDesc = view.findViewById(R.id.rightDesc);
            viewHolder.systemMessage = view.findViewById(R.id.systemMessage);
            viewHolder.userImg = view.findViewById(R.id.leftAvatar);
            viewHolder.tvGiftNotice = view.findViewById(R.id.tv_gift_notice);

            viewHolder.imgRole = view.findViewById(R.id.img_role);
            view.setTag(viewHolder);
        }
        // Rows at or past the current item count are returned without being bound, keeping
        // whatever content they last showed.
        if (position < getCount()) {
            final Message message = getItem(position);
            if (message instanceof CustomMessage) {
                final CustomMessage customMessage = (CustomMessage) message;
                viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until a listener is set and the message has a non-empty
                        // liveUserId.
                        if (userImgClickListener != null && (!TextUtils.isEmpty(customMessage.liveUserId))) {
                            userImgClickListener.userImgClick(position, customMessage);
                        }
                    }
                });
            }
            // The message type decides which panels and texts of the holder it shows and fills.
            message.showMessage(viewHolder, getContext());
        }
        return view;
    }

    public void setUserImgClickListener(UserImgClickListener userImgClickListener) {
        this.userImgClickListener = userImgClickListener;
    }


    public class ViewHolder {
        public RelativeLayout leftMessage;
        public TextView tvLeftMsg;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView myName;
        /**
         * Plain text held on the holder rather than a view.
         */
        public String content;
        public TextView rightDesc;
        public TextView systemMessage;
        public ImageView userImg;
        public TextView tvGiftNotice;

        public ImageView imgRole;
    }
}
