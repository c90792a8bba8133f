package com.baidu.lego.web.validator.validators;

import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.AbstractRangeValidator;

/**
 * 整型校验器
 */
public class IntRangeFieldValidator extends AbstractRangeValidator {

    /**
     * All bounds are held as Double, so every numeric setter and the converted field value compare
     * as the same type. Struts sets a bound through one same-named setter, taken in no fixed order,
     * so only the Integer, Long and Double setters are kept: each holds any int bound exactly.
     */
    Double max = null;
    Double min = null;

    @Override
    protected Object getFieldValue(String fieldName, Object object) throws ValidationException {
        Object o = super.getFieldValue(fieldName, object);
        if (o == null) {
            return o;
        }
        // The value is converted through its string form, so "12" becomes 12.0. A non-numeric
        // string throws NumberFormatException.
        return Double.valueOf(o.toString());
    }

    public void setMax(Integer max) {
        // A null argument is ignored and keeps any earlier bound. Only the Double setter can set
        // it back to null.
        if (max != null) {
            this.max = max.doubleValue();
        }
    }

    /**
     * Sets the maximum value - inclusive.
     *
     * @param max the maximum value possible
     */
    public void setMax(Long max) {
        // Longs above 2^53 lose precision. For example, 9007199254740993 becomes
        // 9007199254740992.0.
        if (max != null) {
            this.max = max.doubleValue();
        }
    }

    public void setMax(Double max) {
        this.max = max;
    }

    /**
     * @return the maximum value possible
     */
    public Double getMax() {
        return max;
    }


    @SuppressWarnings("unchecked")
    @Override
    public Comparable getMaxComparatorValue() {
        // Null here means no maximum was set.
        return max;
    }



    public void setMin(Integer min) {
        if (min != null) {
            this.min = min.doubleValue();
        }
    }

    /**
     * Sets the minimum value - inclusive.
     *
     * @param min the minimum value possible
     */
    public void setMin(Long min) {
        if (min != null) {
            this.min = min.doubleValue();
        }
    }

    public void setMin(Double min) {
        this.min = min;
    }

    /**
     * @return the minimum value possible
     */
    public Double getMin() {
        return min;
    }


    @SuppressWarnings("unchecked")
    @Override
    public Comparable getMinComparatorValue() {
        return min;
    }

}
