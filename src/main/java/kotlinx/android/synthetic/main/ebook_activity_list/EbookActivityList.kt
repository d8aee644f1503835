/*
 * Gives an Activity the ebook list's back image, hide-list text and menu title, looked up in the
 * ebook module's R rather than easylearn's.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.ebook_activity_list

val android.app.Activity.img_back: android.widget.ImageView get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.img_back)
val android.app.Activity.ebook_item_hide_list_btn: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.ebook_item_hide_list_btn)
val android.app.Activity.cdpml_ebook_list_menu: com.allenex.lib.view.click.dowm.popup.menu.MenuTitle get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.cdpml_ebook_list_menu)
