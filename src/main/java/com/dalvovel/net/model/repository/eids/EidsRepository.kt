/*
 * Wraps the two service calls, generate and refresh, as cold flows that emit Resource values and
 * run upstream on the IO dispatcher. Each call targets a domain and path from TrekSdkSettingsUtils
 * when both are set, and otherwise uses the service's default endpoint. A response becomes
 * Success. HTTP and IO failures become Error messages. Anything else thrown, including a failure
 * to decode an error body, is logged and becomes a generic Error in the outer catch. The two
 * methods share this exact shape, so they are kept parallel.
 */
package com.dalvovel.net.model.repository.eids

import android.util.Log

import com.dalvovel.net.dto.eids.request.EidsGenerationRequestBody
import com.dalvovel.net.dto.eids.request.EidsRefreshRequestBody
import com.dalvovel.net.dto.eids.response.UserEids
import com.dalvovel.net.dto.trek.response.Errors
import com.dalvovel.net.network.Resource
import com.dalvovel.net.service.eids.EidsService
import com.dalvovel.net.utils.TrekSdkSettingsUtils

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString

import retrofit2.HttpException

class EidsRepository(
    private val eidsService: EidsService
) {
    private val TAG = "EidsRepository"

    suspend fun generate( body: EidsGenerationRequestBody ): Flow< Resource< ArrayList< UserEids > > > {
        // The flow is cold, so the request is sent again on every collection, and flowOn makes it
        // run on IO rather than on the collector's dispatcher.
        return flow {
           try{
               // The override applies only when both strings are non-empty. A domain with an empty
               // path falls back to the default call. The two strings are joined as they are, so
               // any slash between them must already be in one of them.
               val response = if( TrekSdkSettingsUtils.aTSSPEIDsAPIDomain.isNotEmpty() &&
                   TrekSdkSettingsUtils.aTSSPPathEIDsAPIGenerate.isNotEmpty() ){
                   eidsService.generate(
                       path = "${ TrekSdkSettingsUtils.aTSSPEIDsAPIDomain }" +
                               "${ TrekSdkSettingsUtils.aTSSPPathEIDsAPIGenerate }",
                       body
                   )
               } else{
                   eidsService.generate( body )
               }
               emit( Resource.Success( response ) )

           } catch( error: HttpException ){
               emit( Resource.Error( message =
                   error.response()
                       ?.errorBody()
                       ?.string()
                       .let{ jsonString ->
                           if( jsonString != null ){
                               // Only the first entry's message is used, and a null message falls
                               // back to the default text. An error body that cannot be decoded
                               // throws here, which the outer catch turns into the generic Error.
                               TrekSdkSettingsUtils.json.decodeFromString< Errors >( jsonString ).errors[ 0 ].message ?: "An unexpected error occurred"
                           } else{
                               "An unexpected error occurred"
                           }
                       }
               ) )
           } catch( error: IOException ){
               // An IOException covers failures where no HTTP response arrived at all.
               emit( Resource.Error( message = "Couldn't reach server. Check your internet connection.") )
           }
        }.catch { error ->
            Log.d( TAG, error.localizedMessage.toString() )
            // This catch sees only upstream exceptions, so emitting from it is allowed.
            emit( Resource.Error( message = "An unexpected error occurred." ) )
        }.flowOn( Dispatchers.IO )
    }

    suspend fun refresh( body: EidsRefreshRequestBody ): Flow< Resource< UserEids > > {
        return flow {
            try{
                // Same selection as generate, but it uses the refresh path setting.
                val response = if( TrekSdkSettingsUtils.aTSSPEIDsAPIDomain.isNotEmpty() &&
                    TrekSdkSettingsUtils.aTSSPPathEIDsAPIRefresh.isNotEmpty() ){
                    eidsService.refresh(
                        path = "${ TrekSdkSettingsUtils.aTSSPEIDsAPIDomain }" +
                                "${ TrekSdkSettingsUtils.aTSSPPathEIDsAPIRefresh }",
                        body
                    )
                } else{
                    eidsService.refresh( body )
                }
                emit( Resource.Success( response ) )

            } catch( error: HttpException ){
                emit( Resource.Error( message =
                    error.response()
                        ?.errorBody()
                        ?.string()
                        .let{ jsonString ->
                            if( jsonString != null ){
                                TrekSdkSettingsUtils.json.decodeFromString< Errors >( jsonString ).errors[ 0 ].message ?: "An unexpected error occurred"
                            } else{
                                "An unexpected error occurred"
                            }
                        }
                ) )
            } catch( error: IOException ){
                emit( Resource.Error( message = "Couldn't reach server. Check your internet connection.") )
            }
        }.catch { error ->
            Log.d( TAG, error.localizedMessage.toString() )
            emit( Resource.Error( message = "An unexpected error occurred." ) )
        }.flowOn( Dispatchers.IO )
    }
}
