/*
 * Checks a SiteData for a non-blank id and key, returning null when both are present or one
 * message listing each missing value on its own line, which ReflectiveValidator turns into an
 * IllegalArgumentException.
 */
package com.zalsator.validator;

import com.zalsator.model.SiteData;

import org.apache.commons.lang3.StringUtils;

public class SiteValidator implements Validator<SiteData> {
	@Override
	public String validate(SiteData site) {
		StringBuilder problems = new StringBuilder();
		if(StringUtils.isBlank(site.getId())) {
			problems.append("\n ID is null or blank.");
		}
		if(StringUtils.isBlank(site.getKey())) {
			problems.append("\n Key is null or blank.");
		}
		if(problems.length() > 0) {
			return problems.insert(0, "Problems with your site input:").toString();
		}
		return null;
	}
}
