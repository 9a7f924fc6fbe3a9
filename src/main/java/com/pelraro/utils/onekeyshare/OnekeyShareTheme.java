/*
 * Two theme constants with no fields, constructors or behavior.
 */
package com.pelraro.utils.onekeyshare;

/**
 * onekeyshare 主题类型
 */
public enum OnekeyShareTheme {
	CLASSIC, SKYBLUE
}
