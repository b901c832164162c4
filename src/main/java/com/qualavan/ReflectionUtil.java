/*
 * Looks up methods by name and exact parameter types, walking from a class up its superclass
 * chain. MethodInvoker builds such a call step by step: addParam records type and argument pairs
 * in order, then invoke resolves the method on the target's runtime class and calls it.
 */
package com.qualavan;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 反射工具类
 * <p>
 * 提供获取 Method 和反射调用方法的工具。
 */
public class ReflectionUtil {

    /**
     * 获取方法（沿父类向上查找）
     */
    public static Method findMethod(Class<?> target, String methodName, Class<?>... paramTypes) throws NoSuchMethodException {
        // target is not checked; a null target skips the loop and ends in NoSuchMethodException.
        Preconditions.Checks.checkNotNull(methodName);
        Preconditions.Checks.checkNotNull(paramTypes);

        Method method = null;
        Class<?> workingClass = target;
        // getDeclaredMethod also finds non-public methods, but only those declared on that class,
        // so the loop climbs superclasses. The first match, closest to the start class, wins.
        // Interfaces are not searched, and parameter types must match exactly, for example
        // int.class rather than Integer.class.
        while (workingClass != null && method == null) {
            try {
                method = workingClass.getDeclaredMethod(methodName, paramTypes);
            } catch (Throwable e) {
                // ignore
            }
            workingClass = workingClass.getSuperclass();
        }
        if (method == null) {
            throw new NoSuchMethodException();
        }
        return method;
    }

    /**
     * 获取方法列表
     */
    public static List<Method> listMethods(Class<?> target) {
        Preconditions.Checks.checkNotNull(target);
        try {
            // getMethods returns public methods, including inherited ones, and the list is
            // fixed-size. On any failure the method returns null instead of throwing.
            return Arrays.asList(target.getMethods());
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    /**
     * 方法调用辅助类
     * <p>
     * 按方法名和参数类型反射调用方法。
     */
    public static class MethodInvoker {

        public final Object target;
        public final String methodName;
        public final List<Class<?>> paramTypes;
        public final List<Object> args;
        /**
         * These public fields can be set by callers before invoke. targetClass defaults to the
         * target's runtime class; isStatic and accessible default to false.
         */
        public Class<?> targetClass;
        public boolean isStatic;
        public boolean accessible;

        /**
         * 构造方法
         *
         * @param target 方法所在类的实例对象
         * @param name   方法名
         */
        public MethodInvoker(Object target, String name) {
            Preconditions.Checks.checkNotNull(name);
            this.target = target;
            this.methodName = name;

            this.paramTypes = new ArrayList<>();
            this.args = new ArrayList<>();

            // With a null target, targetClass stays null unless assigned, and invoke then throws
            // NoSuchMethodException.
            this.targetClass = target != null ? target.getClass() : null;
        }

        /**
         * 添加参数类型
         *
         * @param paramType   参数类型
         * @param paramObject 参数实例
         * @param <T>         T
         * @return this
         */
        public <T> MethodInvoker addParam(Class<T> paramType, T paramObject) {
            Preconditions.Checks.checkNotNull(paramType);

            // Types and arguments are kept in parallel lists at the same index, so the call order
            // of addParam sets the parameter order.
            this.paramTypes.add(paramType);
            this.args.add(paramObject);
            return this;
        }

        public Object invoke() throws Exception {
            // 方法类型
            Class[] types = new Class[this.paramTypes.size()];
            types = this.paramTypes.toArray(types);
            // 获取方法
            Method method = findMethod(this.targetClass, this.methodName, types);
            // 设置访问权限
            if (this.accessible) {
                // This is needed to call a private or protected method found by findMethod.
                method.setAccessible(true);
            }
            // 取出参数实例
            Object[] params = this.args.toArray();
            if (this.isStatic) {
                // A static call passes a null receiver, so target is ignored.
                return method.invoke(null, params);
            } else {
                // An exception thrown by the called method arrives wrapped in
                // InvocationTargetException.
                return method.invoke(this.target, params);
            }
        }
    }
}
