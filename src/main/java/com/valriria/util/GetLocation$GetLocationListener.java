/*
 * Callback that reports a resolved city and coordinates, or a failure.
 */
package com.valriria.util;

public abstract interface GetLocation$GetLocationListener
{
  public abstract void onSuccess(String city, double latitude, double longitude);
  
  public abstract void onFail();
}
