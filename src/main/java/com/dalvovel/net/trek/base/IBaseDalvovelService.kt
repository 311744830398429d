package com.dalvovel.net.trek.base

/**
 * Marker of the services DalvovelTrek hands out (Tracker, TrekAd).
 */
interface IBaseDalvovelService
