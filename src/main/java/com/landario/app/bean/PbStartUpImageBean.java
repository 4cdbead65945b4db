/*
 * Empty class with no fields or methods.
 */
package com.landario.app.bean;

public class PbStartUpImageBean {

}
