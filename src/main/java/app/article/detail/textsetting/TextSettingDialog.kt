/*
 * Lets the user choose the article text size and, in easy-read mode, the page background.
 * onViewCreated reads the current size and background from the arguments, highlights them, and
 * attaches two shared click listeners. Each click first updates the highlight in the dialog, then
 * stores the choice on ArticleDetailActivity and passes it to the child fragments of its
 * ArticleWebsitesFragment adapter. The sizes are 100, 125 and 150 and the backgrounds are "white",
 * "black" and "sepia". The highlight helpers and the click handlers rely on these same values.
 */
package app.article.detail.textsetting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.articles.ads.BaseDialogFragment
import app.ads.ThemeColors
import com.nornevo.pnn.R
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class TextSettingDialog :BaseDialogFragment(), CoroutineScope by MainScope() {
    companion object  {
        /**
         * Flag value that marks a text size listener; the background listener uses 1.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * 文字大小 - 使用 flag 作为类型标记
     */
    val textSizeListener = TextSettingClickListener(DEFAULT_FLAG, this)

    /**
     * 文字背景 - 使用 flag 作为类型标记
     */
    val themeListener = TextSettingClickListener(1, this)

    /**
     * One click handler serves both option groups: flag picks the group the clicked view belongs
     * to, and the view id picks the option within it.
     */
    class TextSettingClickListener(val flag: Int, val dialog: TextSettingDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            when (flag) {
                DEFAULT_FLAG -> {
                    // Maps the tapped icon to a font scale value; any other id falls back to 100,
                    // the small size.
                    val textSize = when(view.id) {
                        R.id.textSizeSmall -> 100
                        R.id.textSizeMid -> 125
                        R.id.textSizeLarge -> 150
                        else -> 100
                    }

                    // The highlight is updated first, then the activity field, then both read
                    // fragments. Both fragments are expected to exist whenever the adapter is an
                    // ArticleWebsitesFragment.
                    dialog.applyTextSize(textSize)
                    (dialog.activity as? ArticleDetailActivity)?.apply {
                        this.fontScale = textSize
                        (pageAdapter as? ArticleWebsitesFragment)?.apply {
                            this.easyReadFragment!!.setFontScale(textSize)
                            this.webReadFragment!!.setFontScale(textSize)
                        }
                    }
                }
                1 -> {
                    // Maps the tapped card to a background name, with "white" for any other id.
                    val dm = view.id.let {
                        when(it) {
                            R.id.dayView -> "white"
                            R.id.nightView -> "black"
                            R.id.paperView -> "sepia"
                            else -> "white"
                        }
                    }

                    dialog.highlightViewType(dm)
                    (dialog.activity as? ArticleDetailActivity)?.apply {
                        this.backgroundColor = dm
                        (pageAdapter as? ArticleWebsitesFragment)?.apply {
                            this.easyReadFragment?.let { easyReadFragment ->
                                val webView = easyReadFragment.webView
                                // The viewMode string is a format pattern that receives the
                                // background name, and the result is loaded as a URL in the
                                // easy-read web view. Only the easy-read fragment gets it, and
                                // nothing is loaded if that fragment is null.
                                val viewMode = easyReadFragment.getString(R.string.viewMode)
                                val url =  String.format(viewMode, dm)
                                webView.loadUrl(url)
                            }
                        }


                    }
                }
            }
        }

    }

    /**
     * Gives each icon the colour used for options that are not selected.
     */
    fun tintIcons(context:Context, views: Array<ImageView>) {
        views.forEach { element ->
            element.setColorFilter(
                ContextCompat.getColor(context,
                    R.color.hot_search_title
                )
            )
        }
    }

    /**
     * Removes the highlight background from each label.
     */
    fun clearBackgrounds(views: Array<TextView>) {
        views.forEach { element ->
            element.background = null
        }
    }

    /**
     * 设置字体大小图标的高亮色彩
     */
    fun applyTextSize(textSize: Int) {
        // Tints the icon for the given size with the theme's selected colour and the other two
        // icons with the plain colour. Any value other than 100, 125 or 150 leaves all three icons
        // unchanged. The dialog view must already exist, because the icons are found through
        // requireView.
        context?.run{
            when (textSize) {
                100 -> {
                    requireView().findViewById<ImageView>(R.id.textSizeSmall).setColorFilter(
                        ContextCompat.getColor(
                            this, ThemeColors.current.selectedColorRes()
                        )
                    )

                    tintIcons(this@run, arrayOf<ImageView>(requireView().findViewById(R.id.textSizeMid),
                            requireView().findViewById(R.id.textSizeLarge)
                    ))
                }


                125 -> {
                    requireView().findViewById<ImageView>(R.id.textSizeMid).setColorFilter(
                        ContextCompat.getColor(
                            this, ThemeColors.current.selectedColorRes()
                        )
                    )
                    tintIcons(this@run, arrayOf<ImageView>(requireView().findViewById(R.id.textSizeSmall), requireView().findViewById(R.id.textSizeLarge)))

                }

                150 -> {
                    requireView().findViewById<ImageView>(R.id.textSizeLarge).setColorFilter(
                        ContextCompat.getColor(
                            this, ThemeColors.current.selectedColorRes()
                        )
                    )
                    tintIcons(this@run, arrayOf<ImageView>(requireView().findViewById(R.id.textSizeSmall), requireView().findViewById(R.id.textSizeMid)))
                }
                else -> Unit
            }
        }
    }


    /**
     * 高亮背景颜色
     */
    fun highlightViewType(viewType: String) {
        // Gives the label of the chosen background the rectangle drawable and clears the other two
        // labels; an unknown name changes nothing.
        context?.run {
            when(viewType) {
                "white" -> {
                    requireView().findViewById<TextView>(R.id.dayViewLabel).apply {
                        background = ContextCompat.getDrawable(this@run, R.drawable.shape_rectangle_bg)
                    }

                    clearBackgrounds(arrayOf<TextView>(requireView().findViewById(R.id.nightViewLabel), requireView().findViewById(R.id.paperViewLabel)))
                }

                "black" -> {
                    requireView().findViewById<TextView>(R.id.nightViewLabel).apply {
                        background = ContextCompat.getDrawable(this@run, R.drawable.shape_rectangle_bg)

                    }

                    clearBackgrounds(arrayOf<TextView>(requireView().findViewById(R.id.dayViewLabel), requireView().findViewById(R.id.paperViewLabel)))

                }

                "sepia"-> {
                    requireView().findViewById<TextView>(R.id.paperViewLabel).apply {
                        background = ContextCompat.getDrawable(this@run, R.drawable.shape_rectangle_bg)

                    }

                    clearBackgrounds(arrayOf<TextView>(requireView().findViewById(R.id.dayViewLabel), requireView().findViewById(R.id.nightViewLabel)))

                }

                else -> Unit
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature is dropped before the layout is inflated, so the dialog window shows
        // only the settings layout.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_fragment_text_setting, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so its look is set here: a transparent background,
        // so only the layout's own shapes show, full screen width, height that fits the content,
        // and centred.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.run {
            // Missing arguments default to "white" and size 100. If a bundle exists but has no
            // WebTextSize, getInt returns 0, which applyTextSize ignores, so no size is
            // highlighted.
            val wbViewType = arguments?.getString("WebViewType") ?: "white"

            requireView().run {
                (arguments?.getInt("WebTextSize") ?: 100).apply {
                    applyTextSize(this)
                }

                findViewById<ImageView>(R.id.textSizeSmall).setOnClickListener (textSizeListener)
                findViewById<ImageView>(R.id.textSizeMid).setOnClickListener (textSizeListener)
                findViewById<ImageView>(R.id.textSizeLarge).setOnClickListener (textSizeListener)

                // The host must be ArticleDetailActivity; its pageMode sets the label text and
                // decides whether the background options appear.
                val activity:ArticleDetailActivity = activity as ArticleDetailActivity
                val pageMode = activity.pageMode

                findViewById<TextView>(R.id.settingModeLabel).apply {
                    text = pageMode
                }

                // The background options are shown and wired only in easy-read mode. In other
                // modes the cards keep the visibility set by the layout and get no listener.
                if(pageMode == getString(R.string.easy_mode)) {
                    //高亮当前主题标签
                    highlightViewType(wbViewType)

                    findViewById<View>(R.id.divider10).visibility = View.VISIBLE

                    //主题样式菜单
                    findViewById<CardView>(R.id.dayView).apply {
                            visibility = View.VISIBLE
                        setOnClickListener(themeListener)
                    }
                    findViewById<CardView>(R.id.nightView).apply {
                        visibility = View.VISIBLE
                        setOnClickListener(themeListener)
                    }
                    findViewById<CardView>(R.id.paperView).apply {
                        visibility = View.VISIBLE
                        setOnClickListener(themeListener)
                    }

                }
            }
        }
    }
}
