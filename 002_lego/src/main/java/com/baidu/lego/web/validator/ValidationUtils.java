/*
 * Builds a JSON string of client-side validation rules for a Struts action URL, using reflection
 * over a scanned package of BaseActionSupport subclasses. getValidateData matches the URL to a
 * class through its @Namespace prefix and then to a method whose @Action value equals the rest of
 * the URL. It then reads the XWork validator annotations either from that action method or from
 * named target methods in the same class. Each annotation becomes a ValidatorJson keyed by field
 * name, annotations on the same field are merged, and toJson joins the entries into one object.
 * Every result, misses included, goes into a static map shared by all instances, so later calls
 * with the same key skip the scan.
 */
package com.baidu.lego.web.validator;

import com.baidu.bjf.web.struts2.BaseActionSupport;
import com.opensymphony.xwork2.util.ResolverUtil;
import com.opensymphony.xwork2.validator.annotations.DateRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.DoubleRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.EmailValidator;
import com.opensymphony.xwork2.validator.annotations.IntRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RegexFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RequiredFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RequiredStringValidator;
import com.opensymphony.xwork2.validator.annotations.StringLengthFieldValidator;
import com.opensymphony.xwork2.validator.annotations.UrlValidator;
import com.opensymphony.xwork2.validator.annotations.Validations;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.springframework.util.ReflectionUtils;

public class ValidationUtils {
	private static final String DEFAULT_VALIDATE_METHOD = "doValidate";
	private static final String BASE_VALIDATE_METHOD = "internalValidator";
	/**
	 * Passed as removePrefix to each ValidatorJson by the Lego-style calls and by the
	 * getValidation overloads that take no prefix.
	 */
	public static final String DEFAULT_FIELD_PREFIX = "reqParam.";
	private static final Class<Namespace> ANNOTATION_CLASS = Namespace.class;
	private static final Logger LOGGER = Logger.getLogger(ValidationUtils.class);

	/**
	 * Key names for the rule JSON. STRING_LENGTH_MIN_KEY, REQUIRED_STRING_KEY, INT_MIN_KEY and
	 * DATE_MIN_KEY all hold the same string, so they can't be told apart by value.
	 */
	public static final String STRING_LENGTH_MIN_KEY = "min";
	public static final String STRING_LENGTH_MAX_KEY = "max";

	public static final String REQUIRED_STRING_KEY = "min";

	public static final String REQUIRED_KEY = "empty";

	public static final String STRING_TRIM_KEY = "trim";

	public static final String REGEX_KEY = "rule";

	public static final String EMAIL_KEY = "email";

	public static final String URL_KEY = "url";

	public static final String INT_MIN_KEY = "min";

	public static final String INT_MAX_KEY = "max";

	public static final String DOUBLE_MIN_INCLUDE_KEY = "minInclusive";

	public static final String DOUBLE_MAX_INCLUDE_KEY = "maxInclusive";

	public static final String DOUBLE_MIN_EXCLUDE_KEY = "minExclusive";

	public static final String DOUBLE_MAX_EXCLUDE_KEY = "maxExclusive";

	public static final String DATE_MIN_KEY = "min";

	public static final String DATE_MAX_KEY = "max";
	
	public static final String VALIDATION_MESSAGE = "msg";
	
	/**
	 * Package scanned when a caller gives a blank package name; the constructor or
	 * setParentPackage replaces it per instance.
	 */
	private static final String DEFAULT_PARENT_PACKAGE = "com.baidu.rigel";
	
	private static final Class<Action> ACTION_CLASS = Action.class;
	
	public static final String TYPE_STRING = "len";
	
	public static final String TYPE_RULE = "regexp";
	
	public static final String TYPE_RANGE = "range";
	
	public static final String TYPE_DATE = "date";
	
	public static final String BLANK_JSON = "{}";
	
	/**
	 * Instance default package. The package name is part of the cache key, so instances set to
	 * different packages never read each other's entries.
	 */
	private String parentPackage = DEFAULT_PARENT_PACKAGE;

	private static final String ACTION_SUFFIX = ".action";

	public void setParentPackage(String parentPackage){
		this.parentPackage = parentPackage;
	}
	
	public ValidationUtils(){
	}
	
	public ValidationUtils(String parentPackage){
		this.parentPackage= parentPackage;
	}
	
	/**
	 * Static, so it is shared by every instance. Entries are keyed by actionUrl, prefix, package
	 * and method names, and never evicted. A miss is cached as "{}".
	 */
	private static final Map<String, String> cache = new ConcurrentHashMap<String, String>(500);
	
	/**
	 * Always true, so every lookup both reads and fills the static cache.
	 */
	private boolean useCache(){
		return true;
	}

	public String getValidateData(String actionUrl) {
		return getValidateData(actionUrl, null);
	}

	public String getValidateData(String actionUrl, String removePrefix) {
		return getValidateData(actionUrl, removePrefix, parentPackage);
	}

	public String getLegoStyleValidateData(String actionUrl) {
		return getValidateData(actionUrl, DEFAULT_FIELD_PREFIX, parentPackage,
				DEFAULT_VALIDATE_METHOD, BASE_VALIDATE_METHOD);
	}

	public String getLegoStyleValidateData(String actionUrl, String packageName) {
		return getValidateData(actionUrl, DEFAULT_FIELD_PREFIX, packageName,
				DEFAULT_VALIDATE_METHOD, BASE_VALIDATE_METHOD);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private <A extends Annotation> A findAnnotation(Class targetClass,
			Class<A> annotationClass) {
		while (targetClass != null) {
			A annotation = (A) targetClass.getAnnotation(annotationClass);
			if (annotation != null) {
				return annotation;
			}
			targetClass = targetClass.getSuperclass();
		}
		return null;
	}
	
	/**
	 * Callers pass the composite cache key built in getValidateData, not the raw URL.
	 */
	private void addInCache(String actionUrl, String json){
		if(useCache()){
			cache.put(actionUrl, json);
		}
	}

	/**
	 * Returns "{}" for a blank URL, when no class and method match, or when the chosen methods
	 * yield no rule entries. An empty methodNames array behaves like no names at all.
	 */
	public String getValidateData(String actionUrl,
			String removePrefix, String packageName, String... methodNames) {
		if(StringUtils.isBlank(actionUrl)){
			return BLANK_JSON;
		}
		if(StringUtils.isBlank(packageName)){
			packageName = parentPackage;
		}
		// Example: URL /user/save.action, prefix null, package p and no method names give
		// "/user/save.action|null|p|[]".
		final String cacheKey = actionUrl + "|" + removePrefix + "|" + packageName + "|"
				+ Arrays.toString(methodNames);
		// A hit skips the package scan entirely and returns the stored string, which may be "{}".
		if(cache.containsKey(cacheKey) && useCache()){
			LOGGER.info("Get action class (" + actionUrl +") validation json from cache");
			return cache.get(cacheKey);
		}
		// Scans the package for all BaseActionSupport implementations on each miss; this is the
		// costly step the cache avoids.
		ResolverUtil<BaseActionSupport> resolver = new ResolverUtil<BaseActionSupport>();
		resolver.findImplementations(BaseActionSupport.class,
				new String[] { packageName });
		
		Set<Class<? extends BaseActionSupport>> actionClasses = resolver
				.getClasses();
		if (actionClasses == null) {
			addInCache(cacheKey, BLANK_JSON);
			return BLANK_JSON;
		}
		// Classes are tried in the set's iteration order and the first one that yields a match
		// returns. A class whose namespace fits but whose methods don't match is skipped, and the
		// loop goes on.
		for (Class<? extends BaseActionSupport> cls : actionClasses) {
			Namespace namespace = findAnnotation(cls, ANNOTATION_CLASS);
			if (namespace == null) {
				continue;
			}
			String nsUrl = namespace.value();
			// Plain string prefix test: namespace /user also accepts /username/x.action at this
			// point.
			if (!actionUrl.startsWith(nsUrl)) {
				continue;
			}
			// Example: /user/save.action with namespace /user becomes /user/save, then /save, then
			// save, which must equal an @Action value exactly.
			String realUrl = StringUtils.removeEnd(actionUrl, ACTION_SUFFIX);
			realUrl = StringUtils.removeStart(realUrl, nsUrl);
			realUrl = StringUtils.removeStart(realUrl, "/");
			final String actionName = realUrl;
			final ValidationActionMethod vj = new ValidationActionMethod();
			Set<String> mNames = null;
			// A non-empty list of method names switches to target-method mode; the set makes
			// repeated names count once.
			if (methodNames != null && methodNames.length > 0) {
				vj.setMethodOnly(true);
				mNames = new HashSet<String>(Arrays.asList(methodNames));
			}
			final Set<String> targetMethodNames = mNames;
			// doWithMethods visits the declared methods of the class and its superclasses, so
			// inherited target methods are collected too, and an override and the method it
			// overrides can both be added. If several methods carry the same @Action value, the
			// last one visited is kept.
			ReflectionUtils.doWithMethods(cls, new ReflectionUtils.MethodCallback() {
				public void doWith(Method method) {
					if (targetMethodNames != null && targetMethodNames.contains(method.getName())) {
						vj.addTargetMethod(method);
					}
					Action action = method.getAnnotation(ACTION_CLASS);
					if (action != null && actionName.equals(action.value())) {
						vj.setActionMethod(method);
						vj.setActionName(action.value());
						vj.setAction(cls);
					}
				}
			});
			// Target mode needs both a target method and a matching @Action method, yet reads
			// rules from the target methods only.
			if (vj.isMethodOnly()) {
				if (vj.getTargetMethod() == null || vj.getActionMethod() == null) {
					continue;
				}
				LOGGER.info("To generate validation json string for "
						+ vj.getAction().getName() + "("
						+ vj.getActionName() + ")"
						+ "'s action method s(" + vj.getTargetMethod() +")");
				String json = getValidation(vj.getTargetMethod(), removePrefix);
				addInCache(cacheKey, json);
				return json;
			} else {
				if (vj.getActionMethod() != null) {
					LOGGER.info("To generate validation json string for "
							+ vj.getAction().getName() + "("
							+ vj.getActionName() + ")"
							+ "'s action method (" + vj.getActionMethod().getName() +")");
					// Only the single matched action method is read in this mode.
					String json = getValidation(
							Arrays.asList(vj.getActionMethod()), removePrefix);
					addInCache(cacheKey, json);
					return json;
				}
			}
		}
		// Reached when no class matched; the miss is stored so later calls with the same key skip
		// the scan.
		addInCache(cacheKey, BLANK_JSON);
		return BLANK_JSON;
	}

	/**
	 * Collects the annotations into per-field entries, then renders them with removePrefix handed
	 * to each entry.
	 */
	public String getValidation(List<Method> methods, String removePrefix) {
		Map<String, ValidatorJson> validatorJsons = getValidatorJsons(methods);
		return toJson(validatorJsons, removePrefix);
	}

	public String getValidation(List<Method> methods) {
		return getValidation(methods, DEFAULT_FIELD_PREFIX);
	}

	/**
	 * Reads doValidate and internalValidator from anywhere in the hierarchy of cls, with no URL
	 * matching and no caching.
	 */
	public String getValidation(Class cls) {
		final Set<String> mNames = new HashSet<String>();
		mNames.add(BASE_VALIDATE_METHOD);
		mNames.add(DEFAULT_VALIDATE_METHOD);
		final List<Method> methods = new ArrayList<Method>(2);
		ReflectionUtils.doWithMethods(cls, new ReflectionUtils.MethodCallback() {
			public void doWith(Method method) {
				if (mNames.contains(method.getName())) {
					methods.add(method);
				}
			}
		});
		return getValidation(methods, DEFAULT_FIELD_PREFIX);
	}

	private Map<String, ValidatorJson> getValidatorJsons(
			List<Method> methods) {
		Map<String, ValidatorJson> validatorJsons = new HashMap<String, ValidatorJson>(
				60);
		for (Method method : methods) {
			Annotation[] annotations = method.getAnnotations();
			if (annotations == null) {
				return validatorJsons;
			}
			for (Annotation annotation : annotations) {
				if (annotation instanceof Validations) {
					// Each field's rules are merged into any entry already built for it.
					for (ValidatorJson vj : getValidatorJsons((Validations) annotation).values()) {
						mergeValidatorJson(validatorJsons, vj);
					}
				} else {
					parseValidatorAnnotation(validatorJsons, annotation);
				}
			}
		}
		return validatorJsons;
	}

	private Map<String, ValidatorJson> getValidatorJsons(Validations validations) {
		Map<String, ValidatorJson> validatorJsons = new HashMap<String, ValidatorJson>(
				50);
		RequiredStringValidator[] rsvs = validations.requiredStrings();
		if (rsvs != null) {
			for (RequiredStringValidator rsv : rsvs) {
				parseValidatorAnnotation(validatorJsons, rsv);
			}
		}
		StringLengthFieldValidator[] slfvs = validations.stringLengthFields();
		if (slfvs != null) {
			for (StringLengthFieldValidator slfv : slfvs) {
				parseValidatorAnnotation(validatorJsons, slfv);
			}
		}
		RequiredFieldValidator[] rfvs = validations.requiredFields();
		if (slfvs != null) {
			for (RequiredFieldValidator rfv : rfvs) {
				parseValidatorAnnotation(validatorJsons, rfv);
			}
		}
		EmailValidator[] evs = validations.emails();
		if (slfvs != null) {
			for (EmailValidator ev : evs) {
				parseValidatorAnnotation(validatorJsons, ev);
			}
		}
		UrlValidator[] uvs = validations.urls();
		if (slfvs != null) {
			for (UrlValidator uv : uvs) {
				parseValidatorAnnotation(validatorJsons, uv);
			}
		}
		IntRangeFieldValidator[] irfvs = validations.intRangeFields();
		if (slfvs != null) {
			for (IntRangeFieldValidator irfv : irfvs) {
				parseValidatorAnnotation(validatorJsons, irfv);
			}
		}
		DateRangeFieldValidator[] drfvs = validations.dateRangeFields();
		if (slfvs != null) {
			for (DateRangeFieldValidator drfv : drfvs) {
				parseValidatorAnnotation(validatorJsons, drfv);
			}
		}

		RegexFieldValidator[] refvs = validations.regexFields();
		if (slfvs != null) {
			for (RegexFieldValidator refv : refvs) {
				parseValidatorAnnotation(validatorJsons, refv);
			}
		}
		return validatorJsons;
	}

	/**
	 * Wraps one annotation in the ValidatorJson class for its type and merges it into the map. An
	 * annotation of any other type adds nothing.
	 */
	private void parseValidatorAnnotation(
			Map<String, ValidatorJson> validatorJsons, Annotation annotation) {
		if (annotation instanceof DoubleRangeFieldValidator) {
			ValidatorJson vj = new DoubleRangeFieldValidatorJson(
					(DoubleRangeFieldValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} else if (annotation instanceof RequiredStringValidator) {
			ValidatorJson vj = new RequiredStringValidatorJson(
					(RequiredStringValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} else if (annotation instanceof StringLengthFieldValidator) {
			ValidatorJson vj = new StringLengthFieldValidatorJson(
					(StringLengthFieldValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} else if (annotation instanceof RequiredFieldValidator) {
			ValidatorJson vj = new RequiredFieldValidatorJson(
					(RequiredFieldValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} else if (annotation instanceof IntRangeFieldValidator) {
			ValidatorJson vj = new IntRangeFieldValidatorJson(
					(IntRangeFieldValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} else if (annotation instanceof RegexFieldValidator) {
			ValidatorJson vj = new RegexFieldValidatorJson(
					(RegexFieldValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} else if (annotation instanceof EmailValidator) {
			ValidatorJson vj = new EmailValidatorJson(
					(EmailValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} else if (annotation instanceof UrlValidator) {
			ValidatorJson vj = new UrlValidatorJson((UrlValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		}else if (annotation instanceof DoubleRangeFieldValidator) {
			ValidatorJson vj = new DoubleRangeFieldValidatorJson(
					(DoubleRangeFieldValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} else if (annotation instanceof DateRangeFieldValidator) {
			ValidatorJson vj = new DateRangeFieldValidatorJson(
					(DateRangeFieldValidator) annotation);
			mergeValidatorJson(validatorJsons, vj);
		} 
	}

	/**
	 * Entries with no validators are left out. The rest are joined with ",\n" and the trailing
	 * separator is removed, so fields a and b give "{\n<a>,\n<b>\n}". Field order follows HashMap
	 * iteration, not annotation order.
	 */
	private String toJson(Map<String, ValidatorJson> validatorJsons,
			String removePrefix) {
		if (MapUtils.isEmpty(validatorJsons)) {
			return BLANK_JSON;
		}
		StringBuffer buffer = new StringBuffer(300 * validatorJsons.size());
		buffer.append("{\n");
		for (String field : validatorJsons.keySet()) {
			ValidatorJson vj = validatorJsons.get(field);
			if(MapUtils.isEmpty(vj.getValidators())){
				continue;
			}
			// Sets the prefix on the entry itself, which is then rendered right away.
			vj.setFieldRemovePrefix(removePrefix);
			buffer.append(vj.toJson()).append(",\n");
		}
		String ret = buffer.toString();
		ret = StringUtils.removeEnd(ret, ",\n");
		ret += "\n}";
		return ret;
	}

	/**
	 * The first entry seen for a field stays in the map and absorbs later ones through merge; the
	 * boolean that merge returns is not used.
	 */
	private void mergeValidatorJson(
			Map<String, ValidatorJson> validatorJsons,
			ValidatorJson validatorJson) {
		String field = validatorJson.getField();
		if (validatorJsons.containsKey(field)) {
			ValidatorJson vj = validatorJsons.get(field);
			vj.merge(validatorJson);
			validatorJsons.put(field, vj);
		} else {
			validatorJsons.put(field, validatorJson);
		}
	}
	
	/**
	 * 
	 * 代表需要生成验证规则的Action的方法</br>
	 * 此方法在接口的目标方法(doValidate或internalValidator)和Action方法直接选择一个，<br/>
	 * 如果两个都不为空时，值选择目标方法 
	 *
	 */
	private static class ValidationActionMethod {
		private Class action;

		private String actionName;

		private Method actionMethod;

		/**
		 * Created only on the first addTargetMethod, so getTargetMethod returns null until then;
		 * getValidateData relies on that null to tell that no target method was found.
		 */
		private List<Method> targetMethods;

		public Method getActionMethod() {
			return actionMethod;
		}

		public void setActionMethod(Method actionMethod) {
			this.actionMethod = actionMethod;
		}

		public void addTargetMethod(Method method) {
			if (targetMethods == null) {
				targetMethods = new ArrayList<Method>();
			}
			targetMethods.add(method);
		}

		public List<Method> getTargetMethod() {
			return targetMethods;
		}

		public void setTargetMethod(List<Method> targetMethods) {
			this.targetMethods = targetMethods;
		}

		/**
		 * Set to true only when getValidateData was given method names.
		 */
		private boolean methodOnly = false;

		public boolean isMethodOnly() {
			return methodOnly;
		}

		public void setMethodOnly(boolean methodOnly) {
			this.methodOnly = methodOnly;
		}

		public Class getAction() {
			return action;
		}

		public void setAction(Class action) {
			this.action = action;
		}

		public String getActionName() {
			return actionName;
		}

		public void setActionName(String actionName) {
			this.actionName = actionName;
		}

	}
	
	/**
	 * Date patterns: day only, and day with time to the second.
	 */
	public static final String SHORT_DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

}
