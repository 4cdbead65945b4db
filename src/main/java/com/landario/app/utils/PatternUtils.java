package com.landario.app.utils;

import java.util.regex.Pattern;

/**
 * Spots contact numbers (phone or QQ, seven digits or more) in chat text, which the chat warns
 * about.
 */
public class PatternUtils {

    private static final Pattern RISK_PATTERN = Pattern.compile("\\d{7,}");

    public static boolean matchesRiskPattern(String text) {
        return text != null && RISK_PATTERN.matcher(text).find();
    }
}
