/*
 * Sends an article id on CollectArticlesAdapter's channel and suspends until the channel accepts
 * it.
 */
package app.collect.adapter

suspend fun CollectArticlesAdapter.remove(articleId: String) {
    channel.send(articleId)
}
