/*
 * Empty class with no fields or methods.
 */
package com.ralbetec.babybus.timetheme.bean;

public class UserData {
}
