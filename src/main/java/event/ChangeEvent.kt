package event

import androidx.lifecycle.MutableLiveData

/** A value that screens observe as it changes (a LiveData that any thread may post to). */
open class ChangeEvent<T> : MutableLiveData<T>()
