package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A value shared between pages that observers are told about when it changes. Reading and writing
 * work as on MutableLiveData (value on the main thread, postValue from any thread), but an observer
 * gets only the changes made after it started observing, not the last one before.
 */
class ChangeEvent<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, Since(version, observer))

    override fun observeForever(observer: Observer<in T>) = super.observeForever(Since(version, observer))

    /** Passes on the changes after [start]; equal to the observer it wraps, so removeObserver finds it. */
    private inner class Since(private val start: Int, private val observer: Observer<in T>) : Observer<T> {
        override fun onChanged(t: T) {
            if (version > start) observer.onChanged(t)
        }

        override fun equals(other: Any?) = other === observer || other is ChangeEvent<*>.Since && other.observer === observer

        override fun hashCode() = observer.hashCode()
    }
}
