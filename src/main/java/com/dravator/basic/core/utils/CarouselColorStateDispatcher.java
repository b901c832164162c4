/*
 * Relays each carousel color state event to the Kotlin function listeners in a static list;
 * setListener clears the list first, so it leaves exactly one listener registered.
 */
package com.dravator.basic.core.utils;

import com.dravator.basic.dao.model.events.CarouselColorStateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CarouselColorStateDispatcher {

    public static List<Function1<CarouselColorStateEvent, Unit>> listeners;

    public static void dispatch(CarouselColorStateEvent colorStateEvent){
        // Events are dropped until setListener has created the list.
        if(listeners!=null){
            for (Function1<CarouselColorStateEvent, Unit> function : listeners) {
                function.invoke(colorStateEvent);
            }
        }
    }

    public static void setListener(Function1<CarouselColorStateEvent, Unit> listener){
        if(listeners==null){
            listeners = new ArrayList<>();
        }else{
            listeners.clear();
        }
        listeners.add(listener);
    }
}
