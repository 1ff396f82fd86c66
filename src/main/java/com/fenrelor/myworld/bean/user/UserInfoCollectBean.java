/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.fenrelor.myworld.bean.user;

public class UserInfoCollectBean {
}
