package app.di

import com.nornevo.pnn.R
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit that the API services are made from: the server named by R.string.api_base_url. */
object NetworkModule {
    val module = module {
        // Built once and uses ClientModule's OkHttpClient, so both modules must be loaded.
        // Retrofit refuses a base URL that does not end in a slash.
        single<Retrofit> {
            Retrofit.Builder()
                .baseUrl(androidContext().getString(R.string.api_base_url))
                .client(get<OkHttpClient>())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
}
