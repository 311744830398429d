/*
 * Mirrors the accelerometer wrapper for the default gyroscope. After a GyroscopeListener is set
 * and register is called, the three axis values of each gyroscope event are rounded to two
 * decimals and passed to onRotation. This continues until unregister removes the
 * SensorEventListener. Events that arrive with no listener set are discarded.
 */
package com.dalvovel.net.trek.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.Locale

/**
 * this class is get Gyroscope's XYZ axis GyroscopeListener
 */
class Gyroscope(private val context: Context) {
    private var sensorManager: SensorManager? = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var gyroscopeListener: GyroscopeListener? = null

    private val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

    private val sensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            if (sensorEvent.sensor.type != Sensor.TYPE_GYROSCOPE) {
                return
            }
            if (gyroscopeListener != null) {
                // Uses the same locale-fixed rounding as the accelerometer, so 0.12345 becomes
                // "0.12" and then 0.12f.
                val x = String.format(Locale.US, "%.2f", sensorEvent.values[0]).toFloat()
                val y = String.format(Locale.US, "%.2f", sensorEvent.values[1]).toFloat()
                val z = String.format(Locale.US, "%.2f", sensorEvent.values[2]).toFloat()
                gyroscopeListener?.onRotation(x, y, z)
            }
        }

        override fun onAccuracyChanged(p0: Sensor?, p1: Int) {

        }

    }

    fun register() {
        sensorManager?.registerListener(
            sensorEventListener,
            sensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Replaces any earlier listener, so only the latest one receives events.
     */
    fun setGyroscopeListener(gyroscopeListener: GyroscopeListener) {
        this.gyroscopeListener = gyroscopeListener
    }

    fun unregister() {
        sensorManager?.unregisterListener(sensorEventListener)
    }

    /**
     * Despite the delta names, the values are the platform's gyroscope readings, which are rates
     * of rotation in rad/s per axis.
     */
    interface GyroscopeListener {
        fun onRotation(deltaX: Float, deltaY: Float, deltaZ: Float)
    }
}
