/*
 * Supplies the app-wide OkHttpClient, whose interceptor adds the stored authorization to outgoing
 * requests.
 */
package app.di

import app.ads.PreferencesDataStoreUtil
import okhttp3.OkHttpClient
import org.koin.dsl.module

/** The HTTP client: sends the signed-in user's stored authorization with each request. */
object ClientModule {
    val module = module {
        // A single client, so every Retrofit service shares this interceptor.
        single {
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val authorization = PreferencesDataStoreUtil.getAuthorization()
                    // The token is read on every request, so a newly saved login applies at once;
                    // with no token the request goes out unchanged.
                    chain.proceed(
                        if (authorization.isNullOrEmpty()) chain.request()
                        else chain.request().newBuilder().header("Authorization", authorization).build()
                    )
                }
                .build()
        }
    }
}
