package app.articles.ads

import androidx.lifecycle.ViewModel

/** The base of the app's view models. */
open class ArticleViewModel : ViewModel()
