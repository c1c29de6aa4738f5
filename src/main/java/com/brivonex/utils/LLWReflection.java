package com.brivonex.utils;

import java.lang.reflect.Method;

/**
 * @ClassName LLWReflection
 * @Description 反射类
 **/

public class LLWReflection {

    //tag
    private static String TAG = "ricardo";

    /**
     * 通过className反射获取SDK类名
     * @param className
     * @return
     */
    public static Class<?> getSDKClass(String className) {
        /*
        * 反射调用带参数的方法
        * java中使用Class類
        * 可以獲取類的相關方法和屬性
        * 通过ClassName 获取Class
        * 使用Class中getMethod()方法可以获取指定的方法
        * 然后 Method.invoke("类实例对象",“方法对应的参数”);
        * */

        //拼接类名
        String classNameFormat = "com.brivonex.%s.ThirdSDK";
        // For example, "ads" becomes "com.brivonex.ads.ThirdSDK". Lookup failure returns null.
        String sdkClassName = String.format(classNameFormat, className);

        //反射类名
        Class<?> reflectClass = null;
        try {
            reflectClass = Class.forName(sdkClassName);

        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
            e.printStackTrace();
        }

        return reflectClass;
    }

    /**
     * 反射调用函数
     * @param className 类名
     * @param method
     * @return
     */
    public static Object invoke(String className, String method) {
        return invoke(className, method, null, null);
    }

    /**
     * 带参数
     * @param className
     * @param method
     * @return
     */
    public static Object invoke(String className, String method, Class<?>[] paramTypes, Object[] paramValues) {
        Class<?> reflectClass = getSDKClass(className);

        if (reflectClass == null) {
            return null;
        }

        try {
            Method invokeMethod;

            //获取类实例
            Method getInstanceMethod = reflectClass.getMethod("getInstance");
            // The target class must expose a static no-argument getInstance; invoke ignores the
            // receiver for a static method.
            Object classInstance = getInstanceMethod.invoke(reflectClass);

            //获取方法参数
            if (paramTypes == null || paramValues == null) {

                //没有参数
                if (paramTypes == null && paramValues == null) {
                    invokeMethod = reflectClass.getMethod(method);

                    return invokeMethod.invoke(classInstance);
                } else { //参数不同
                    return null;
                }

            } else { //有参数

                invokeMethod = reflectClass.getMethod(method, paramTypes);

                return invokeMethod.invoke(classInstance, paramValues);
            }


        } catch (Exception e) {
            // Any reflection failure, including an exception thrown by the target method, is
            // swallowed and gives null.
            e.printStackTrace();
        }

        return null;
    }
}
