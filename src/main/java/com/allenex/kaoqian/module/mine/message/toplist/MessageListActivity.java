/*
 * Hosts one of three message lists under a toolbar, chosen by the integer "flag" intent extra: 0
 * and 1 load MessageTopListFragment with that flag as its argument, and any other value loads
 * MyCommentFragment. The toolbar title comes from names, indexed by the same value. The fragment
 * is added only on a first creation, so a recreated activity keeps the one the fragment manager
 * restored.
 */
package com.allenex.kaoqian.module.mine.message.toplist;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MessageListActivity extends BaseToolBarActivity {
    public static final int MESSAGE_LIKE = 0;
    public static final int MESSAGE_COMMENT_ME = 1;
    public static final int MESSAGE_ME_COMMENT = 2;
    /**
     * Toolbar titles are indexed by the MESSAGE_* constants, so their order must match 0, 1, 2.
     */
    public static final String[] names = new String[]{"点赞", "评论我的", "我评论的"};
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_message_me_activity;
    }

    private void initView(){
        // A missing extra defaults to MESSAGE_LIKE.
        type = getIntent().getIntExtra("flag", MESSAGE_LIKE);
        getToolbar().setTitleText(names[type]);
        // After recreation the fragment manager has already restored the fragment into the
        // container, and adding it again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fram_message_list) != null) {
            return;
        }
        if (type == MESSAGE_LIKE){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            MessageTopListFragment fragment = MessageTopListFragment.newInstance(MESSAGE_LIKE);
            FragmentTransaction added = transaction.add(R.id.fram_message_list, fragment);
            // Each branch reports the add to VdsAgent before committing, passing the transaction
            // that add returned.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fram_message_list, fragment, added);
            added.commit();
        }else if (type == MESSAGE_COMMENT_ME){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            MessageTopListFragment fragment = MessageTopListFragment.newInstance(MESSAGE_COMMENT_ME);
            FragmentTransaction added = transaction.add(R.id.fram_message_list, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fram_message_list, fragment, added);
            added.commit();
        }else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            MyCommentFragment fragment = new MyCommentFragment();
            FragmentTransaction added = transaction.add(R.id.fram_message_list, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fram_message_list, fragment, added);
            added.commit();
        }

    }
}
