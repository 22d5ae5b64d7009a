package com.dalvivan.sunshinefarm.entity;

/**
 * Token有效时间（user/index/CheckTokenLife 的结果；调用方只关心请求是否成功）
 */
public class TokenLife {
}
