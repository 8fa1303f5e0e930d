/*
 * Has no fields, so Gson maps each banner in the reply to an empty object.
 */
package com.teltevik.Models;

public class BannerModel {
}
