/*
 * Decides from a stack trace whether a given method was reached through
 * java.lang.reflect.Method.invoke, and can turn a positive result into an AssertionError. It finds
 * the first Method.invoke frame and the first frame whose method name matches, comparing both
 * case-insensitively, and then compares their positions.
 */
package com.belvivo.im.debug;

/**
 * 反射检测工具类
 */

public class ReflectionDetector {
    // reflect 方法真正反射调用的执行过程是 Method.invoke(实际被调用类);  因此这两个字符用来获取反射的所属函数
    private static final String CLASS_NAME = "java.lang.reflect.Method";
    private static final String METHOD_NAME = "invoke";
    // 由于是通过反射API的方法获取Class文件名和方法名 这里需要增加过滤的最少包含的调用栈深度
    private static final int MIN_STACKTRACE_DEPTH = 5;
    private static final int INVALID_INDEX = -1;


    public static void wrapReflectInvoked(StackTraceElement[] stackTraceElements,String reflectionMethod, boolean ctl) {
        boolean result = isReflectInvoked(stackTraceElements, reflectionMethod);

        // Detection alone never throws; ctl must also be true.
        if (result && ctl) {
            throw new AssertionError("嘤嘤嘤嘤～被反射了");
        }
    }

    /**
     * 是否通过反射获取方法
     *
     * @return true 通过反射调用 false 非反射调用
     */
    public static boolean isReflectInvoked(StackTraceElement[] stackTraceElements, String reflectionMethod) {
        if (stackTraceElements == null || stackTraceElements.length < 1) {
            return false;
        }

        int classIndex = getFirstClassIndexFromStack(stackTraceElements);
        int methodIndex = getFirstMethodIndexFromStack(stackTraceElements, reflectionMethod);

        // Both frames must exist, and the invoke index must be less than the method index plus
        // MIN_STACKTRACE_DEPTH. With the method at 3, invoke at 7 counts because 7 < 8, while
        // invoke at 8 does not. An invoke frame above the method frame also counts.
        return classIndex != INVALID_INDEX
                && methodIndex != INVALID_INDEX
                && classIndex < methodIndex + MIN_STACKTRACE_DEPTH;
    }

    private static int getFirstMethodIndexFromStack(StackTraceElement[] stackTraceElements, String methodName) {
        for (int index = 0; index < stackTraceElements.length; index++) {
            // Matches on the method name alone, whatever the class; a null reflectionMethod never
            // matches.
            if (stackTraceElements[index].getMethodName().equalsIgnoreCase(methodName)){
                return index;
            }
        }

        return INVALID_INDEX;
    }

    private static int getFirstClassIndexFromStack(StackTraceElement[] stackTraceElements) {

        for (int index = 0; index < stackTraceElements.length; index++) {
            if (stackTraceElements[index].getClassName().equalsIgnoreCase(CLASS_NAME) &&
                    stackTraceElements[index].getMethodName().equalsIgnoreCase(METHOD_NAME)) {
                return index;
            }
        }

        return INVALID_INDEX;
    }
}
