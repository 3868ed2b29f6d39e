/*
 * Declares an empty response type with no fields or methods.
 */
package com.pellanor.app.model.bean.message.response;

public class MessageIntegralBean  {
}
