/*
 * Reads the device's default accelerometer through SensorManager and forwards each reading to one
 * AccelerometerListener, with every axis rounded to two decimals. A caller sets the listener,
 * calls register to start delivery at the normal sensor rate, and calls unregister to stop it.
 * Readings that arrive while no listener is set are dropped.
 */
package com.dalvovel.net.trek.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.Locale

/**
 * this class is get Accelerometer's XYZ axis AccelerometerListener
 */
class Accelerometer(private val context: Context) {
    private var sensorManager: SensorManager? = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var accelerometerListener: AccelerometerListener? = null

    private val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private val sensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            // Ignore events from any other sensor type, since this SensorEventListener is
            // registered only for the accelerometer field.
            if (sensorEvent.sensor.type != Sensor.TYPE_ACCELEROMETER) {
                return
            }
            if (accelerometerListener != null) {
                // Rounds by going through text: 9.8066 formats as "9.81" and parses back to 9.81f.
                // Locale.US keeps a dot as the decimal separator, so toFloat can parse the string.
                val x = String.format(Locale.US, "%.2f", sensorEvent.values[0]).toFloat()
                val y = String.format(Locale.US, "%.2f", sensorEvent.values[1]).toFloat()
                val z = String.format(Locale.US, "%.2f", sensorEvent.values[2]).toFloat()
                accelerometerListener?.onTranslation(x, y, z)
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

    fun setAccelerometerListener(accelerometerListener: AccelerometerListener) {
        this.accelerometerListener = accelerometerListener
    }

    fun unregister() {
        sensorManager?.unregisterListener(sensorEventListener)
    }

    interface AccelerometerListener {
        fun onTranslation(deltaX: Float, deltaY: Float, deltaZ: Float)
    }
}
