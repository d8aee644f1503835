/*
 * Screen listing one book's notes: it reads the book details from the Intent, passes them to a
 * NoteEbookSingleFragment and relays results around it. Back returns the current note count to the
 * caller. A RESULT_OK from the note detail screen, which the fragment opens with
 * NOTE_DETAIL_REQUEST_CODE, makes the fragment drop the note that was last opened.
 */
package com.allenex.kaoqian.module.ebook.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.ebook.R;
import com.allenex.lib.base.core.BaseActivity;

public class NoteEbookListActivity extends BaseActivity {
    String bookImg;
    String bookName;
    String bookAuthor;
    String bookNum;
    String bookId;
    String teacherId;

    /**
     * Request code the fragment passes when opening a note's detail; onActivityResult matches on
     * it.
     */
    public static final int NOTE_DETAIL_REQUEST_CODE = 100;

    private NoteEbookSingleFragment noteEbookSingleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        bookImg = getIntent().getStringExtra("bookImg");
        bookName = getIntent().getStringExtra("bookName");
        bookAuthor = getIntent().getStringExtra("bookAuthor");
        bookNum = getIntent().getStringExtra("bookNum");
        bookId = getIntent().getStringExtra("bookId");
        teacherId = getIntent().getStringExtra("teacherId");

        noteEbookSingleFragment = NoteEbookSingleFragment.newNoteEbookSingleFragment(bookImg, bookName, bookAuthor, bookNum, bookId, teacherId);
        fragmentTransaction.add(R.id.fl_note_ebook, noteEbookSingleFragment);

        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes with RESULT_OK. "note_count" is added only when the fragment
        // exists, so otherwise a caller reading it gets its own default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            if (noteEbookSingleFragment != null) {
                data.putExtra("note_count", noteEbookSingleFragment.getNoteCount());
            }
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_note_ebook_list_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOTE_DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            // isAdded guards against a detached fragment, since noteItemDel touches its views and
            // adapter.
            if (noteEbookSingleFragment != null && noteEbookSingleFragment.isAdded()) {
                noteEbookSingleFragment.noteItemDel();
            }
        }
    }
}
