/*
 * Defines a nested spec of material preferences and validates it. SpecData holds a list of
 * MaterialUserPref nodes. Each node can nest further nodes through items, element, per-option enum
 * items, headCell and dataCell, and carries rules and extra attributes. The three enums turn
 * strings into constants without regard to case, and each falls back to a fixed constant when
 * nothing matches. validateSpecData walks the whole tree depth first and builds a path such as
 * userPrefs[0].items[1] for each node. It gathers every failure into one list of messages rather
 * than stopping at the first.
 */
package com.baidu.lego.client.interfaces.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Root of a preference spec. Validation only reads the tree and reports problems as strings; it
 * never changes any node.
 */
public class SpecData {
        
	/**
	 * Top-level preference nodes. A null or empty list makes validateSpecData return the single
	 * message "userPrefs is empty".
	 */
	private List<MaterialUserPref> userPrefs;
	

	public List<MaterialUserPref> getUserPrefs() {
		return userPrefs;
	}

	public void setUserPrefs(List<MaterialUserPref> userPrefs) {
		this.userPrefs = userPrefs;
	}

	/**
	 * prefs:[{name,displayName,default,tip,datatype,nametip,descriptiontip,extraattr,rules,multiline,display,
	 * items:[],
	 * enumvalues:[{displayvalue,value,items
	 * 	:[],
	 * },],
	 * element:{name,displayName,default,tip,datatype,nametip,descriptiontip,extraattr:{},rules:{},multiline,display
	 * items:[],
	 * enumvalues:[{displayvalue,value,items
	 * 	:[],
	 * },],
	 * },
	 * },],
	 * 
	 */
	public static class MaterialUserPref {
        /**
         * The validator compares an element's name with this field's current value, and every new
         * MaterialUserPref starts with it as its name.
         */
        public static String DEFAULT_ELEMENT_NAME = "-";

		/**
		 * Starts as "-" rather than null, so a node built without setName still passes the
		 * blank-name check.
		 */
		private String name = DEFAULT_ELEMENT_NAME;
		private String displayName;
		private String defaultValue;
		private String tip;

        /**
         * A null datatype is reported as "datatype is empty". Only LIST permits a non-null
         * element.
         */
        private DataType datatype;
		private String nameTip;
		private String descriptionTip;

		/**
		 * Only regex, minCount and maxCount are read by the validator in this file. The other rule
		 * fields are carried as data.
		 */
		private MaterialUserPrefRules rules;
		private MaterialUserPrefExtraAttr extraAttr;
		private Boolean multiline;

		private String display;
		
		/**
		 * Child nodes. They may not be non-empty while element is also set; when that happens
		 * neither is descended into.
		 */
		private List<MaterialUserPref> items;
		
		/**
		 * Single template node. It is accepted only when datatype is LIST, its name must equal
		 * DEFAULT_ELEMENT_NAME, and it is then validated recursively under the path suffix
		 * ".element".
		 */
		private MaterialUserPref element;

		/**
		 * Allowed options. Each needs a non-blank value and displayValue, and its own items are
		 * validated recursively.
		 */
		private List<MaterialEnumValues> enumValues;
		
		//===================table================================
		private List<MaterialUserPref> headCell; //prefs
		
		/**
		 * Like headCell, each entry is validated recursively under its own path suffix,
		 * headCell[i] or dataCell[i]. These checks run whether or not items or element are
		 * present.
		 */
		private List<MaterialUserPref> dataCell; //prefs
		//===================table================================
		

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public String getDefaultValue() {
			return defaultValue;
		}

		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

        public DataType getDatatype() {
            return datatype;
        }

        public void setDatatype(DataType datatype) {
            this.datatype = datatype;
        }

		public String getNameTip() {
			return nameTip;
		}

		public void setNameTip(String nameTip) {
			this.nameTip = nameTip;
		}

		public String getDescriptionTip() {
			return descriptionTip;
		}

		public void setDescriptionTip(String descriptionTip) {
			this.descriptionTip = descriptionTip;
		}

		public MaterialUserPrefRules getRules() {
			return rules;
		}

		public void setRules(MaterialUserPrefRules rules) {
			this.rules = rules;
		}

		public MaterialUserPrefExtraAttr getExtraAttr() {
			return extraAttr;
		}

		public void setExtraAttr(MaterialUserPrefExtraAttr extraAttr) {
			this.extraAttr = extraAttr;
		}

		public Boolean getMultiline() {
			return multiline;
		}

		public void setMultiline(Boolean multiline) {
			this.multiline = multiline;
		}

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}
		
		public List<MaterialUserPref> getItems() {
			return items;
		}

		public void setItems(List<MaterialUserPref> items) {
			this.items = items;
		}

		public MaterialUserPref getElement() {
			return element;
		}

		public void setElement(MaterialUserPref element) {
			this.element = element;
		}

		public List<MaterialEnumValues> getEnumValues() {
			return enumValues;
		}

		public void setEnumValues(List<MaterialEnumValues> enumValues) {
			this.enumValues = enumValues;
		}

		public List<MaterialUserPref> getHeadCell() {
			return headCell;
		}

		public void setHeadCell(List<MaterialUserPref> headCell) {
			this.headCell = headCell;
		}

		public List<MaterialUserPref> getDataCell() {
			return dataCell;
		}

		public void setDataCell(List<MaterialUserPref> dataCell) {
			this.dataCell = dataCell;
		}
		
	}
	
	/**
	 * Kind of a preference node. The validator gives only LIST a special meaning, as the one type
	 * that allows an element.
	 */
	public enum DataType{
		
		STRING,
		HIDDEN,
		BOOL,
		ENUM,
		/**
		 * Upload datatype which contains fileType.
		 */
		UPLOAD,
		ALTERNATIVE,
		GRID,
		HTML,
		LIST,
		OBJECT;
	    
	    /**
	     * Returns the first constant whose name equals str ignoring case, so "list" gives LIST. A
	     * null str throws NullPointerException from compareToIgnoreCase.
	     */
	    public static DataType parse(String str){        
	        for (DataType type : DataType.values()) {
	            if ( type.toString().compareToIgnoreCase(str)==0 ) { 
	                return type; 
	            } 
	        }
	        // Any unrecognized name, including an empty one, quietly becomes STRING instead of
	        // raising an error.
	        return DataType.STRING;
	    }
	}
	
	/**
	 * Constraints attached to one preference node. All fields are nullable wrappers, and null
	 * means the constraint is absent.
	 */
	public static class MaterialUserPrefRules{
		private Boolean required;

        private Integer minByteLength;

        private Integer maxByteLength;

        private Integer minTextByteLength;

        private Integer maxTextByteLength;

        private Integer minLength;

        private Integer maxLength;

        private StringType stringType;

        /**
         * With maxCount, this bounds extraAttr.initialCount inclusively when the validator checks
         * it. A missing bound is not checked.
         */
        private Integer minCount;
		
		private Integer maxCount;
		
		private Boolean phoneNumber;
		
		private Integer maxLineCount;
		
		/**
		 * Per-tag text length and count limits, keyed by a string. This is separate from the extra
		 * attributes' tagList of filter rules.
		 */
		private Map<String, MaterialTagRule> tagList;
		
		private MaterialMinMaxRule min;
		
		private MaterialMinMaxRule max;
		
		/**
		 * If present, its pattern must not be blank and its modifiers must map to Java Pattern
		 * flags.
		 */
		private MaterialRegexRule regex;

        private String jsRule;
		

		public Boolean getRequired() {
			return required;
		}

		public void setRequired(Boolean required) {
			this.required = required;
		}

        public Integer getMinByteLength() {
            return minByteLength;
        }

        public void setMinByteLength(Integer minByteLength) {
            this.minByteLength = minByteLength;
        }

        public Integer getMaxByteLength() {
            return maxByteLength;
        }

        public void setMaxByteLength(Integer maxByteLength) {
            this.maxByteLength = maxByteLength;
        }

        public Integer getMinTextByteLength() {
            return minTextByteLength;
        }

        public void setMinTextByteLength(Integer minTextByteLength) {
            this.minTextByteLength = minTextByteLength;
        }

        public Integer getMaxTextByteLength() {
            return maxTextByteLength;
        }

        public void setMaxTextByteLength(Integer maxTextByteLength) {
            this.maxTextByteLength = maxTextByteLength;
        }

        public Integer getMinLength() {
            return minLength;
        }

        public void setMinLength(Integer minLength) {
            this.minLength = minLength;
        }

        public Integer getMaxLength() {
            return maxLength;
        }

        public void setMaxLength(Integer maxLength) {
            this.maxLength = maxLength;
        }

        public StringType getStringType() {
            return stringType;
        }

        public void setStringType(StringType stringType) {
            this.stringType = stringType;
        }
	
		public Integer getMinCount() {
			return minCount;
		}

		public void setMinCount(Integer minCount) {
			this.minCount = minCount;
		}

		public Integer getMaxCount() {
			return maxCount;
		}

		public void setMaxCount(Integer maxCount) {
			this.maxCount = maxCount;
		}

		public Boolean getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(Boolean phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public Integer getMaxLineCount() {
			return maxLineCount;
		}

		public void setMaxLineCount(Integer maxLineCount) {
			this.maxLineCount = maxLineCount;
		}

		public Map<String, MaterialTagRule> getTagList() {
			return tagList;
		}

		public void setTagList(Map<String, MaterialTagRule> tagList) {
			this.tagList = tagList;
		}

		public MaterialMinMaxRule getMin() {
			return min;
		}

		public void setMin(MaterialMinMaxRule min) {
			this.min = min;
		}

		public MaterialMinMaxRule getMax() {
			return max;
		}

		public void setMax(MaterialMinMaxRule max) {
			this.max = max;
		}

		public MaterialRegexRule getRegex() {
			return regex;
		}

		public void setRegex(MaterialRegexRule regex) {
			this.regex = regex;
		}

        public String getJsRule() {
            return jsRule;
        }

        public void setJsRule(String jsRule) {
            this.jsRule = jsRule;
        }
	}
	
	
	/**
	 * Display and upload attributes of a node. The validator checks that the fixed width or height
	 * is not mixed with a range, checks the order of min and max, checks the row and column
	 * ranges, and checks initialCount against the rules.
	 */
	public static class MaterialUserPrefExtraAttr{

		private FileType fileType;
	
		/**
		 * A fixed width excludes minWidth and maxWidth. Setting width together with either bound
		 * is reported.
		 */
		private Integer width;
	
		private Integer height;
	
	    private Integer maxSize;
	
	    private String ext;
	
	    private Integer minWidth;
	
	    private Integer maxWidth;
	
	    private Integer minHeight;
	
	    private Integer maxHeight;
	
	    /**
	     * Must lie within rules.minCount..rules.maxCount inclusive. For example, with bounds 2 and
	     * 5, a value of 1 is reported and a value of 5 passes. The check runs only when rules is
	     * present.
	     */
	    private Integer initialCount;
	
	    private MaterialUserPrefEditorConfig editorConfig;
	
	    /**
	     * Filter rules for markup tags, keyed by a string, as opposed to the length and count
	     * rules in MaterialUserPrefRules.tagList.
	     */
	    private Map<String, MaterialTagFilterRule> tagList;
	
	    /**
	     * Null or empty skips the check. Otherwise it must hold exactly two entries [low, high]
	     * with low <= high. For example, [3,1] or [1,2,3] is reported, while [2,2] passes.
	     */
	    private List<Integer> rowRange;
	
	    /**
	     * Same shape and check as rowRange: two entries with the first not greater than the
	     * second.
	     */
	    private List<Integer> colRange;
	    
	
	    private String filters;
	    
	    private List<String> tags;

        private Boolean modifiable;

        private Boolean autoPrependProtocol;

		public FileType getFileType() {
			return fileType;
		}

		public void setFileType(FileType fileType) {
			this.fileType = fileType;
		}

		public Integer getWidth() {
			return width;
		}

		public void setWidth(Integer width) {
			this.width = width;
		}

		public Integer getHeight() {
			return height;
		}

		public void setHeight(Integer height) {
			this.height = height;
		}

		public Integer getMaxSize() {
			return maxSize;
		}

		public void setMaxSize(Integer maxSize) {
			this.maxSize = maxSize;
		}

		public String getExt() {
			return ext;
		}

		public void setExt(String ext) {
			this.ext = ext;
		}

		public Integer getMinWidth() {
			return minWidth;
		}

		public void setMinWidth(Integer minWidth) {
			this.minWidth = minWidth;
		}

		public Integer getMaxWidth() {
			return maxWidth;
		}

		public void setMaxWidth(Integer maxWidth) {
			this.maxWidth = maxWidth;
		}

		public Integer getMinHeight() {
			return minHeight;
		}

		public void setMinHeight(Integer minHeight) {
			this.minHeight = minHeight;
		}

		public Integer getMaxHeight() {
			return maxHeight;
		}

		public void setMaxHeight(Integer maxHeight) {
			this.maxHeight = maxHeight;
		}

		public Integer getInitialCount() {
			return initialCount;
		}

		public void setInitialCount(Integer initialCount) {
			this.initialCount = initialCount;
		}

		public MaterialUserPrefEditorConfig getEditorConfig() {
			return editorConfig;
		}

		public void setEditorConfig(MaterialUserPrefEditorConfig editorConfig) {
			this.editorConfig = editorConfig;
		}

		public Map<String, MaterialTagFilterRule> getTagList() {
			return tagList;
		}

		public void setTagList(Map<String, MaterialTagFilterRule> tagList) {
			this.tagList = tagList;
		}

		public List<Integer> getRowRange() {
			return rowRange;
		}

		public void setRowRange(List<Integer> rowRange) {
			this.rowRange = rowRange;
		}

		public List<Integer> getColRange() {
			return colRange;
		}

		public void setColRange(List<Integer> colRange) {
			this.colRange = colRange;
		}
		
		
	    public void setFilters(String filters) {
	        this.filters=filters;
	    }
	
		
		public String getFilters() {
	        return filters;
	    }
	
		
		public List<String> getTags() {
			return tags;
		}

		public void setTags(List<String> tags) {
			this.tags = tags;
		}

        public Boolean getModifiable() {
            return modifiable;
        }

        public void setModifiable(Boolean modifiable) {
            this.modifiable = modifiable;
        }

        public Boolean getAutoPrependProtocol() {
            return autoPrependProtocol;
        }

        public void setAutoPrependProtocol(Boolean autoPrependProtocol) {
            this.autoPrependProtocol = autoPrependProtocol;
        }

	}	
	
	/**
	 * One option of an enum-like preference. The stored value is paired with display text, and
	 * optional nested preferences are validated like any other node.
	 */
	public static class MaterialEnumValues{
		
		private String value;
		
		private String displayValue;
		
		private List<MaterialUserPref> items;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getDisplayValue() {
			return displayValue;
		}

		public void setDisplayValue(String displayValue) {
			this.displayValue = displayValue;
		}

		public List<MaterialUserPref> getItems() {
			return items;
		}

		public void setItems(List<MaterialUserPref> items) {
			this.items = items;
		}
		
		
	}
	
	/**
	 * 文件类型
	 */
	public enum FileType {
	    
	    /**
	     * 图片格式 
	     */
	    IMAGE,
	    /**
	     * swf格式
	     */
	    FLASH,
	    /**
	     * flv格式
	     */
	    FLV,
	    /**
	     * 其他格式
	     */
	    MISC;
	    
	    /**
	     * string对应的enum
	     */
	    public static FileType parse(String str){        
	        // Matches names ignoring case, for example "flash" gives FLASH. A null str throws
	        // NullPointerException from compareToIgnoreCase.
	        for (FileType type : FileType.values()) {
	            if ( type.toString().compareToIgnoreCase(str)==0 ) { 
	                return type; 
	            } 
	        }
	        // Unknown names fall back to IMAGE rather than MISC.
	        return FileType.IMAGE;
	    }
	}
	
	public enum StringType {
		
		URL,
		INTEGER,
		FLOAT,
		DATE,
		NUMBER;
	    
	    /**
	     * Case-insensitive lookup in the same way as the other parse methods. Unrecognized names
	     * return URL, and a null str throws NullPointerException.
	     */
	    public static StringType parse(String str){        
	        for (StringType type : StringType.values()) {
	            if ( type.toString().compareToIgnoreCase(str)==0 ) { 
	                return type; 
	            } 
	        }
	        return StringType.URL;
	    }
	}	
	
	/**
	 * 富文本编辑器配置
	 *
	 */
	public static class MaterialUserPrefEditorConfig {
	    
	    /**
	     * 编辑器工具条选项列表
	     */
	    private List<String> tools;

		public List<String> getTools() {
			return tools;
		}

		public void setTools(List<String> tools) {
			this.tools = tools;
		}
	    
	    
	}
	
	/**
	 * Markup filter rule for one tag. Its maps and sets are typed as concrete HashMap and HashSet,
	 * so callers must supply those classes and not other Map or Set types.
	 */
	public static class MaterialTagFilterRule{
		private HashMap<String, MaterialTagAttrFilterRule> attributeRules;
		private HashSet<String> requiredAttributes;
		/**
		 * Primitive flags default to false when unset. The setters drop the "is" prefix, for
		 * example setAllowNoContent.
		 */
		private boolean isAllowNoContent;
		private boolean isSimpleTag;
		public HashMap<String, MaterialTagAttrFilterRule> getAttributeRules() {
			return attributeRules;
		}
		public void setAttributeRules(
				HashMap<String, MaterialTagAttrFilterRule> attributeRules) {
			this.attributeRules = attributeRules;
		}
		public HashSet<String> getRequiredAttributes() {
			return requiredAttributes;
		}
		public void setRequiredAttributes(HashSet<String> requiredAttributes) {
			this.requiredAttributes = requiredAttributes;
		}
		public boolean isAllowNoContent() {
			return isAllowNoContent;
		}
		public void setAllowNoContent(boolean isAllowNoContent) {
			this.isAllowNoContent = isAllowNoContent;
		}
		public boolean isSimpleTag() {
			return isSimpleTag;
		}
		public void setSimpleTag(boolean isSimpleTag) {
			this.isSimpleTag = isSimpleTag;
		}

	}
	
	/**
	 * Rule for one attribute of a filtered tag. The primitive flags default to false, and
	 * valueType and allowValues are plain data not interpreted in this file.
	 */
	public static class MaterialTagAttrFilterRule{
		private boolean isRequired;
		private boolean isAllowNoValue;
		private String defaultValue;
		private String valueType;
		private List<String> allowValues;
		public boolean isRequired() {
			return isRequired;
		}
		public void setRequired(boolean isRequired) {
			this.isRequired = isRequired;
		}
		public boolean isAllowNoValue() {
			return isAllowNoValue;
		}
		public void setAllowNoValue(boolean isAllowNoValue) {
			this.isAllowNoValue = isAllowNoValue;
		}
		public String getDefaultValue() {
			return defaultValue;
		}
		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}
		public String getValueType() {
			return valueType;
		}
		public void setValueType(String valueType) {
			this.valueType = valueType;
		}
		public List<String> getAllowValues() {
			return allowValues;
		}
		public void setAllowValues(List<String> allowValues) {
			this.allowValues = allowValues;
		}
	}
	
	/**
	 * Limits that apply per tag name from MaterialUserPrefRules.tagList. All four are nullable,
	 * meaning no limit.
	 */
	public static class MaterialTagRule{

        private Integer minTextByteLength;

        private Integer maxTextByteLength;
	
	    private Integer minCount;
	
	    private Integer maxCount;

        public Integer getMinTextByteLength() {
            return minTextByteLength;
        }

        public void setMinTextByteLength(Integer minTextByteLength) {
            this.minTextByteLength = minTextByteLength;
        }

        public Integer getMaxTextByteLength() {
            return maxTextByteLength;
        }

        public void setMaxTextByteLength(Integer maxTextByteLength) {
            this.maxTextByteLength = maxTextByteLength;
        }

        public Integer getMinCount() {
			return minCount;
		}

		public void setMinCount(Integer minCount) {
			this.minCount = minCount;
		}

		public Integer getMaxCount() {
			return maxCount;
		}

		public void setMaxCount(Integer maxCount) {
			this.maxCount = maxCount;
		}
	
	}
	
	/**
	 * Bound for the min or max rules. Both type and value are kept as raw strings and are not
	 * parsed or compared anywhere in this file.
	 */
	public static class MaterialMinMaxRule{
		
		private String type;
		
		private String value;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
		
		
	}
	
	/**
	 * Regex constraint. Modifiers are letters that getJavaTypeModifiers turns into
	 * java.util.regex.Pattern flags.
	 */
	public static class MaterialRegexRule{
		
		private String pattern;
		
		private String modifiers;
		
		private String errorText;

		public String getPattern() {
			return pattern;
		}

		public void setPattern(String pattern) {
			this.pattern = pattern;
		}

		public String getModifiers() {
			return modifiers;
		}

		public void setModifiers(String modifiers) {
			this.modifiers = modifiers;
		}

		public String getErrorText() {
			return errorText;
		}

		public void setErrorText(String errorText) {
			this.errorText = errorText;
		}
		
		/**
		 * ORs together the flag for each modifier letter. For example, "im" gives
		 * CASE_INSENSITIVE|MULTILINE = 2|8 = 10, and "ii" gives 2. Any unsupported letter, such as
		 * "g", returns null at once. A null, empty or whitespace-only string leaves allMod at 0
		 * and also returns null. Because of that, the validator reports a non-null empty string as
		 * unsupported.
		 */
		public Integer getJavaTypeModifiers() {
			int allMod = 0;
		    if (StringUtils.isNotBlank(modifiers)) {
		        for (char c : modifiers.toCharArray()) {
		            int mod = getJavaTypeModifiers(c);
		            if (mod > 0) {
		                allMod |= mod;
		            } else {
		                return null;
		            }
		        }
		    }
		    // Null, not 0, signals "no usable flags". Callers therefore cannot tell an absent
		    // modifier from a rejected one by the return value alone.
		    return allMod > 0 ? allMod : null;
		}
		
		/**
		 * Maps only lowercase 'i' and 'm'. Every other character, including 'I' and whitespace,
		 * gives -1, which makes the caller return null.
		 */
		private int getJavaTypeModifiers(char c) {
		    if ('i' == c) {
		        return Pattern.CASE_INSENSITIVE;
		    } else if ('m' == c) {
		        return Pattern.MULTILINE;
		    } else {
		        return -1;
		    }
		}
	}
	
	/**
	 * Returns an empty list when the whole tree is valid. Otherwise it returns one message per
	 * problem, each prefixed with the path to the node, such as "userPrefs[2].items[0].name is
	 * blank".
	 */
	public List<String> validateSpecData() {
	    List<String> errorInfo = new ArrayList<String>();
	    if (null == userPrefs || userPrefs.isEmpty()) {
	        errorInfo.add("userPrefs is empty");
	        return errorInfo;
	    }
	    // Each top-level node starts its own path, so messages from siblings remain
	    // distinguishable.
	    for (int i = 0; i < userPrefs.size(); i++) {
	        MaterialUserPref userPref = userPrefs.get(i);
	        validateUserPref(userPref, errorInfo, "userPrefs[" + i + "]");
	    }
	    return errorInfo;
	}

    /**
     * Checks one node and then recurses into its children, appending to the shared errorInfo list.
     * index is the path of the node and is extended for each child. The method reads the private
     * fields of the nested classes directly, which Java permits within the same top-level class.
     */
    private void validateUserPref(MaterialUserPref userPref, List<String> errorInfo, String index) {
        // The default name "-" is not blank, so only an explicitly blank or null name is reported
        // here.
        if (StringUtils.isBlank(userPref.name)) {
	        errorInfo.add(index + ".name is blank");
	    }
	    if (StringUtils.isBlank(userPref.displayName)) {
	        errorInfo.add(index + ".displayName is blank");
	    }
	    if (null == userPref.datatype) {
	        errorInfo.add(index + ".datatype is empty");
	    }
	    // Regex checks run only when both rules and regex are present. A missing pattern and an
	    // unsupported modifier can both be reported for the same node.
	    if (null != userPref.rules && null != userPref.rules.getRegex()) {
	        if (StringUtils.isBlank(userPref.getRules().getRegex().getPattern())) {
	            errorInfo.add(index + ".rules.regex.pattern is blank");
	        }
	        // Only a non-null modifiers string is checked, so leaving modifiers null is always
	        // accepted.
	        if (null != userPref.rules.getRegex().getModifiers() && null == userPref.rules.getRegex().getJavaTypeModifiers()) {
	            errorInfo.add(index + ".rules.regex.modifiers is not supported");
	        }
	    }
	    
	    if (null != userPref.extraAttr) {
	        // Inclusive bounds: initialCount below minCount or above maxCount is an error, and an
	        // equal value is fine.
	        if (null != userPref.extraAttr.initialCount && null != userPref.rules && 
	        		((null != userPref.rules.minCount && userPref.rules.minCount > userPref.extraAttr.initialCount)
	        		|| (null != userPref.rules.maxCount && userPref.rules.maxCount < userPref.extraAttr.initialCount))) {
	            errorInfo.add(index + ".extraAttr.initialCount is out of range limit");
	        }
	        if (null != userPref.extraAttr.rowRange && !userPref.extraAttr.rowRange.isEmpty()) {
	            // The size is tested first, so get(1) is only reached when the list has exactly
	            // two entries.
	            if (userPref.extraAttr.rowRange.size() != 2 || userPref.extraAttr.rowRange.get(0) > userPref.extraAttr.rowRange.get(1)) {
	                errorInfo.add(index + ".extraAttr.rowRange is wrong");
	            }   
	        }
	        if (null != userPref.extraAttr.colRange && !userPref.extraAttr.colRange.isEmpty()) {
	            if (userPref.extraAttr.colRange.size() != 2 || userPref.extraAttr.colRange.get(0) > userPref.extraAttr.colRange.get(1)) {
	                errorInfo.add(index + ".extraAttr.colRange is wrong");
	            }
	        }   
	        // A fixed width and a width range are mutually exclusive. minWidth > maxWidth is
	        // compared only when width is absent and both bounds are set, so a single bound alone
	        // is never reported.
	        if (null != userPref.extraAttr.width) {
	            if (null != userPref.extraAttr.minWidth || null != userPref.extraAttr.maxWidth) {
	                errorInfo.add(index + ".extraAttr.width and width range both exist");
	            }
	        } else if (null != userPref.extraAttr.minWidth && null != userPref.extraAttr.maxWidth) {
	            if (userPref.extraAttr.minWidth > userPref.extraAttr.maxWidth) {
	                errorInfo.add(index + ".extraAttr.minWidth larger than maxWidth");
	            }
	        }
	        // Same exclusivity and ordering rules as for width, applied to height.
	        if (null != userPref.extraAttr.height) {
	            if (null != userPref.extraAttr.minHeight || null != userPref.extraAttr.maxHeight) {
	                errorInfo.add(index + ".extraAttr.height and height range both exist");
	            }
	        } else if (null != userPref.extraAttr.minHeight && null != userPref.extraAttr.maxHeight) {
	            if (userPref.extraAttr.minHeight > userPref.extraAttr.maxHeight) {
	                errorInfo.add(index + ".extraAttr.minHeight larger than maxHeight");
	            }
	        }
	    }
	
	    // Only one branch of this chain runs. When items and element are both present, the
	    // conflict is reported and neither is validated further.
	    if (null != userPref.items && !userPref.items.isEmpty() && null != userPref.getElement()) {
	        errorInfo.add(index + ".items and element exist at the same time");
	    } else if (null != userPref.items && !userPref.items.isEmpty()) {
	        for (int i = 0; i < userPref.items.size(); i++) {
	            validateUserPref(userPref.items.get(i), errorInfo, index + ".items[" + i + "]");
	        }
	    } else if (null != userPref.getElement()) {
            // An element on a non-LIST node is reported and not descended into, so errors inside
            // it stay hidden until the datatype is fixed.
            if (!DataType.LIST.equals(userPref.getDatatype())) {
                errorInfo.add(index + ".element can only exist when dataType is List");
            } else {
                // The element's name must equal DEFAULT_ELEMENT_NAME, "-". Because every new
                // MaterialUserPref starts with that name, an element built without setName passes.
                if (!MaterialUserPref.DEFAULT_ELEMENT_NAME.equals(userPref.getElement().getName())) {
                    errorInfo.add(index + ".element.name not '-'");
                }
                validateUserPref(userPref.getElement(), errorInfo, index + ".element");
            }
	    }
	
	    // Each option is checked for blank value and displayValue, and then its nested items are
	    // validated under ".enumValues[i].items[j]".
	    if (null != userPref.enumValues && !userPref.enumValues.isEmpty()) {
	        for (int i = 0; i < userPref.enumValues.size(); i ++) {
	            if (StringUtils.isBlank(userPref.enumValues.get(i).value)) {
	                errorInfo.add(index + ".enumValues[" + i + "].value is blank");
	            }
	            if (StringUtils.isBlank(userPref.enumValues.get(i).displayValue)) {
	                errorInfo.add(index + ".enumValues[" + i + "].displayValue is blank");
	            }
	            if (null != userPref.enumValues.get(i).items && !userPref.enumValues.get(i).items.isEmpty()) {
	                for (int j = 0; j < userPref.enumValues.get(i).items.size(); j++) {
	                    validateUserPref(userPref.enumValues.get(i).items.get(j), errorInfo, index + ".enumValues[" + i + "].items[" + j + "]");
	                }
	            }
	        }
	    }
	
	    // Header cells are validated as ordinary nodes, independently of the items and element
	    // branch above.
	    if (null != userPref.headCell && !userPref.headCell.isEmpty()) {
	        for (int i = 0; i < userPref.headCell.size(); i++) {
	            validateUserPref(userPref.headCell.get(i), errorInfo, index + ".headCell[" + i + "]");
	        }
	    }
	
	    // Data cells are validated last. Their messages therefore follow those for the node's
	    // other children in the list.
	    if (null != userPref.dataCell && !userPref.dataCell.isEmpty()) {
	        for (int i = 0; i < userPref.dataCell.size(); i++) {
	            validateUserPref(userPref.dataCell.get(i), errorInfo, index + ".dataCell[" + i + "]");
	        }
	    }
    }
}
