/*
 * Requests a video ad for one ad unit and, once a response arrives, stores the ad's playback and
 * reporting data as a video record in the shared AdManager singleton, keyed by the response's
 * transaction id. loadAd registers this ad under "TWMAd" and fires the request through AdUtility.
 * VideoResponseListener then fills the record, stores the transaction id and notifies the
 * listener. show only launches TWMAdActivity after that response has set the id, so loadAd must
 * come first.
 */
package com.ixvinix.pt.adp.view;

import android.app.Activity;
import android.content.Context;

import com.ixvinix.pt.adp.view.internal.AdManager;
import com.ixvinix.pt.adp.view.internal.AdUtility;
import com.ixvinix.pt.adp.view.internal.AdViewServiceCallback;
import com.ixvinix.pt.adp.view.internal.BaseVolleyListener;
import com.ixvinix.pt.util.Utility;
import com.ixvinix.pt.util.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TWMVideoAd implements TWMAd {

	/**
	 * Any error the request service reports is passed on to the registered ad listener as a failed
	 * load.
	 */
	private final AdViewServiceCallback serviceCallback = new AdViewServiceCallback(){
		@Override
		public void noticeError(TWMAdRequest.ErrorCode errorCode){
			Logger.debug("TWMAdServiceCallback", "noticeError(" + errorCode + ") invoked!! ");
			notifyAdFailed(errorCode);
		}
	};

	/**
	 * The activity is held weakly, and a cleared reference makes isReady false and loadAd report
	 * INVALID_REQUEST.
	 */
	private WeakReference activityRef = null;
	private String adUnitId = null;
	private VideoResponseListener responseListener = null;
	
	private String txId = null;
	/**
	 * Set true only when a response is handled and cleared only by stopLoading, so until then
	 * later loadAd calls fire no new request.
	 */
	private boolean adLoading = false;	
	private TWMAdRequest adRequest = null;
	private TWMAdViewListener adListener = null;
	private TWMVideoAdListener videoAdListener = null;
	
	private void notifyAdFailed(TWMAdRequest.ErrorCode errorCode){
		if(adListener != null){
			adListener.onFailedToReceiveAd(this, errorCode);
		}else{
			Logger.debug("TWMVideoAd", "adListener is null");
		}
	}
	
	private void notifyAdReceived(){
		if(adListener != null){
			adListener.onReceiveAd(this);
		}
	}

	@Deprecated
	@Override
	public boolean isReady(){
		return activityRef != null && activityRef.get() != null && adUnitId != null;
	}
	
	@Override
	public void stopLoading(){
		this.adLoading = false;
	}
	
	// Loading if this ad is loading or the shared "adsing" flag is set
	private boolean isAdLoading(){
		 Boolean adsingFlag = (Boolean)AdManager.getInstance().get("adsing");
		 return adsingFlag == null ? adLoading : ( adLoading || adsingFlag.booleanValue());	
	}
	
	public TWMAdViewListener getAdListener(){
		return this.adListener;
	}
	
	public TWMVideoAdListener getVideoAdListener() {
		return videoAdListener;
	}

	public String getAdUnitId(){
		return adUnitId;
	}

	public TWMVideoAd(Activity activity, String adUnitId) {	
		activityRef = new WeakReference(activity);			
		this.adUnitId = adUnitId;		
		// The context is read once here, so the listener keeps the activity that was alive at
		// construction.
		this.responseListener = new VideoResponseListener((Context)activityRef.get(), serviceCallback);
	}

	@Override
	public void loadAd(TWMAdRequest adRequest){
		Logger.debug("TWMVideoAd", "loadAd invoked!!");
		if(activityRef != null && activityRef.get() != null 
				&& Utility.checkPermission((Context)activityRef.get())){
			if(!AdUtility.isActivitySettingValid((Context)activityRef.get())){				
				return;
			}
			// Registered before the loading check, so the newest instance to call loadAd replaces
			// any earlier one under the same key.
			AdManager.getInstance().put("TWMAd", this);
			Logger.debug("TWMVideoAd", "isAdLoading ? "+isAdLoading());
			this.adRequest = adRequest;
			// When a load is already in progress, only adRequest is updated, and that is the value
			// a later response stores in the video record.
			if(!isAdLoading()){
				AdUtility.fireAdRequest2((Context)activityRef.get(), this.adUnitId, null, adRequest, 
						this.responseListener, true, "V", "TWMVideoAd");
			}
		}else{
			// A missing activity or a failed permission check reports INVALID_REQUEST, but a
			// failed activity-setting check above returns with no callback.
			if(adListener != null){				
				adListener.onFailedToReceiveAd(this, TWMAdRequest.ErrorCode.INVALID_REQUEST);
			}
		}
	}
	
	public void show(){
		Logger.debug("TWMVideoAd", "show invoked!!");
		Logger.debug("TWMVideoAd", "txId != null ? "+(txId != null));
		// Does nothing until a response has set txId and AdManager still holds a record under it.
		if(txId != null && isReadyToShow()){
			TWMAdActivity.launchAdActivity(txId);
		}
	}
	
	private boolean isReadyToShow(){
		boolean readyToShow = false;
		if ( txId != null && AdManager.getInstance().get(txId) != null){
			AdManager.Video video = (AdManager.Video)AdManager.getInstance().get(txId);
			// A missing "kis" entry counts as ready, "kis" false is ready, and "kis" true blocks
			// showing.
			if(video.get("kis") != null){
				readyToShow = (Boolean)video.get("kis")==false;
			}else{
				readyToShow = true;
			}
		}
		Logger.debug("TWMVideoAd", "readyToShow.flag : " + readyToShow);
		return readyToShow;
	}
	
	public void setVideoAdListener(TWMVideoAdListener videoAdListener){
		this.videoAdListener = videoAdListener;
		// The same object also becomes the general ad listener, so it must implement
		// TWMAdViewListener or this cast throws.
		setAdListener((TWMAdViewListener)videoAdListener);
	}
	
	@Override
	public void setAdListener(TWMAdViewListener adListener){
		this.adListener = adListener;
	}
	
	private class VideoResponseListener extends BaseVolleyListener{
		

		public VideoResponseListener(Context context, AdViewServiceCallback serviceCallback) {
			super(context, serviceCallback);			
		}

        @Override
        public void onResponse(JSONObject response){
        	super.onResponse(response);       	  
    		// The response is dropped with no callback if the activity is gone or the unit id is
    		// null.
    		if(isReady()){
    	    	adLoading = true;
	    		AdManager.Video video = AdManager.getInstance().new Video(adUnitId);
	    		video.put("videoListener", videoAdListener);
	    		
	    		video.put("_context", contextRef.get());
	    		video.put("userAgent", Utility.getUserAgent((Context)contextRef.get()));
	    		
	    		video.put("fb", getFacebookUrl());
	    		video.put("rduration", getReportDuration());
	    		video.put("duration",  getVideoDuration());
	    		// With a duration of 30 and a report duration of 10 this stores 30/10+2 = 5.
	    		video.put("_max_report_times", getVideoDuration()/getReportDuration()+2);
	    		
	    		video.put("targetUrl", getTargetUrl());
	    		video.put("adRequest", adRequest);
	    		video.put("mediaUrl", getMediaUrl());
	    		video.put("planId", getPlanId());	   
	    		video.put("cvt", getClickValidTime());    		
	    		video.put("clickUrl", getReportClickUrl());
	    		video.put("adType", getAdType());	    		
	    		video.put("ad", TWMVideoAd.this);	
	    		
	    		// Replace the unit stored under the transaction id, keeping its device id
	    		txId = getTxId();
	    		// The unit already stored under this transaction id must exist, since its
	    		// "_deviceId" is read before the new video replaces it.
	    		String deviceId = (String)((AdManager.BaseAdUnit)AdManager.getInstance().get(txId)).get("_deviceId");
	    		video.put("_deviceId", deviceId);
	    		AdManager.getInstance().put(txId, video); 	
	    		notifyAdReceived();
        	}
        }
	}
	

}
