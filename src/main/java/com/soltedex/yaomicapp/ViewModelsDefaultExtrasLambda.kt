package com.soltedex.yaomicapp

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Lambda for recovering the creation extras from the given producer, falling back to the
 * default creation extras of the [ComponentActivity].
 */
class ViewModelsDefaultExtrasLambda(
    private val extrasProducer: (Function0<CreationExtras>)?,
    private val activity: ComponentActivity,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * When a producer is given, its extras are used as they are; the activity's defaults apply
     * only when there is no producer.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
