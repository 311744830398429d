package com.dalvovel.net.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Observers are added and removed on the main thread, as Lifecycle requires.
fun Lifecycle.addObserverExt(observer: LifecycleObserver) {
    // Main.immediate runs the call at once when already on the main thread; from other threads it
    // is posted.
    CoroutineScope(Dispatchers.Main.immediate).launch {
        addObserver(observer)
    }
}

fun Lifecycle.removeObserverExt(observer: LifecycleObserver) {
    CoroutineScope(Dispatchers.Main.immediate).launch {
        removeObserver(observer)
    }
}
