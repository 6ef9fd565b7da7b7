package com.taldeza.common.base;

/**
 * Marker that the takepen model interfaces extend; it is a BaseModel.
 */
public interface IBaseView extends BaseModel {
}
