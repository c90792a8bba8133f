/*
 * Finds Exporter-annotated classes under the configured packages and registers them as Spring
 * beans named project.name. For each Export method whose 'component!service' key resolves to a
 * JSON value in the properties file, it then registers an invoker. Spring runs afterPropertiesSet
 * on this post-processor before postProcessBeanFactory; that step loads the properties, collects
 * the allowed component names and creates a byte-code register book if none was set. The scan then
 * adds Exporter dependency keys to both of those shared collections before it filters candidates.
 * Lookups are delegated to the register book.
 */
package com.baidu.lego.service.register;

import com.baidu.lego.ServiceLookupInfo;
import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;
import com.baidu.lego.service.register.bytecode.ByteCodeRegisterBook;
import com.baidu.lego.utils.ApplicationContextUtils;
import com.baidu.rigel.platform.util.PatternUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanClassLoaderAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.core.io.Resource;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class ComponentRegisterCenter implements BeanFactoryPostProcessor, ApplicationContextAware, InitializingBean, BeanClassLoaderAware {

    private static final Logger LOGGER = Logger.getLogger(ComponentRegisterCenter.class);

    private static final char METHOD_SPLITOR_CHAR = RegisterBook.METHOD_SPLITOR_CHAR;

    private static final String METHOD_SPLITOR = RegisterBook.METHOD_SPLITOR;

    /**
     * A properties resource whose keys are 'component!service' names or patterns and whose values
     * are JSON for ServiceLookupInfo.
     */
    private Resource location;

    /**
     * Packages to scan, separated by commas, semicolons or whitespace.
     */
    private String basePackage;

    private Properties properties;

    /**
     * Component names that may export: the part of each property key before '!', plus the names
     * given in Exporter dependencies; entries may be patterns.
     */
    private Set<String> componentNames;

    private Gson gson = new Gson();

    /**
     * The class-level annotation that the scanner filters on and from which it reads project, name
     * and dependency.
     */
    private Class<Exporter> annotationClass = Exporter.class;

    private Class<Export> exportAnnotationClass = Export.class;

    private RegisterBook registerBook;

    private ApplicationContext applicationContext;

    private ClassLoader beanClassLoader;

    /**
     * Optional; when it is unset, afterPropertiesSet creates a ByteCodeRegisterBook.
     */
    public void setRegisterBook(RegisterBook registerBook) {
        this.registerBook = registerBook;
    }

    /**
     * @return the registered services
     */
    public Set<String> getRegisteredServices() {
        return registerBook.getRegisteredServices();
    }

    /**
     * @param basePackage the basePackage to set
     */
    public void setBasePackage(String basePackage) {
        this.basePackage = basePackage;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(Resource location) {
        this.location = location;
    }

    /**
     * Returns null when nothing is registered under 'component!service'.
     */
    public Invoker lookup(String componentName, String serviceName) {
        return registerBook.lookup(componentName, serviceName);
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // The bean factory must also be a BeanDefinitionRegistry, as Spring's default listable
        // factory is, because the scanner registers bean definitions into it.
        Scanner scanner = new Scanner((BeanDefinitionRegistry) beanFactory);
        scanner.setResourceLoader(applicationContext);
        scanner.scan(StringUtils.tokenizeToStringArray(this.basePackage, ",; \t\n"));
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        this.applicationContext = applicationContext;
    }

    public void afterPropertiesSet() throws Exception {
        // location is required because its keys decide which components and services get exported.
        Assert.notNull(location, "Property 'location' is null.");
        Assert.notNull(annotationClass, "Property 'annotationClass' is null.");
        ApplicationContextUtils.setContext(applicationContext);
        // The book is created with new, outside Spring, so its context and initialisation
        // callbacks are called here by hand.
        if (registerBook == null) {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("Property 'registerBook' is null to use ByteCodeRegisterBook.");
            }
            ByteCodeRegisterBook byteCodeBook = new ByteCodeRegisterBook();
            byteCodeBook.setApplicationContext(applicationContext);
            byteCodeBook.afterPropertiesSet();
            registerBook = byteCodeBook;
        }
        properties = new Properties();
        InputStream in = location.getInputStream();
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        componentNames = new HashSet<String>();
        Set<Object> keySet = properties.keySet();
        for (Object object : keySet) {
            String key = object.toString();
            // Keeps the text before the first '!': 'proj.conv!convert' gives 'proj.conv', and a
            // key with no '!' is kept whole.
            key = org.apache.commons.lang.StringUtils.substringBefore(key, RegisterBook.METHOD_SPLITOR);
            componentNames.add(key);
        }
    }

    /**
     * A class-path scanner that accepts only Exporter-annotated classes, names each bean
     * project.name, and after scanning exports the listed services into the register book.
     */
    private final class Scanner extends ClassPathBeanDefinitionScanner {

        public Scanner(BeanDefinitionRegistry registry) {
            super(registry);
        }

        /**
         * Replaces Spring's default component filters, so plain Spring-annotated classes are not
         * picked up.
         */
        protected void registerDefaultFilters() {
            this.addIncludeFilter(new AnnotationTypeFilter(annotationClass));
        }

        /**
         * Each dependency key adds its component name to the allowed set and becomes a property
         * whose value is an empty JSON object. For example, 'a.b!wrap' adds 'a.b' and sets
         * a.b!wrap={}. This overwrites any value the file held for the same key.
         */
        private void resolveDependency(Set<BeanDefinitionHolder> beanDefinitions) {
            Iterator<BeanDefinitionHolder> iter = beanDefinitions.iterator();
            while (iter.hasNext()) {
                BeanDefinitionHolder next = iter.next();
                Class<?> c = extractClass(next);
                Exporter exporter = c.getAnnotation(annotationClass);
                String dependency = exporter.dependency();
                if (org.apache.commons.lang.StringUtils.isNotBlank(dependency)) {
                    // The split drops empty tokens, so 'a,,b' gives two keys, but whitespace
                    // around a key is kept as part of it.
                    String[] dependencyKeys = org.apache.commons.lang.StringUtils.split(dependency, DEPENDENCY_SPLIT);
                    for (String dependencyKey : dependencyKeys) {
                        String key = org.apache.commons.lang.StringUtils.substringBefore(dependencyKey, RegisterBook.METHOD_SPLITOR);
                        componentNames.add(key);
                        properties.setProperty(dependencyKey, BLANK_PROP);
                    }
                }
            }
        }

        @Override
        protected Set<BeanDefinitionHolder> doScan(String... basePackages) {
            // super.doScan has already registered every candidate's bean definition through the
            // override below, so classes removed from this set later stay registered as beans but
            // export no services.
            Set<BeanDefinitionHolder> beanDefinitions = super.doScan(basePackages);
            // Dependencies have to be merged before the name check below; otherwise components
            // listed only as dependencies would be dropped.
            resolveDependency(beanDefinitions);
            Iterator<BeanDefinitionHolder> iter = beanDefinitions.iterator();
            if (beanDefinitions.isEmpty()) {
                // This logger is the scanner's inherited logger, not the outer LOGGER.
                logger.warn("No service  export was found in '" + basePackage + "' package. Please check your configuration.");
            } else {
                while (iter.hasNext()) {
                    BeanDefinitionHolder next = iter.next();
                    Class<?> c = extractClass(next);
                    // Component name is project + '.' + name from Exporter; project 'proj' and
                    // name 'conv' give 'proj.conv'.
                    String componentName = getBeanName(next);
                    if (!containsComponentName(componentName)) {
                        if (logger.isInfoEnabled()) {
                            logger.info("Found exporter service on class '" + c.getName() + "' but on register at properties file:'"
                                    + location + "'");
                        }
                        iter.remove();
                    } else {
                        doServiceExport(c, componentName, next);
                    }
                }
            }
            return beanDefinitions;
        }

        /**
         * @param componentName
         * @return
         */
        protected boolean containsComponentName(String componentName) {
            // Exact match first. Otherwise each listed name is tried as a pattern against
            // componentName.
            if (componentNames.contains(componentName)) {
                return true;
            } else {
                // The set is a HashSet, so when several patterns match, which one gets logged is
                // not fixed; the result is true either way.
                for (String registeredName : componentNames) {
                    if (PatternUtils.simpleMatch(registeredName, componentName)) {
                        if (LOGGER.isInfoEnabled()) {
                            LOGGER.info("Found exporter service '" + componentName + "' is matched to pattern '" + registeredName + "'");
                        }
                        return true;
                    }
                }
                return false;
            }
        }

        /**
         * @param next
         * @return
         */
        private String getBeanName(BeanDefinitionHolder next) {
            // Resolves the class again and relies on the include filter for the Exporter
            // annotation being present.
            Class<?> c = extractClass(next);
            Exporter exporter = c.getAnnotation(annotationClass);
            return exporter.project() + PACKAGE_SPLIT + exporter.name();
        }

        /**
         * @param next
         * @return
         */
        private Class<?> extractClass(BeanDefinitionHolder next) {
            // Class-path scanning produces ScannedGenericBeanDefinition, a GenericBeanDefinition
            // subclass, so the cast holds; a failure to load the class with the bean class loader
            // is rethrown unchecked.
            GenericBeanDefinition definition = (GenericBeanDefinition) next.getBeanDefinition();
            try {
                return definition.resolveBeanClass(beanClassLoader);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        protected void registerBeanDefinition(BeanDefinitionHolder definitionHolder,
                BeanDefinitionRegistry registry) {
            // Swaps Spring's generated bean name for project.name, which is the same name
            // AbstractInvoker later passes to getBean.
            String beanName = getBeanName(definitionHolder);
            definitionHolder = new BeanDefinitionHolder(definitionHolder
                    .getBeanDefinition(), beanName);
            super.registerBeanDefinition(definitionHolder, registry);
        }

        /**
         * @param componentName
         * @param serviceName
         */
        protected String getRegisteredComponentValue(String componentName, String serviceName) {
            // Lookup order: '*!*' for everything, then 'component!*', then the exact
            // 'component!service', then the first key matching as a pattern. Properties has no
            // defined iteration order, so when several patterns match, which one wins is not fixed.
            String value = properties.getProperty(WILDCARD_KEY);
            // A '*!*' entry returns the same JSON for every service of every component.
            if (value != null) {
                return value;
            }
            // find component!* wildcard
            String wildcardKey = new StringBuilder(componentName).append(RegisterBook.METHOD_SPLITOR).append("*")
                    .toString();

            String realKey = componentName + RegisterBook.METHOD_SPLITOR + serviceName;
            // A 'component!*' entry wins over the exact key when both exist.
            value = properties.getProperty(wildcardKey, properties.getProperty(realKey));
            if (value != null) {
                return value;
            }
            // find wildcard pattern
            Iterator<Map.Entry<Object, Object>> iterator = properties.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Object, Object> next = iterator.next();
                String key =  String.valueOf(next.getKey());
                // The property key is used as the pattern and realKey is the text it is matched
                // against.
                if(PatternUtils.simpleMatch(key, realKey)) {
                    return String.valueOf(next.getValue());
                }
            }
            // A null result makes doServiceExport log the method and skip it.
            return null;
        }

        public void doServiceExport(Class<?> c, String componentName, BeanDefinitionHolder bd) {
            // getMethods lists only public methods, inherited ones included, so Export on a
            // non-public method is never seen.
            Method[] methods = c.getMethods();
            for (Method method : methods) {
                Export export = method.getAnnotation(exportAnnotationClass);
                if (export != null) {
                    String name = export.name();
                    String realKey = componentName + RegisterBook.METHOD_SPLITOR + name;
                    // Component 'proj.conv' with Export name 'convert' gives realKey
                    // 'proj.conv!convert'.
                    String value = getRegisteredComponentValue(componentName, name);
                    if (value == null) {
                        if (logger.isInfoEnabled()) {
                            logger.info("Found export method on class '" + c.getName() + "." + name
                                    + "'"
                                    + " but not register at properties file:'"
                                    + location + "'");
                        }
                    } else {
                        // The JSON fills the parsed fields; the lines after it then set project,
                        // service name, method, class and bean name, replacing any of those the
                        // JSON gave.
                        ServiceLookupInfo info = gson.fromJson(value, ServiceLookupInfo.class);
                        wrapServiceLookupInfo(realKey, info);
                        info.setInvoker(method);
                        info.setServiceClass(c);
                        info.setName(componentName);
                        // With an AbstractRegisterBook-based book, a key already present throws
                        // ComponentExistException, which ends the scan.
                        registerBook.register(realKey, info);
                        if (logger.isInfoEnabled()) {
                            logger.info("Export component success. service name '" + realKey + "' on class '" + c.getName() + "."
                                    + method.getName() + "'");
                        }
                    }
                }
            }
        }

        /**
         * @param key
         * @param info
         */
        private void wrapServiceLookupInfo(String key, ServiceLookupInfo info) {
            // 'proj.conv!convert' splits on '.' into 'proj' and 'conv!convert', then on '!' into
            // 'conv' and 'convert', giving project 'proj' and service 'convert'. A key with a
            // second dot, such as 'a.b.c!x' or a service name containing '.', yields three parts
            // and throws.
            if (key.indexOf(PACKAGE_SPLIT) == -1) {
                throw new RuntimeException("Invalid property key '" + key + "' must include '.'");
            } else {
                String[] arr = org.apache.commons.lang.StringUtils.split(key, PACKAGE_SPLIT);
                if (arr != null && arr.length == 2) {
                    info.setProjectName(arr[0]);
                    if (arr[1].indexOf(METHOD_SPLITOR_CHAR) == -1) {
                        throw new RuntimeException("Invalid property key '" + key + "' must include '" + METHOD_SPLITOR_CHAR + "'");
                    }
                    String[] serviceDetail = org.apache.commons.lang.StringUtils.split(arr[1], METHOD_SPLITOR_CHAR);
                    info.setServiceName(serviceDetail[1]);
                } else {
                    throw new RuntimeException("Invalid property key '" + key + "' must has one '.'");
                }
            }
        }

        /**
         * 匹配字符,任意通配
         */
        private static final String WILDCARD_KEY = "*!*";

        /**
         * Joins project and name in bean names, and must appear exactly once in an exported key.
         */
        private static final char PACKAGE_SPLIT = '.';

        /**
         * The value given to dependency keys: an empty JSON object, parsed into a
         * ServiceLookupInfo whose fields keep their defaults until doServiceExport sets them.
         */
        private static final String BLANK_PROP = "{}";

        private static final String DEPENDENCY_SPLIT = ",";

    }

    /**
     * The loader that extractClass uses to resolve scanned classes.
     */
    @Override
    public void setBeanClassLoader(ClassLoader beanClassLoader) {
        this.beanClassLoader = beanClassLoader;
    }

}
