/*
 * Empty class with no fields or methods, holding nothing.
 */
package com.pelraro.utils.onekeyshare;

public class ShareUtil {
}
