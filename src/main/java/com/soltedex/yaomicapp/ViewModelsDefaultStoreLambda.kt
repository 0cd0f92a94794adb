package com.soltedex.yaomicapp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * Lambda for recovering the [ViewModelStore] to be used in creating ViewModel instances.
 */
class ViewModelsDefaultStoreLambda(
    private val activity: ComponentActivity,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The activity's store is read on every call, not when this object is built.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
