/*
 * Declares BannerGatewayAdapter, a class with no fields or methods.
 */
package com.pellanor.app.new215.adapter;

public class BannerGatewayAdapter {
}
