/*
 * Extends ReaderView with two callbacks that show a book's name and its FBReadBookContent.
 */
package com.allenex.kaoqian.module.ebook.mvp;

import com.allenex.kaoqian.module.ebook.bean.FBReadBookContent;

public interface IImageBookView extends ReaderView {
    /**
     * 显示书籍名称
     */
    void showBookName(String bookName);

    /**
     * 显示书籍内容
     */
    void showBookContent(FBReadBookContent content);
}
