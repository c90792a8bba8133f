/*
 * Builds Java source text for an Invoker subclass tied to one service method, so that method is
 * called directly instead of through Method.invoke. getInvokerImplCode writes a class extending
 * AbstractInvoker whose doInvoke casts the bean to a chosen type and calls the method. A single
 * Message parameter gets a DefaultMessage built from id and args; otherwise each element of args
 * is cast and unpacked in order. A primitive result is boxed through boxReturnValue. The class
 * name and its source come back together in CodeInfo for a compiler to turn into a class.
 */
package com.baidu.lego.service.register.bytecode;

import com.baidu.lego.DefaultMessage;
import com.baidu.lego.Message;
import com.baidu.lego.ServiceLookupInfo;
import com.baidu.lego.service.register.AbstractInvoker;
import com.baidu.lego.service.register.Invoker;

import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;

public class ByteCodeGenerator {

    public static CodeInfo getInvokerImplCode(String key, ServiceLookupInfo info) {
        StringBuilder builder = new StringBuilder();
        Class<?> clz = ByteCodeGenerator.class;

        // The generated class sits in this package, and the imports let the generated body use
        // simple names for these types.
        builder.append("package " + clz.getPackage().getName() + ";");
        builder.append("\nimport " + Invoker.class.getName() + ";");
        builder.append("\nimport " + AbstractInvoker.class.getName() + ";");
        builder.append("\nimport " + ServiceLookupInfo.class.getName() + ";");
        builder.append("\nimport " + ApplicationContext.class.getName() + ";");
        builder.append("\nimport " + Method.class.getName() + ";");
        builder.append("\nimport " + DefaultMessage.class.getName() + ";");

        String name = "Invoker$" + key;

        // '.' and '!' cannot appear in a class name, so both are replaced: key "a.b!c" gives
        // "Invoker$a$$b!c" and then "Invoker$a$$b$$$c".
        name = StringUtils.replace(name, ".", "$$");
        name = StringUtils.replace(name, "!", "$$$");

        builder.append("\npublic class " + name + " extends AbstractInvoker {");

        // This (ServiceLookupInfo, ApplicationContext) signature must stay as written, because
        // ByteCodeRegisterBook looks up the constructor by exactly these two types.
        builder.append("\npublic " + name + "(ServiceLookupInfo info, ApplicationContext context) {");
        builder.append("\nsuper(info, context);");
        builder.append("\n}");

        builder.append("\n@Override");
        builder.append("\nprotected Object doInvoke(String id, Object bean, ServiceLookupInfo info,");
        builder.append("\nApplicationContext context, Method invoker, Object[] args) {");


        Method method = info.getInvoker();
        String clzName = method.getDeclaringClass().getName();

        // The cast target is the first interface listed directly on the declaring class that has a
        // public method with the same name and parameter types. If no interface matches, the
        // declaring class itself is used. Interfaces of superclasses are not checked.
        Class<?>[] clzes = method.getDeclaringClass().getInterfaces();

        if (clzes != null) {
            for (Class<?> c : clzes) {
                try {
                    // A NoSuchMethodException only means this interface lacks the method, so the
                    // loop moves on to the next one.
                    c.getMethod(info.getInvoker().getName(), info.getInvoker().getParameterTypes());
                    clzName = c.getName();
                    break;
                } catch (SecurityException e) {
                } catch (NoSuchMethodException e) {
                }
            }
        }

        // This cast expression is written into every generated call, e.g. "((com.x.Service)
        // bean)".
        String bean = "((" + clzName + ") bean)";
        Class<?>[] parameterTypes = method.getParameterTypes();
        Class<?> returnType = method.getReturnType();

        // This is the same rule ReflectionInvoker applies: one parameter assignable to Message
        // receives a DefaultMessage, not the raw args.
        if (parameterTypes != null && parameterTypes.length == 1
                && Message.class.isAssignableFrom(parameterTypes[0])) {
            builder.append("\nDefaultMessage message = DefaultMessage.build(id, args, null);");

            builder.append("\ntry {");
            // doInvoke returns Object, so a void method's generated body returns null.
            if (returnType.getName().equals("void")) {
                builder.append("\n" + bean + "." + method.getName() + "(message);");
                builder.append("\nreturn  null;");
            } else {
                // getQualifiedName gives the source form of the type, e.g. "java.lang.String[]"
                // rather than the binary name, so the declaration compiles.
                builder.append("\n").append(ClassUtils.getQualifiedName(returnType)).append(" ret=")
                        .append(bean).append("." + method.getName() + "(message);");
                // A primitive result cannot be returned as Object directly, so it is wrapped, e.g.
                // "return Integer.valueOf(ret);".
                builder.append("\nreturn ").append(boxReturnValue(returnType.getName(), "ret"));
                builder.append(";");
            }

            // Any exception from the call is rethrown as a RuntimeException carrying the original
            // as its cause. The brace on the following line closes doInvoke.
            builder.append("\n} catch (Exception e) {");
            builder.append("\nthrow new RuntimeException(\"Invoke component service failed.\", e);");
            builder.append("\n}");
            builder.append("\n}");
        } else {
            builder.append("\ntry {");
            if (!returnType.getName().equals("void")) {
                // Only a non-void method gets a "T ret =" declaration. The call text on the next
                // line completes it.
                builder.append("\n").append(ClassUtils.getQualifiedName(returnType));
                builder.append(" ret =");
            }
            builder.append("\n" + bean + "." + method.getName() + "(");
            if (parameterTypes != null && parameterTypes.length > 0) {
                int len = parameterTypes.length;
                String type = null;
                for (int i = 0; i < len; i++) {
                    // Each argument is cast to its parameter's source type name. With two parameters
                    // this gives "(T0) args[0],(T1) args[1]". Javassist does not unbox, so a
                    // primitive one is cast to its wrapper and unboxed: "((Integer) args[0]).intValue()".
                    if (parameterTypes[i].isPrimitive()) {
                        type = "((" + ClassUtils.resolvePrimitiveIfNecessary(parameterTypes[i]).getName() + ")";
                        builder.append(type).append(" args[" + i + "])." + parameterTypes[i].getName() + "Value()");
                    } else {
                        type = "(" + ClassUtils.getQualifiedName(parameterTypes[i]) + ")";
                        builder.append(type).append(" args[" + i + "]");
                    }
                    // A comma goes between arguments but not after the last one.
                    if (i + 1 < len) {
                        builder.append(",");
                    }
                }
            }

            // A method without parameters gets "()" here, and args is never read.
            builder.append(");");

            if (returnType.getName().equals("void")) {
                builder.append("\nreturn  null;");
            } else {
                builder.append("\nreturn ").append(boxReturnValue(returnType.getName(), "ret"));
                builder.append(";");
            }

            builder.append("\n} catch (Exception e) {");
            builder.append("\nthrow new RuntimeException(\"Invoke component service failed.\", e);");
            builder.append("\n}");
            builder.append("\n}");
        }
        // This closes the generated class that was opened with the class header.
        builder.append("\n}");

        return new CodeInfo(name, builder.toString());
    }

    /**
     * Maps a primitive type name to a valueOf call on its wrapper, e.g. "double" with "ret" gives
     * "Double.valueOf(ret)". Any other name, including reference types, returns the variable text
     * unchanged. Callers handle "void" before reaching this method.
     */
    private static String boxReturnValue(String returnType, String returnValue) {

        if (boolean.class.getName().equals(returnType)) {
            return "Boolean.valueOf(" + returnValue + ")";
        }

        if (int.class.getName().equals(returnType)) {
            return "Integer.valueOf(" + returnValue + ")";
        }

        if (byte.class.getName().equals(returnType)) {
            return "Byte.valueOf(" + returnValue + ")";
        }

        if (short.class.getName().equals(returnType)) {
            return "Short.valueOf(" + returnValue + ")";
        }

        if (long.class.getName().equals(returnType)) {
            return "Long.valueOf(" + returnValue + ")";
        }

        if (double.class.getName().equals(returnType)) {
            return "Double.valueOf(" + returnValue + ")";
        }

        if (float.class.getName().equals(returnType)) {
            return "Float.valueOf(" + returnValue + ")";
        }

        if (char.class.getName().equals(returnType)) {
            return "Character.valueOf(" + returnValue + ")";
        }

        return returnValue;
    }

    /**
     * Pairs the generated class's simple name with its full source text. toString shows only the
     * code.
     */
    protected static class CodeInfo {

        private String code;

        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public CodeInfo(String name, String code) {
            this.code = code;
            this.name = name;
        }

        @Override
        public String toString() {
            return "CodeInfo [code=" + code + "]";
        }
    }
}
