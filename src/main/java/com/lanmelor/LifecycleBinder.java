package com.lanmelor;

/** Binds lifecycle observers to an owner (T: the Application) through its dispatcher. */
public interface LifecycleBinder<T> {
    LifecycleBinder addObserver(LifecycleObserver observer);

    LifecycleDispatcher getDispatcher();
}
