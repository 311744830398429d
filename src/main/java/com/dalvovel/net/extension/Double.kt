package com.dalvovel.net.extension

import kotlin.math.roundToInt

/**
 * The server's impression detect setting (impDetectPercent, a fraction such as 0.5) as the whole
 * percent ImpressionConfig.visiblePercent takes (50).
 */
fun getDetectPercent(impDetectPercent: Double): Int = (impDetectPercent * 100).roundToInt()
