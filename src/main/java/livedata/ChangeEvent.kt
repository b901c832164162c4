package livedata

import androidx.lifecycle.MutableLiveData

/**
 * A value shared between pages that observers are told about when it changes. Reading and writing
 * work as on MutableLiveData (value on the main thread, postValue from any thread).
 */
class ChangeEvent<T> : MutableLiveData<T>()
