/*
 * Exposes a fixed string through read-only LiveData, keeping the writable MutableLiveData private
 * to the model.
 */
package com.soltedex.yaomicapp.ui.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LibraryViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is comic Fragment"
    }
    val text: LiveData<String> = _text
}
