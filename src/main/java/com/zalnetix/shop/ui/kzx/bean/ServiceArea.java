package com.zalnetix.shop.ui.kzx.bean;

/**
 *@Description 服务小区
 */
public class ServiceArea {
}
