/*
 * Turns source text into a Class by reading its parts with regular expressions and then building
 * the class member by member with Javassist. compile reads the package, the imports and the 'class
 * X extends Y {' header, resolves Y through qualify, splits the body with members, and adds each
 * piece as a constructor or a method. The bytecode is defined by a new DefiningClassLoader on each
 * call, so every compiled class gets its own loader.
 */
package com.baidu.lego.utils.compiler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtNewConstructor;
import javassist.CtNewMethod;
import javassist.LoaderClassPath;

/**
 * Compiles the source of one class (package, imports, a class extending another, its
 * constructors and methods) with Javassist. The class is defined by a loader whose parent is the
 * given class loader, so no JDK internals are opened.
 */
public class JavassistCompiler implements Compiler {

    private static final Pattern PACKAGE = Pattern.compile("package\\s+([\\w.]+)\\s*;");

    private static final Pattern IMPORT = Pattern.compile("import\\s+([\\w.$]+)\\s*;");

    /**
     * The header must name a superclass, because a class without 'extends' fails the find in
     * compile. Only the first match is used.
     */
    private static final Pattern CLASS = Pattern.compile("class\\s+([\\w$]+)\\s+extends\\s+([\\w.$]+)\\s*\\{");

    private static final Pattern ANNOTATIONS = Pattern.compile("^\\s*(@[\\w.]+\\s*)+");

    @Override
    public Class<?> compile(String code, ClassLoader classLoader) {
        Matcher pkg = PACKAGE.matcher(code);
        // Without a package statement, the class is created under its simple name in the default
        // package.
        String packageName = pkg.find() ? pkg.group(1) : null;
        Matcher cls = CLASS.matcher(code);
        if (!cls.find()) {
            throw new IllegalArgumentException("No class extending another found in code: " + code);
        }
        String simpleName = cls.group(1);
        String className = packageName == null ? simpleName : packageName + "." + simpleName;

        // new ClassPool(true) includes the system class path, and the given loader is appended so
        // that classes visible to it also resolve.
        ClassPool pool = new ClassPool(true);
        pool.appendClassPath(new LoaderClassPath(classLoader));
        List<String> imports = new ArrayList<String>();
        for (Matcher m = IMPORT.matcher(code); m.find();) {
            imports.add(m.group(1));
            // Each import, and below it the class's own package, is registered so that simple
            // names inside member bodies resolve.
            pool.importPackage(m.group(1));
        }
        if (packageName != null) {
            pool.importPackage(packageName);
        }
        try {
            CtClass ct = pool.makeClass(className);
            ct.setSuperclass(pool.get(qualify(cls.group(2), imports, packageName)));
            // The body runs from just after the header's brace up to the last '}' in the code,
            // which is taken as the class's closing brace.
            String body = code.substring(cls.end(), code.lastIndexOf('}'));
            for (String member : members(body)) {
                member = ANNOTATIONS.matcher(member).replaceFirst("");
                // A member whose text before the '(' is only words and spaces ending in the simple
                // name is treated as a constructor. For class Foo, 'public Foo(int x) {...}'
                // becomes a constructor, while 'public int size() {...}' becomes a method.
                if (member.matches("(?s)[\\w\\s]*\\b" + Pattern.quote(simpleName) + "\\s*\\(.*")) {
                    ct.addConstructor(CtNewConstructor.make(member, ct));
                } else {
                    ct.addMethod(CtNewMethod.make(member, ct));
                }
            }
            // toBytecode freezes the CtClass, and detach then removes it from the pool.
            byte[] bytes = ct.toBytecode();
            ct.detach();
            return new DefiningClassLoader(classLoader).define(className, bytes);
        } catch (Exception e) {
            // Any Javassist or definition failure is rethrown with the full source in the message.
            throw new IllegalStateException("Compile failed: " + e.getMessage() + " in code: " + code, e);
        }
    }

    /**
     * An imported name, else a name in the class's own package, else the name as written.
     */
    private static String qualify(String name, List<String> imports, String packageName) {
        for (String imported : imports) {
            // Matches on the last name segment, so 'Base' resolves to an import 'a.b.Base'. The
            // first matching import wins.
            if (imported.endsWith("." + name)) {
                return imported;
            }
        }
        // A dotted name is taken as already qualified. A simple name with no matching import falls
        // back to the class's package, so 'Base' in package p becomes 'p.Base'.
        return name.indexOf('.') == -1 && packageName != null ? packageName + "." + name : name;
    }

    /**
     * Splits a class body into its members, each ending with the brace that closes it.
     */
    private static List<String> members(String body) {
        List<String> members = new ArrayList<String>();
        int depth = 0;
        int start = 0;
        // Depth counts braces, and a member ends when a '}' brings the depth back to 0, so nested
        // blocks stay inside their member.
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                // The trimmed text since the previous close forms one member. For the body 'int
                // a(){return 1;} void b(){}', this gives two members.
                members.add(body.substring(start, i + 1).trim());
                start = i + 1;
            }
        }
        return members;
    }

    /**
     * Exposes the protected defineClass. Because compile creates a new instance each time, a later
     * call can define the same class name again.
     */
    private static final class DefiningClassLoader extends ClassLoader {

        DefiningClassLoader(ClassLoader parent) {
            super(parent);
        }

        Class<?> define(String name, byte[] bytes) {
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
