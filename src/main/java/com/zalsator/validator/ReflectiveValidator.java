package com.zalsator.validator;

import com.zalsator.exceptions.ZalsatorException;

import org.apache.commons.lang3.StringUtils;

/**
 * Super tool for reflection enabled validation.
 */
public class ReflectiveValidator {
	/**
	 * Runs validation of objects which follow a simple validation convention. If validation passes, return the same object. If not, throw an IllegalArgumentException
	 * 
	 * Validator class name must follow the convention [MODEL_CLASS_NAME with "Validator" instead of "Data"] 
	 * in <code>com.zalsator.validator</code>
	 * and there must be a method <code>validate</code> which accepts one instance of the object.
	 * <br><br>
	 * E.g. to validate a <code>NetworkData</code> instance, a <code>NetworkValidator</code>
	 * is instantiated and the <code>validate(network)</code> method called.
	 * 
	 * @param unvalidated the object to validate
	 * @return the same object
	 */
	public static <T> T validate(T unvalidated) {
		// A null argument throws NullPointerException here, before the try, so it is not wrapped
		// in ZalsatorException.
		String name = unvalidated.getClass().getSimpleName();
		String pkg = ReflectiveValidator.class.getPackage().getName();
		// replaceFirst takes a regex and swaps only the first "Data", e.g. "SiteData" becomes
		// "com.zalsator.validator.SiteValidator". A name without "Data" maps to a class of the
		// same simple name in this package.
		String validatorName = pkg + "." + name.replaceFirst("Data", "Validator");
		String msg = null;
		try {
			Class<?> cls = Class.forName(validatorName); 
			// The method is looked up by the exact runtime class, and the validator needs a
			// no-argument constructor.
			Object result = cls.getDeclaredMethod("validate", unvalidated.getClass()).invoke(cls.newInstance(), unvalidated);
			if(result != null && result instanceof String) {
				msg = (String)result;
			} else {
				msg = null;
			}
		} catch (Exception e) {
			throw new ZalsatorException("Something went horribly wrong. Contact us at support@vendor.example and attach: ", e);
		}
		// A null, non-String or blank result counts as a pass.
		if(StringUtils.isNotBlank(msg)) {
			throw new IllegalArgumentException(msg);
		}
		return unvalidated;
	}
}
