/*
 * Registers the service holders and the view model factories in Koin.
 */
package app.di

import app.wrap.bookmark.BookmarkServiceHolder
import app.wrap.bookmark.CommentServiceHolder
import app.wrap.comment.FeedServiceHolder
import app.wrap.feed.ArticleServiceHolder
import app.wrap.profile.ProfileServiceHolder
import app.wrap.user.UserServiceHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The holders around the API services, and the view models made from them. */
object RepositoryModule {
    val module = module {
        // Each holder is one instance per Koin container; get() resolves its constructor argument
        // from the other modules by type.
        single { UserServiceHolder(get()) }
        single { ArticleServiceHolder(get()) }
        single { FeedServiceHolder(get()) }
        single { ProfileServiceHolder(get()) }
        single { BookmarkServiceHolder(get()) }
        single { CommentServiceHolder(get()) }
        // Each view model is built by its factory object, and Koin makes a separate instance for
        // each owning screen.
        viewModel(definition = ArticleCardFactory.INSTANCE)
        viewModel(definition = ArticleMapperFactory.INSTANCE)
        viewModel(definition = BookmarkServiceFactory.INSTANCE)
        viewModel(definition = CommentMapperFactory.INSTANCE)
        viewModel(definition = FeedMapperFactory.INSTANCE)
        viewModel(definition = FeedServiceFactory.INSTANCE)
        viewModel(definition = ProfileRepositoryFactory.INSTANCE)
        viewModel(definition = ProfileServiceFactory.INSTANCE)
        viewModel(definition = UserMapperFactory.INSTANCE)
    }
}
