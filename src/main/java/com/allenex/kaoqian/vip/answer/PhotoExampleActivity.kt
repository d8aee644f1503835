/*
 * Shows a swipeable gallery of four example photos, each with a caption chosen by its page index.
 * Auto-play is off. Tapping a page moves to the next one, and tapping the last page closes the
 * activity. The status bar setup makes the navigation bar transparent.
 */
package com.allenex.kaoqian.vip.answer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.vip.R
import com.allenex.lib.base.core.BaseActivity
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.view.multi.banner.XBanner
import com.gyf.immersionbar.ImmersionBar

@VipMode(mode = VipMode.Mode.None)
class PhotoExampleActivity : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.vip_activity_photo_example
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val banner = findViewById<XBanner>(R.id.vip_photo_example_banner)

        initBanner(banner)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentNavigationBar()
            .init()
    }

    /**
     * The order matters: the caption switch in loadBanner and the close-on-last-page check both
     * depend on these indices.
     */
    private val imageList =
        arrayListOf(
            R.mipmap.vip_photo_example_0,
            R.mipmap.vip_photo_example_1,
            R.mipmap.vip_photo_example_2,
            R.mipmap.vip_photo_example_3
        )

    private fun initBanner(banner: XBanner) {

        banner.setBannerData(R.layout.vip_item_photo_example, imageList)

        // With auto-play off, pages change only by swipe or tap.
        banner.setAutoPlayAble(false)


        // Each model is an Int drawable id from imageList and is loaded directly as a resource.
        // The caption is picked by position, for example 2 gives the app-lecture text. An
        // unexpected position falls back to the first caption.
        banner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(
                banner: XBanner?,
                model: Any?,
                view: View?,
                position: Int
            ) {
                view!!.findViewById<ImageView>(R.id.vip_photo_example_image).also {
                    ILFactory.getLoader().loadResource(it, model as Int, ILoader.Options.defaultOptions())
                }

                view.findViewById<TextView>(R.id.vip_photo_example_tv).setText(
                    when (position) {
                        0 -> R.string.vip_photo_example_pc_lecture
                        1 -> R.string.vip_photo_example_exam
                        2 -> R.string.vip_photo_example_app_lecture
                        3 -> R.string.vip_photo_example_book
                        else -> R.string.vip_photo_example_pc_lecture
                    }
                )
            }
        })

        banner.setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(
                clickedBanner: XBanner?,
                model: Any?,
                view: View?,
                position: Int
            ) {
                // With four images, tapping position 3 finishes the activity. Any earlier page
                // scrolls to the next one with animation.
                if (position == imageList.size - 1) {
                    finish()
                } else {
                    banner.setBannerCurrentItem(banner.bannerCurrentItem + 1,true)
                }
            }
        })

        // Opens on the first page.
        banner.bannerCurrentItem = 0
    }
}
