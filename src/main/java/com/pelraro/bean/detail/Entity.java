package com.pelraro.bean.detail;

/**
 * The "entity" object of the answer: length is the number of items in data, which hold the fields of a
 * news item, as in the slide show's answer.
 */
public class Entity extends com.pelraro.bean.slideshow.Entity {
}
