package app.article.list

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

// Set-up of the list and pager views. Their bodies are not in the tree; the views keep their
// defaults.

fun RecyclerView.setupForWeb() {
}

fun RecyclerView.setup() {
}

fun ViewPager2.initPager() {
}
