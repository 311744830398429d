/*
 * ACRA report sender that only logs the whole report text through PNNLogUtil, so nothing appears
 * unless development mode is on.
 */
package com.nornevo.pnn.util;

import android.content.Context;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashSender implements ReportSender {

	@Override
	public void send(Context context, CrashReportData errorContent) throws ReportSenderException {
		PNNLogUtil.d("errorContent", errorContent.toString());
	}

}
