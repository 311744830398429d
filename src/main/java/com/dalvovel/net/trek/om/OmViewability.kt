/*
 * Activates the OM SDK once per process and keeps the partner object and the OM JavaScript text
 * that OmAdSession reads when it builds a native ad session. activateOm must run first; until then
 * getTrekPartner returns null and getOmServiceContent returns an empty string.
 */
package com.dalvovel.net.trek.om

import android.content.Context

import com.dalvovel.net.extension.getOmidJs

import java.io.IOException

import com.iab.omid.library.aotternet.Omid
import com.iab.omid.library.aotternet.adsession.Partner

/**
 * OM SDK 的 Partner 名稱
 * */
private const val OMID_PARTNER_NAME = "Aotternet"

object OmViewability {

    private var trekPartner: Partner? = null
    private var omServiceContent: String = ""

    fun getTrekPartner(): Partner? = trekPartner
    fun getOmServiceContent() = omServiceContent

    private fun createPartner() {
        // (the OM SDK checks that name and version are not empty)
        trekPartner = Partner.createPartner(
            OMID_PARTNER_NAME,
            "beta_1.7.8"
        )
    }

    private fun loadOmSdkJSFile(context: Context) {
        try {
            // On an IOException omServiceContent keeps its previous value, which starts empty.
            omServiceContent = context.getOmidJs()
        } catch (ex2: IOException) {
            ex2.toString()
        }
    }

    fun activateOm(context: Context) {
        try {
            // Once Omid is active, later calls skip partner creation and script loading entirely.
            if (!Omid.isActive()) {
                Omid.activate(context)
                createPartner()
                loadOmSdkJSFile(context)
            }

        } catch (e: java.lang.IllegalArgumentException) {
            //防止未知錯誤的問題導致影響app 運作
            e.toString()
        }
    }


}
