/*
 * Builds and caches Lua metatables for widget entity classes, and prepares LuaContext instances
 * with debugging hooks and the default factories and types. buildMetatable picks a binding
 * strategy from the DeviceFlags test mode: named entries from a BindNameProvider, or public
 * methods from LuaBindable classes. It wraps the bindings with an index and a nested metatable and
 * stores the result in the cache_metatables registry, keyed by class. obtain hands out a pooled
 * context once, clearing the pool, and otherwise prepares a new one.
 */
package sdk.core;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.ConfigTable;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.core.LuaError;

import ads.AdBridge;
import ads.AdConfig;
import ads.AdDevice;
import ads.AdEvents;
import ads.AdLoader;
import ads.AdReporter;
import ads.AdSession;
import ads.AdStorage;
import ads.AdTracker;
import ads.CachedAd;
import ads.ChannelTypeUtils;
import ads.PopAdManager;

import annotation.LuaBindable;

import app.net.intercept.NullResponseInterceptor;

import binding.BindNameProvider;

import cache.CacheRegistry;

import debug.DebugTools;

import widgetentity.LuaWidgetEntity;

import factory.CustomViewFactory;

import ixlato.widget.AnimationFactory;
import ixlato.widget.ButtonFactory;
import ixlato.widget.ImageFactory;
import ixlato.widget.LabelFactory;
import ixlato.widget.ViewFactory;
import ixlato.widget.WebViewFactory;

import metatable.MetatableIndex;

import vehicle.types.JsonType;
import vehicle.types.SystemType;
import vehicle.types.TimerType;
import vehicle.types.VibratorType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class MetatableFactory {
	public static LuaContext pooled;

	/**
	 * 获取LuaContext
	 */
	public static LuaContext obtain() {
		// The pooled context is handed out at most once: it is cleared before return, so the next
		// call builds a new context through prepare.
		if(pooled != null) {
			synchronized (pooled) {
				LuaContext retValue = pooled;
				pooled = null;
				return retValue;
			}
		}
		return prepare(new LuaContext());
	}

	/**
	 * Build lua meta_table
	 *
	 * @param classType 构建元表的类类型
	 */
	public static ConfigTable buildMetatable(Class<? extends LuaWidgetEntity> classType) {
		ConfigTable eventTable = (ConfigTable) CacheRegistry.of("cache_metatables").get(classType);
		if (eventTable == null) {
			List<String> bindNames = null;
			List<Method> bindMethods = null;

			if(DeviceFlags.isTestMode()) {
				bindNames = listBindNames(classType);
			} else {
				bindMethods = collectMethods(classType);
			}


			// If test mode finds no BindNameProvider, both lists are null and bindByMethods
			// returns an empty table; the same happens outside test mode when collectMethods finds
			// nothing.
			ConfigTable bindTable = bindNames != null ? bindByNames(classType, bindNames) : bindByMethods(classType, bindMethods);

			/******** 构造元表，也就是元表的元表 ********/
			MetatableIndex mt = new MetatableIndex(bindTable);
			eventTable = ActionResult.tableOf(new ActionResult[] { ActionResult.INDEX, bindTable, ActionResult.METATABLE, mt });

			/******** cache metatables (each class only build once) ********/
			CacheRegistry.of("cache_metatables").put(classType, eventTable);
		}
		return eventTable;
	}

	/**
	 * Bind by event names
	 */
	public static ConfigTable bindByNames(Class<? extends LuaWidgetEntity> classType, List<String> names) {
		ConfigTable table = new ConfigTable();
		if (names != null) {
			// a failed bind is reported to the caller as a LuaError
			try {
				try {
					for (int i = 0; i < names.size(); i++) {
						// Each name gets a new instance through the no-arg constructor, tagged
						// with its list position and no method. A class without an accessible
						// no-arg constructor fails here, and the failure is rethrown as a
						// LuaError.
						LuaWidgetEntity entity = classType.newInstance();
						entity.index = i;
						entity.method = null;
						final String key = entity.name = names.get(i);
						table.set(key, entity);
					}
				} catch (Exception e) {
					throw new LuaError("[Bind Failed] " + e);
				}
			} catch (LuaError e) {
				throw e;
			}
		}
		return table;
	}

	/**
	 * Collect annotated methods (include super class methods)
	 */
	public static void collectAnnotatedMethods(List<Method> methods, Class clazz) {
		// Recursion stops at the first class up the chain that lacks LuaBindable. A superclass's
		// methods are therefore added only while every class below it is annotated, and they are
		// added before the subclass's own.
		if (clazz != null && clazz.isAnnotationPresent(LuaBindable.class)) {
			collectAnnotatedMethods(methods, clazz.getSuperclass());//collect super first
			Method[] ms = clazz.getDeclaredMethods();//get all methods
			if(ms != null && ms.length > 0) {
				for (Method m : ms) {
					int modifiers = m.getModifiers();//unsupported methods, static, synchronized, final, native, abstract,strict
					// This is an exact comparison, so a public method that is also static, final,
					// synchronized or carries any other modifier bit is skipped.
					if (modifiers == Modifier.PUBLIC) {//public only
						methods.add(m);
					}
				}
			}
		}
	}

	/**
	 * Bind by annotated methods
	 */
	public static ConfigTable bindByMethods(Class<? extends LuaWidgetEntity> classType, List<Method> methods) {
		ConfigTable table = new ConfigTable();
		if (methods != null) {
			// a failed bind is reported to the caller as a LuaError
			try {
				try {
					for (int i = 0; i < methods.size(); i++) {
						LuaWidgetEntity entity = classType.newInstance();
						// Method-bound entries set index to -1 and carry the Method and its name;
						// two collected methods with the same name map to one key in the table.
						entity.index = -1;//reference does't use index, set it invalid
						entity.method = methods.get(i);
						final String key = entity.name = methods.get(i).getName();
						table.set(key, entity);
					}
				} catch (Exception e) {
					throw new LuaError("[Bind Failed] " + e);
				}
			} catch (LuaError e) {
				throw e;
			}
		}
		return table;
	}

	/**
	 * getBindNames
	 */
	public static List<String> listBindNames(Class classType) {
		if (classType != null) {
			try {
				// Instantiates the class just to ask for its names. Construction failures are
				// printed and give null, as does a class that is not a BindNameProvider.
				Object object = classType.newInstance();
				if (object instanceof BindNameProvider) {
					return ((BindNameProvider) object).getBindNames();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Register default factories/classes/modules
	 */
	public static void registerDefaults(LuaContext context) {

		//------ Factories ------
		context.register(new LabelFactory());
		context.register(new ButtonFactory());
		context.register(new ImageFactory());
		context.register(new ViewFactory());
		context.register(new WebViewFactory());
		context.register(new AnimationFactory());
		context.register(new CustomViewFactory());

		//------ Classes ------
		context.register(new TimerType());
		context.register(new SystemType());
		context.register(new JsonType());
		context.register(new VibratorType());
		context.register(new AdBridge());
		context.register(new AdLoader());
		context.register(new AdEvents());
		context.register(new AdConfig());
		context.register(new AdTracker());
		context.register(new AdStorage());
		context.register(new AdDevice());
		context.register(new AdReporter());
		context.register(new ChannelTypeUtils());
		context.register(new PopAdManager());
		context.register(new CachedAd());
		context.register(new AdSession());
	}

	/**
	 * Init context
	 */
	public static LuaContext prepare(LuaContext context) {
		// A null context is returned as null without any setup.
		if (context != null) {
			/***************** Debugging tools *****************/
			if (DeviceFlags.isEmulator()) {
				// The choice of debug tooling follows DeviceFlags.isEmulator, which is fixed at
				// class load unless setEmulator changes it.
				DebugTools.installForEmulator(context);
			} else {
				DebugTools.installForDevice(context);
			}

			if (DeviceFlags.isDebuggable()) {
				NullResponseInterceptor.install(context);
			}

			/***************** Register classes/factories/modules ********************/
			registerDefaults(context);
			// Ready is set only after the debugging hooks and all default registrations are in
			// place.
			context.ready = true;
		}
		return context;
	}

	/**
	 * Collect bind-able methods
	 */
	public static List<Method> collectMethods(Class classType) {
		List<Method> methods = new ArrayList<Method>();
		collectAnnotatedMethods(methods, classType);
		// An empty list becomes null, which buildMetatable passes on to bindByMethods to get an
		// empty table.
		return methods.size() <= 0 ? null : methods;
	}
}
